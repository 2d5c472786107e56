/*
 * Wraps a TextView with collapse state: each setter stores a value and calls render, which
 * rebuilds the shown text from the stored text plus optional suffix and sets maxLines from the
 * expanded flag. toggle animates that change under the root given to attachTo. applyLinkStyle
 * edits the TextView's current text directly, so it must run after the last render; any later
 * setter or toggle replaces the text and drops the span.
 */
package com.solrelin.widgets

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * 可折叠文本：收起时最多显示 maxLines 行，toggle() 在收起 / 展开之间切换（带过渡动画）
 */
class ExpandableText(private val textView: TextView) {

    private var text: CharSequence? = null
    private var suffix: String? = null
    /**
     * Unlimited by default, so nothing collapses until setMaxLines is called.
     */
    private var maxLines = Int.MAX_VALUE
    private var expanded = false
    private var sceneRoot: ViewGroup? = null
    private val transition: Transition = AutoTransition()

    fun setText(text: CharSequence?) {
        this.text = text
        render()
    }

    fun setSuffix(suffix: String?) {
        this.suffix = suffix
        render()
    }

    fun getSuffix(): String? = suffix

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
        render()
    }

    /**
     * 给文本 [start, end) 加上颜色与点击
     */
    fun applyLinkStyle(start: Int, end: Int, colorRes: Int, listener: View.OnClickListener) {
        val content = SpannableStringBuilder(textView.text)
        // Ranges that are empty or outside the text are ignored, e.g. start 5 and end 5 do
        // nothing.
        if (start < 0 || end > content.length || start >= end) return
        val color = ContextCompat.getColor(textView.context, colorRes)
        content.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = listener.onClick(widget)
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = content
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun getTransition(): Transition? = transition

    /**
     * 展开 / 收起时做过渡动画的根布局
     */
    fun attachTo(root: ViewGroup) {
        sceneRoot = root
    }

    fun setExpandable(expanded: Boolean) {
        this.expanded = expanded
        render()
    }

    fun getToggleView(): View = textView

    fun toggle() {
        // The transition has to begin before maxLines changes so the layout change is captured;
        // without attachTo the switch is instant.
        sceneRoot?.let { TransitionManager.beginDelayedTransition(it, transition) }
        setExpandable(!expanded)
    }

    private fun render() {
        textView.text = if (suffix.isNullOrEmpty()) text else SpannableStringBuilder(text ?: "").append(suffix)
        textView.maxLines = if (expanded) Int.MAX_VALUE else maxLines
    }
}
