/*
 * Keeps a presenter's view reference between attach and detach; only attach sets it, and
 * isAttached reports whether one is present.
 */
package com.solrelin.base

/**
 * MVP 基类 Presenter，负责绑定/解绑 View。
 */
open class MvpPresenter<V : BaseView> {

    var attachedView: V? = null
        private set
    val isAttached: Boolean
        get() = attachedView != null

    fun attach(baseView: V) {
        attachedView = baseView
    }

    fun detach() {
        if (isAttached) {
            attachedView = null
        }
    }
}
