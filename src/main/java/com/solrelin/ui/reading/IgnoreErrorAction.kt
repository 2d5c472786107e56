/*
 * Error callback that discards every Throwable it is given.
 */
package com.solrelin.ui.reading

object IgnoreErrorAction : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {

    }
}
