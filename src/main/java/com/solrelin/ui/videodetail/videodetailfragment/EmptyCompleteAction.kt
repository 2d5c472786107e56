/*
 * RxJava completion callback that does nothing when a stream finishes.
 */
package com.solrelin.ui.videodetail.videodetailfragment

import io.reactivex.functions.Action

object EmptyCompleteAction : Action {
    override fun run() {

    }
}
