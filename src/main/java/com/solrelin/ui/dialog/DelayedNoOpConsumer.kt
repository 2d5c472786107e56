/*
 * Takes the timer tick, casts it to Long? and hands it to onTick, whose body is empty.
 */
package com.solrelin.ui.dialog

import io.reactivex.functions.Consumer

internal
//io延迟操作
object DelayedNoOpConsumer : Consumer<Any> {
    override fun accept(t: Any?) {
        onTick(t as Long?)
    }

    fun onTick(t: Long?) {}
}
