/*
 * A Kotlin function object that discards any error, null included.
 */
package com.solrelin.ui.moviedetail.detail

internal object NoOpErrorConsumer : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
    }
}
