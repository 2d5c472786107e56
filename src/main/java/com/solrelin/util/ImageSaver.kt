/*
 * Saves an image stream into the device's shared Pictures storage and reports whether it did.
 * saveImageBody takes the content type and byte stream of an OkHttp response body and passes them
 * to saveImageStream. On Android 10 (Q) and later, saveImageStream inserts a MediaStore row under
 * a Pictures subfolder and writes through the content resolver. Below Q, it writes a plain file
 * and broadcasts a media scan. Each path ends in copyStream, and all of them need
 * MediaApplication.getInstance() to be non-null.
 */
package com.solrelin.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.solrelin.MediaApplication
import okhttp3.ResponseBody
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

object ImageSaver {

    fun saveImageBody(body: ResponseBody, name: String): Boolean {
        val type = body.contentType().toString()
        val inputStream = body.byteStream()
        return saveImageStream(name, type, inputStream)
    }

    fun saveImageStream(name: String, type: String, inputStream: InputStream): Boolean {
        // The suffix is used only on the pre-Q path: "image/png" gives ".png" and any other type
        // gives ".jpeg".
        val suffix = when (type) {
            "image/png" -> ".png"
            "image/webp" -> ".jpeg"
            else -> ".jpeg"
        }
        val dir = File(getImageDir())
        if (!dir.exists()) {
            dir.mkdirs()
        }

        // From Q on, MediaStore places the file through RELATIVE_PATH and DISPLAY_NAME, so no
        // absolute file path is built here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.TITLE, "Image.png")
            values.put(MediaStore.Images.Media.MIME_TYPE, type)
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name)
            values.put(MediaStore.Images.Media.DESCRIPTION, "有影图解电影下载图片")
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/有影/")

            val contentResolver: ContentResolver = MediaApplication.getInstance()!!.applicationContext.contentResolver
            // insert yields null when the row cannot be created, and the method then returns false
            // before writing anything.
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            val outputStream = contentResolver.openOutputStream(uri)!!
            copyStream(inputStream, outputStream)
        } else {
            // For example, name "poster" with type "image/png" becomes "<dir>/poster.png".
            val filePathName = "${dir.absolutePath}/$name$suffix"
            val file = File(filePathName)
            val outputStream = FileOutputStream(file)
            copyStream(inputStream, outputStream)
            // The scan broadcast asks the media scanner to index the new file so gallery apps can
            // list it.
            MediaApplication.getInstance()!!.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
        }

        // Reaching here means the copy finished; an IOException thrown while writing reaches the
        // caller instead of producing false.
        return true
    }

    // Copies everything and closes both streams
    private fun copyStream(input: InputStream, output: OutputStream) {
        val bis = BufferedInputStream(input)
        // read returns the byte count of each chunk, so a short final chunk is written at its
        // exact length; -1 marks the end of the stream.
        val buffer = ByteArray(1024 * 4)
        try {
            var read = bis.read(buffer)
            while (read != -1) {
                output.write(buffer, 0, read)
                read = bis.read(buffer)
            }
            output.flush()
        } finally {
            // The nested finally closes the input even if closing the output throws.
            try {
                output.close()
            } finally {
                bis.close()
            }
        }
    }

    /**
     * From Q on, this is the app-specific external Pictures directory; below Q, it is the shared
     * external storage root. Both get the same subfolder name appended.
     */
    fun getImageDir(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaApplication.getInstance()!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath + "/有影"
        } else {
            Environment.getExternalStorageDirectory().path + "/有影"
        }
    }

    fun getStorageRoot(): String {
        // "> P" is the same test as ">= Q"; getExternalFilesDir(null) gives the app-specific
        // external root.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            MediaApplication.getInstance()!!.getExternalFilesDir(null)!!.absolutePath
        } else {
            Environment.getExternalStorageDirectory().path
        }
    }
}
