/*
 * Callbacks for single and batched download progress, completion, and error messages as text.
 */
package com.solrelin.ui.download

interface DownloadListener {
    fun onDownloadProgress(progress: DownloadProgress)
    fun onDownloadProgressList(progressList: List<DownloadProgress>)
    fun onDownloadCompleted(complete: DownloadProgress)
    fun onDownloadError(error: String)
}
