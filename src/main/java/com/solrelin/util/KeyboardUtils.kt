/*
 * Shows and hides the soft keyboard through InputMethodManager, either for a given view or for the
 * focused view of an Activity.
 */
package com.solrelin.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘显示 / 隐藏
 */
object KeyboardUtils {

    private fun imm(context: Context) = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /**
     * 让 view 获得焦点并弹出软键盘
     */
    @JvmStatic
    fun showKeyboard(view: View) {
        // Focus comes first, because showSoftInput applies to the view that holds input focus.
        view.requestFocus()
        imm(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun showKeyboard(context: Context) {
        // toggleSoftInput flips the current state, so it hides the keyboard if it is already
        // shown.
        imm(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        imm(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 隐藏当前页面焦点 View 的软键盘
     */
    @JvmStatic
    fun hideKeyboard(context: Context) {
        // Does nothing for a non-Activity context or when no view has focus.
        val focus = (context as? Activity)?.currentFocus ?: return
        hideKeyboard(focus)
    }
}
