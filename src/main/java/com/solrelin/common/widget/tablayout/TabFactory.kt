/*
 * Returns a TextTabView for every TabBean; no other tab type is produced.
 */
package com.solrelin.common.widget.tablayout

import android.content.Context
import com.solrelin.common.bean.TabBean

/**
 * 按标签数据生成标签 View（目前只有文字标签）
 */
object TabFactory {

    fun create(context: Context, tabBean: TabBean): ITabView = TextTabView(context, tabBean)
}
