/*
 * Abstract RxJava Observer for file downloads. Subclasses supply onProgress, onResult and
 * onFailure. saveToFile copies a ResponseBody to dir/fileName on whatever thread calls it,
 * reporting whole-percent progress along the way. onNext hands each item to onResult and onError
 * hands the error to onFailure. The Disposable received in onSubscribe is disposed after either
 * terminal event.
 */
package com.solrelin.data.net

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody
import java.io.File

/**
 * 文件下载：saveToFile 写文件并回调进度，结果和错误回到 onResult / onFailure
 */
abstract class DownloadObserver<T : Any> : Observer<T> {
    /**
     * Set by onSubscribe and only read by the two terminal callbacks; it stays null if neither of
     * them runs after a subscription.
     */
    private var disposable: Disposable? = null

    abstract fun onProgress(progress: Int, bytesRead: Long, contentLength: Long)

    abstract fun onResult(t: T)

    abstract fun onFailure(throwable: Throwable)

    /**
     * Creates dir with its parents when it is missing. An existing file of the same name is
     * truncated, not appended to. use closes both streams even when a read or write throws, and
     * the exception then reaches the caller.
     */
    fun saveToFile(response: ResponseBody, dir: String, fileName: String): File {
        val folder = File(dir)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val file = File(folder, fileName)
        val contentLength = response.contentLength()
        var bytesRead = 0L
        var lastProgress = -1
        response.byteStream().use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(8192)
                var len = input.read(buffer)
                while (len != -1) {
                    output.write(buffer, 0, len)
                    bytesRead += len
                    // A length of zero or below (unknown) skips progress entirely. For example,
                    // with 20000 bytes read in 8192-byte chunks the values are 819200/20000 = 40,
                    // then 81, then 100.
                    if (contentLength > 0) {
                        val progress = (bytesRead * 100 / contentLength).toInt()
                        // The callback fires only when the whole percentage changes, so at most
                        // 101 calls are made however small the reads are.
                        if (progress != lastProgress) {
                            lastProgress = progress
                            onProgress(progress, bytesRead, contentLength)
                        }
                    }
                    len = input.read(buffer)
                }
            }
        }
        return file
    }

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onNext(t: T) {
        onResult(t)
    }

    /**
     * onFailure runs before the Disposable is released.
     */
    override fun onError(e: Throwable) {
        onFailure(e)
        disposable?.dispose()
    }

    override fun onComplete() {
        disposable?.dispose()
    }
}
