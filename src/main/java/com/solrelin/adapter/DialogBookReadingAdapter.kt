/*
 * Shows a list of HTML strings, passing each item through Html.fromHtml into a text view so its
 * markup appears as styled text.
 */
package com.solrelin.adapter

import android.text.Html
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R

class DialogBookReadingAdapter protected constructor() : BaseQuickAdapter<String, BaseViewHolder>(0) {
    protected override fun convert(helper: BaseViewHolder, item: String) {
        val webview = helper.itemView.findViewById<View>(R.id.tvContent) as TextView
        webview.setText(Html.fromHtml(item))
    }
}
