/*
 * Subscribe callback that takes the stream's Disposable and does nothing with it.
 */
package com.solrelin.ui.noveldetail.detail

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object DisposableConsumer : Consumer<Any> {
    override fun accept(t: Any?) {
        // The cast expects the Disposable that subscribe passes at subscription time.
        consumeDisposable(t as Disposable?)
    }

    fun consumeDisposable(t: Disposable?) {

    }
}
