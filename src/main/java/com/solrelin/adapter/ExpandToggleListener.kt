/*
 * Passes each click on the view it is set on to toggle() of the one ExpandableText given at
 * construction.
 */
package com.solrelin.adapter

import android.view.View

import com.solrelin.widgets.ExpandableText

/**
 * 折叠、展开点击监听
 */
class ExpandToggleListener(private val expandableText: ExpandableText) : View.OnClickListener {
    override fun onClick(v: View?) {
        expandableText.toggle()
    }
}
