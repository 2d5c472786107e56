/*
 * Switches a content view between content, loading, empty and error states by toggling visibility
 * inside the content view's parent: each state view is created lazily on first show, inserted
 * right after the content view, then reused. replaceWith is the single switching step and
 * currentView the only state it tracks. Builder options are read when a state view is first
 * created, except the error background, which is reapplied on every showError.
 */
package com.solrelin.widgets.state

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.solrelin.R

/**
 * 状态布局：在内容 View 的父布局里把内容替换成加载中 / 空数据 / 出错布局，点击按钮回调 OnRetryListener
 */
class StatusLayout private constructor(private val builder: Builder) {

    private val contentView: View = builder.contentView
    private val inflater: LayoutInflater = LayoutInflater.from(contentView.context)
    /**
     * Starts as the content view, which replaceWith hides on the first switch.
     */
    private var currentView: View = contentView
    private var loadingView: View? = null
    private var emptyView: View? = null
    private var errorView: View? = null

    fun showLoading() {
        if (loadingView == null) {
            // A loading layout ID of 0 means a built-in frame with a centred ProgressBar.
            loadingView = if (builder.loadingLayoutId != 0) inflater.inflate(builder.loadingLayoutId, null) else
                FrameLayout(contentView.context).apply {
                    addView(ProgressBar(context), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                }
        }
        replaceWith(loadingView!!)
    }

    /**
     * Shows the content whatever the current state, including empty or error.
     */
    fun hideLoading() = showContent()

    fun showContent() = replaceWith(contentView)

    fun showEmpty() {
        replaceWith(getEmptyView())
    }

    fun showError() {
        if (errorView == null) {
            errorView = inflater.inflate(builder.errorLayoutId, null)
            // Without a view of retryViewId the whole error view takes the click.
            val retryView = errorView!!.findViewById<View>(builder.retryViewId) ?: errorView!!
            retryView.setOnClickListener {
                // One tap calls four listener methods in this order; nothing happens if no
                // listener is set.
                builder.listener?.run {
                    onRetry(it)
                    onRetryClick(it)
                    onErrorChildClick(it)
                    retry(it)
                }
            }
        }
        // Reapplied on every show, so a later Builder color change affects the error view.
        errorView!!.setBackgroundColor(builder.backgroundColor)
        replaceWith(errorView!!)
    }

    /**
     * Builds the empty view once and returns the cached instance afterwards, so it can be fetched
     * and adjusted before showEmpty.
     */
    fun getEmptyView(): View {
        if (emptyView == null) {
            val view = inflater.inflate(builder.emptyLayoutId, null)
            // Text and color apply only when set and when the layout has this text view.
            view.findViewById<TextView>(R.id.tv_status_empty_content)?.let { tv ->
                builder.emptyText?.let { tv.text = it }
                builder.textColor?.let { tv.setTextColor(it) }
            }
            if (builder.emptyImageId != 0) {
                view.findViewById<ImageView>(R.id.iv_status_empty_img)?.setImageResource(builder.emptyImageId)
            }
            view.findViewById<TextView>(builder.emptyClickViewId)?.let { button ->
                button.visibility = if (builder.emptyClickViewVisible) View.VISIBLE else View.GONE
                button.isEnabled = builder.enabled
                builder.buttonText?.let { button.text = it }
                // The button calls three empty-related listener methods per tap, in this order.
                button.setOnClickListener {
                    builder.listener?.run {
                        onEmptyClick(it)
                        onEmptyChildClick(it)
                        onEmptyRetry(it)
                    }
                }
            }
            // The button consumes its own taps, so this whole-view handler sees only taps
            // elsewhere and calls onEmptyClick alone.
            if (builder.emptyClickable) {
                view.setOnClickListener { builder.listener?.onEmptyClick(it) }
            }
            view.setBackgroundColor(builder.backgroundColor)
            emptyView = view
        }
        return emptyView!!
    }

    /**
     * 隐藏当前 View、显示目标 View；状态 View 第一次显示时加在内容 View 之后。内容 View 留在父布局里，调用方仍能 findViewById 找到它
     */
    private fun replaceWith(target: View) {
        // Showing the current state again changes nothing.
        if (currentView === target) return
        if (target.parent == null) {
            // If the content view has no parent the state view cannot be inserted and nothing
            // changes.
            val parent = contentView.parent as? ViewGroup ?: return
            // Inflated with a null root, the state view gets a copy of the content view's width
            // and height instead.
            parent.addView(target, parent.indexOfChild(contentView) + 1, ViewGroup.LayoutParams(contentView.layoutParams))
        }
        currentView.visibility = View.GONE
        target.visibility = View.VISIBLE
        currentView = target
    }

    /**
     * Holds every option; build hands this same instance to StatusLayout, so setters called
     * afterwards still affect state views not yet created.
     */
    class Builder(internal val contentView: View) {
        internal var loadingLayoutId = 0
        internal var emptyLayoutId: Int = R.layout.layout_status_layout_manager_empty
        internal var errorLayoutId: Int = R.layout.layout_status_layout_manager_error
        internal var emptyClickViewId: Int = R.id.bt_status_empty_click
        internal var retryViewId: Int = R.id.bt_status_error_click
        internal var emptyText: CharSequence? = null
        internal var emptyImageId = 0
        internal var buttonText: CharSequence? = null
        internal var textColor: Int? = null
        internal var backgroundColor = 0
        internal var emptyClickViewVisible = true
        internal var emptyClickable = false
        internal var enabled = true
        internal var listener: OnRetryListener? = null

        fun setOnRetryListener(listener: OnRetryListener?) = apply { this.listener = listener }

        fun setLoadingLayout(layoutId: Int) = apply { loadingLayoutId = layoutId }

        fun setEmptyLayout(layoutId: Int) = apply { emptyLayoutId = layoutId }

        fun setErrorLayout(layoutId: Int) = apply { errorLayoutId = layoutId }

        fun setEmptyClickViewId(viewId: Int) = apply { emptyClickViewId = viewId }

        fun setRetryViewId(viewId: Int) = apply { retryViewId = viewId }

        fun setEmptyText(text: CharSequence?) = apply { emptyText = text }

        fun setEmptyImage(imageId: Int) = apply { emptyImageId = imageId }

        fun setButtonText(text: CharSequence?) = apply { buttonText = text }

        fun setTextColor(color: Int) = apply { textColor = color }

        fun setLayoutBackgroundColor(color: Int) = apply { backgroundColor = color }

        fun setEmptyClickViewVisible(visible: Boolean) = apply { emptyClickViewVisible = visible }

        fun setEmptyClickable(clickable: Boolean) = apply { emptyClickable = clickable }

        fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }

        fun build() = StatusLayout(this)
    }
}
