/*
 * Binder exposing its DownloadingServiceV2 publicly so bound callers can reach it.
 */
package com.solrelin.ui.download

import android.os.Binder

class DownloadingV2Binder(val service: DownloadingServiceV2) : Binder() {
}
