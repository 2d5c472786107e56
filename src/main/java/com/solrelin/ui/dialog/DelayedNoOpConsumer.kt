package com.solrelin.ui.dialog

import io.reactivex.b.g

internal
//io延迟操作
object DelayedNoOpConsumer : g<Any> {
    /**
     * A value that is not a Long throws on this cast.
     */
    override fun accept(t: Any?) {
        onTick(t as Long?)
    }

    fun onTick(t: Long?) {}
}
