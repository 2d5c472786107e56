/*
 * Serializable title, content and button text, plus type (default 0) and cache_num.
 */
package com.solrelin.ui.download

import java.io.Serializable

data class CanDownloadData(var title: String, var content: String, var button: String, var yy2c: String, var type: Int = 0, var cache_num: Int) : Serializable
