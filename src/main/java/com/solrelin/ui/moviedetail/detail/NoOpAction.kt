/*
 * An empty RxJava Action, used where a completion callback is required.
 */
package com.solrelin.ui.moviedetail.detail

import io.reactivex.functions.Action

internal class NoOpAction : Action {
    companion object {
        val instance = NoOpAction()
    }

    override fun run() {

    }

}
