/*
 * Serializable data holder for three mutable strings: img, color and bgcolor.
 */
package com.solrelin.data

import java.io.Serializable

data class WebViewToolbarStyleBean(var img : String, var color : String, var bgcolor: String) : Serializable{
}
