/*
 * Receives page changes from a MoreTextView and writes "(current/total)" into the item view's
 * tvPageIndicator, ignoring updates whose page count is zero.
 */
package com.solrelin.adapter

import android.view.View
import android.widget.TextView
import com.solrelin.R
import com.solrelin.widgets.MoreTextView

internal class PageIndicatorCallback(private val view: View) : MoreTextView.ExpandCallback {

    override fun onPageChanged(currentPage: Int, pageCount: Int) {
        if(pageCount != 0){
            view.findViewById<TextView>(R.id.tvPageIndicator).text = "($currentPage/$pageCount)"
        }
    }

}
