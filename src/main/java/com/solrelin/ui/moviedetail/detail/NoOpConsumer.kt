/*
 * A subscription callback that ignores the Disposable. accept forwards it to an empty onSubscribe,
 * so nothing is stored or cancelled.
 */
package com.solrelin.ui.moviedetail.detail

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class NoOpConsumer : Consumer<Disposable> {

     override fun accept(t: Disposable) {
        onSubscribe(t)
    }

    fun onSubscribe(disposable: Disposable?) {

    }

    companion object {
        val instance = NoOpConsumer()
    }
}
