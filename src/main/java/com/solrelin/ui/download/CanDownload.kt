/*
 * Serializable pairing of an integer status with a CanDownloadData payload.
 */
package com.solrelin.ui.download

import java.io.Serializable

data class CanDownload(var status: Int, var data: CanDownloadData) : Serializable
