/*
 * Error callback that discards any Throwable, so failures produce no reaction.
 */
package com.solrelin.ui.videodetail.videodetailfragment

object IgnoreErrorConsumer : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {

    }
}
