/*
 * Receives changed values, with a separate method for integer, string and boolean values.
 */
package com.solrelin.util

interface ValueCallback {
    fun onIntChanged(value: Int)
    fun onStringChanged(value: String)
    fun onBooleanChanged(value: Boolean)
}
