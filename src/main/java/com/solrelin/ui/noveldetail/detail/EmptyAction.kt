/*
 * No-op completion callback for subscribe in DetailPresenter.loadMovieRelate.
 */
package com.solrelin.ui.noveldetail.detail

import io.reactivex.functions.Action

object EmptyAction : Action {
    override fun run() {
    }
}
