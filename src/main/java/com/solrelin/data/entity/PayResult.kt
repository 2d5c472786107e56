/*
 * Mutable holder that is not a data class, so equality is by reference; fields default to false
 * and empty strings.
 */
package com.solrelin.data.entity

class PayResult {
    var success: Boolean = false
    var code: String = ""
    var msg: String = ""
}
