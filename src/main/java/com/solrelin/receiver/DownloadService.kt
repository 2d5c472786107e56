/*
 * Runs as a started service that prepares a fixed temporary APK path, builds a DownloadManager
 * request for the URL in the start intent, and listens for the system's download-complete
 * broadcast. onStartCommand registers the receiver and sets downloadPath before calling
 * startDownload, which reads that path as the request destination. When a completion arrives, the
 * receiver queries that download and, for a successful row, opens the package installer (via
 * FileProvider on API 26+, a file URI below it); for any other row it shows a failure toast. It
 * then stops the service, and onDestroy unregisters the receiver.
 */
package com.solrelin.receiver

import android.app.DownloadManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.IBinder
import androidx.core.content.FileProvider
import android.widget.Toast

import com.solrelin.util.ImageSaver

import java.io.File

class DownloadService : Service() {

    /**
     * Created anew on every start command and shared with onDestroy, which unregisters it.
     */
    private var receiver: BroadcastReceiver? = null
    private var downloadPath: String? = null //下载保存路径
    /**
     * Guards startDownload against a second request from the same service instance.
     */
    private var downloading = false
    private var downloadManager: DownloadManager? = null //下载管理器

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Drops the receiver from an earlier start command so that only one listener reacts to a
        // completed download.
        receiver?.let { unregisterReceiver(it) }
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast without the id yields 0, so the query matches no row and the loop
                // body never runs.
                val downloadId = intent.getLongExtra("extra_download_id", 0)
                val query = DownloadManager.Query().setFilterById(downloadId)
                downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val cursor = downloadManager!!.query(query)
                val cols = cursor.columnCount
                while (cursor.moveToNext()) {
                    if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        if (Build.VERSION.SDK_INT >= 26) {
                            // On API 26+ the user must allow this app to install packages; if not,
                            // break leaves the loop with no installer and no toast.
                            if (packageManager.canRequestPackageInstalls()) {
                                val filePath = ImageSaver.getStorageRoot() + "/SolreLin/yyTemp.apk"
                                // getUriForFile throws IllegalArgumentException if the file lies
                                // outside the paths configured for this provider authority.
                                val  contentUri = FileProvider.getUriForFile(context, "com.solrelin.fileprovider", File(filePath))
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // The installer receives only a content URI, so it needs this
                                // temporary read grant to open the file.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
                                startActivity(intent)
                            } else {
                                break
                            }
                        } else {
                            // Below API 26 the path comes from the row's local_filename column,
                            // and every column is logged; if that column is absent, downloadPath
                            // keeps the value set in onStartCommand.
                            for (i in 0 until cols) {
                                val columnName = cursor.getColumnName(i)
                                val value = cursor.getString(i)
                                if (columnName == "local_filename") { //文件名
                                    downloadPath = value
                                }
                                if (value != null) {
                                    println("$columnName: $value")
                                } else {
                                    println("$columnName:null")
                                }
                            }

                            if (downloadPath != null) {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // Older versions accept a plain file URI, so no FileProvider grant
                                // is used on this path.
                                intent.setDataAndType(Uri.fromFile(File(downloadPath!!)),
                                        "application/vnd.android.package-archive")
                                startActivity(intent)
                            }
                        }
                    } else {
                        // Any row whose status is not successful, such as a failed download, lands
                        // here.
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show()
                    }
                }
                cursor.close()
                // Stopping triggers onDestroy, which unregisters this receiver.
                stopSelf()
            }
        }

        // The destination is fixed, so startDownload and the API 26+ install branch both use this
        // same file.
        downloadPath = ImageSaver.getStorageRoot() + "/SolreLin/yyTemp.apk"
        val file = File(downloadPath!!)
        // Removes an existing file at the fixed path before a new request targets it.
        if (file.exists() && file.isFile){
            file.delete()
        }
        registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        val downloadUrl = intent.getStringExtra("downloadUrl")
        startDownload(downloadUrl)
        // If the process is killed, the system restarts the service and redelivers this intent, so
        // onStartCommand runs again with the same URL.
        return Service.START_REDELIVER_INTENT
    }


    private fun startDownload(url: String) {
        // The flag is set only in this method, so within one service instance every later call
        // shows the toast and returns here.
        if (downloading) {
            Toast.makeText(this, "正在下载", Toast.LENGTH_SHORT).show()
            return
        }
        val uri = Uri.parse(url)
        downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(uri).apply {
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            setMimeType("application/vnd.android.package-archive")
            setShowRunningNotification(true)
            setVisibleInDownloadsUi(true)
            // Needs downloadPath set first; onStartCommand assigns it before calling this method,
            // and !! throws if it is still null.
            setDestinationUri(Uri.fromFile(File(downloadPath!!)))
            setTitle("正在下载...")
        }

        downloading = true

        Toast.makeText(this, "已经开始下载，可以在状态栏查看", Toast.LENGTH_SHORT).show()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        unregisterReceiver(receiver)
        super.onDestroy()
    }

}
