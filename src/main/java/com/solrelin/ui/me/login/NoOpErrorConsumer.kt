/*
 * Shared Throwable consumer that discards every error, used as the countdown's onError.
 */
package com.solrelin.ui.me.login

import io.reactivex.functions.Consumer

/**
 * 错误异常忽略 单例
 */
internal object NoOpErrorConsumer: Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ignoreError(t)
    }

    fun ignoreError(t: Throwable) {
    }
}
