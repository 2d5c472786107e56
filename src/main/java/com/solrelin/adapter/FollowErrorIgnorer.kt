/*
 * Takes any Throwable and does nothing with it.
 */
package com.solrelin.adapter

internal object FollowErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {

    }
}
