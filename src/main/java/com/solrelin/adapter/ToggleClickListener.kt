/*
 * Click listener that calls toggle on the ExpandableText it was built with.
 */
package com.solrelin.adapter

import android.view.View

import com.solrelin.widgets.ExpandableText

class ToggleClickListener constructor(private val expandable: ExpandableText) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        expandable.toggle()
    }
}
