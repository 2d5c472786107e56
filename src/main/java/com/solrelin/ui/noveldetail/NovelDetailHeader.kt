/*
 * Renders a novel's tag strings as inflated TextViews inside a LinearLayout through a static
 * method callable from Java; the constructor only holds its fields.
 */
package com.solrelin.ui.noveldetail

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.solrelin.R

/**
 * 小说详情头部：标签（stars）显示在 llStars 中
 */
class NovelDetailHeader(@JvmField val activity: Activity, @JvmField val stars: List<String>) {

    companion object {
        @JvmStatic
        fun bindStars(llStars: LinearLayout, stars: List<String>?, activity: Context?) {
            // Views are cleared before the null check, so a null tag list or context leaves the
            // strip empty rather than showing stale tags.
            llStars.removeAllViews()
            if (stars == null || activity == null) return
            for (star in stars) {
                val tag = LayoutInflater.from(activity).inflate(R.layout.layout_detail_tags, llStars, false) as TextView
                tag.text = star
                llStars.addView(tag)
            }
        }
    }
}
