/*
 * Serializable holder for a work's status, name, cover and mutable chapter list.
 */
package com.solrelin.ui.download

import java.io.Serializable

data class Works(var status: Int = 0, var name: String = "", var cover: String = "", var data: MutableList<Chapter>) : Serializable {
}
