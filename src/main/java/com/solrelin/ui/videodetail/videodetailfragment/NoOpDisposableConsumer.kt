/*
 * onSubscribe callback that receives the Disposable and keeps no reference to it.
 */
package com.solrelin.ui.videodetail.videodetailfragment

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object NoOpDisposableConsumer : Consumer<Disposable> {
    override fun accept(t: Disposable) {

    }
}
