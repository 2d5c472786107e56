/*
 * Delivers main-thread messages to a listener that it holds only weakly.
 */
package com.solrelin.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * 弱引用持有回调的 Handler，避免 Activity 泄漏
 */
class WeakHandler(listener: MessageListener) : Handler(Looper.getMainLooper()) {

    private val listenerRef = WeakReference(listener)

    interface MessageListener {
        fun onMessage(message: Message?)
    }

    override fun handleMessage(msg: Message) {
        // Messages that arrive after the listener has been collected are dropped, so callers must
        // keep their own strong reference to it.
        listenerRef.get()?.onMessage(msg)
    }
}
