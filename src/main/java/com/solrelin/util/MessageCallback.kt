/*
 * Receives JSON message text through onMessage, and a completion signal through onDone.
 */
package com.solrelin.util

interface MessageCallback {
    fun onDone()
    fun onMessage(json: String)
}
