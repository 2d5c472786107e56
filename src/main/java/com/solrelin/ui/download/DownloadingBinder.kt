/*
 * Binder that keeps its DownloadingServiceV2 private and exposes nothing else.
 */
package com.solrelin.ui.download

import android.os.Binder

class DownloadingBinder(private val service: DownloadingServiceV2) : Binder() {
}
