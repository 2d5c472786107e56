/*
 * Event bus keyed by string, where each key maps to one shared LiveData. Callers get it from the
 * lazily created singleton with with(), post from any thread, and observe with a lifecycle owner.
 * Each observer is wrapped so it records the data's version at subscribe time and forwards only
 * values set afterwards. This suppresses the last value that LiveData replays to new observers.
 */
package com.solrelin.common.liveeventbus

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 基于 LiveData 的消息总线：按 key 区分事件，观察者跟随生命周期，只收到订阅之后发送的事件
 */
class LiveEventBus private constructor() {

    private val bus = HashMap<String, BusLiveData<Any>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): BusLiveData<T> {
        // The type argument only drives an unchecked cast, so every type asked for under one key
        // gets the same instance.
        return bus.getOrPut(key) { BusLiveData() } as BusLiveData<T>
    }

    fun with(key: String): BusLiveData<Any> = with(key, Any::class.java)

    class BusLiveData<T> : MutableLiveData<T>() {

        /** 每次 setValue 加一，用来过滤订阅前的旧事件 */
        internal var version = 0

        /** 调用方传入的观察者到内部包装的对应关系，用于 removeObserver */
        private val wrappers = HashMap<Observer<in T>, Observer<T>>()

        /**
         * 任意线程发送
         */
        fun post(value: T) {
            // setValue must run on the main thread. postValue hands off to it, and several posts
            // before it runs may collapse to the last value.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setValue(value)
            } else {
                postValue(value)
            }
        }

        override fun setValue(value: T) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            val wrapper = EventObserver(this, observer)
            wrappers[observer] = wrapper
            super.observe(owner, wrapper)
        }

        override fun removeObserver(observer: Observer<in T>) {
            // Accepts either the caller's observer or a wrapper. When the observer is not a key in
            // the map, it is treated as the wrapper itself, and any map entry pointing to it is
            // dropped.
            val wrapper: Observer<in T> = wrappers.remove(observer) ?: observer
            wrappers.values.removeAll { it === wrapper }
            super.removeObserver(wrapper)
        }
    }

    private class EventObserver<T>(private val liveData: BusLiveData<T>, private val observer: Observer<in T>) : Observer<T> {
        /**
         * Captured once at wrap time. E.g. subscribing at version 3 ignores the replayed version-3
         * value and delivers the next setValue, version 4.
         */
        private val startVersion = liveData.version

        override fun onChanged(t: T) {
            if (liveData.version > startVersion) {
                observer.onChanged(t)
            }
        }
    }

    companion object {
        private val instance by lazy { LiveEventBus() }

        @JvmStatic
        fun get(): LiveEventBus = instance
    }
}
