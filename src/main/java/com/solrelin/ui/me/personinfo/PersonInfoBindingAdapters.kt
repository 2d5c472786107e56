/*
 * Binding adapters for the personal-info screen that turn plain integer values into TextView text
 * and styling. The layout passes a gender code, or a third-party binding status, and each adapter
 * writes the matching label, icon, size and colour straight onto the view.
 */
@file:JvmName("PersonInfoBindingAdapters")

package com.solrelin.ui.me.personinfo

import android.util.TypedValue
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.solrelin.R

/**
 * Maps gender code 1 and 2 to their fixed labels; 0, negative or any other value shows the third,
 * undisclosed label.
 */
@BindingAdapter("text")
fun bindGender(txt: TextView, gender: Int) {
    txt.text = when(gender){
        1 -> "男"
        2 -> "女"
        else -> "保密"
    }
}

/**
 * One adapter serves both bind buttons: it tells them apart by view id, so a view with any other
 * id is left untouched.
 */
@BindingAdapter("bindSrc")
fun bindThirdPartyStatus(txt: TextView, status: Int) {
    if(txt.id == R.id.tv_bind_wx) {
        // Status 2 gives the bound look: bound icon above the text, 13sp and grey; any other
        // status gives the unbound icon, 19sp and dark text.
        if(status == 2) {
            txt.setCompoundDrawablesWithIntrinsicBounds(null,txt.context.resources.getDrawable(R.mipmap.ic_binded_wx),null,null)
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            txt.setTextColor(txt.context.resources.getColor(R.color.c_AAA))
        } else {
            txt.setCompoundDrawablesWithIntrinsicBounds(null,txt.context.resources.getDrawable(R.mipmap.ic_unbind_wx),null,null)
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
            txt.setTextColor(txt.context.resources.getColor(R.color.c_333))
        }
    } else if(txt.id == R.id.tv_bind_qq) {
        if(status == 2) {
            txt.setCompoundDrawablesWithIntrinsicBounds(null,txt.context.resources.getDrawable(R.mipmap.ic_binded_qq),null,null)
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            txt.setTextColor(txt.context.resources.getColor(R.color.c_AAA))
        } else {
            txt.setCompoundDrawablesWithIntrinsicBounds(null,txt.context.resources.getDrawable(R.mipmap.ic_unbind_qq),null,null)
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
            txt.setTextColor(txt.context.resources.getColor(R.color.c_333))
        }
    }
}
