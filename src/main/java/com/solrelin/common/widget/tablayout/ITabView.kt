/*
 * Base for custom tabs: it holds the tab data and context and lets subclasses keep their built
 * view in mView. Subclasses must build the view and apply the selected and unselected styling.
 */
package com.solrelin.common.widget.tablayout

import android.content.Context
import android.view.View
import com.solrelin.common.bean.TabBean

/**
 * TabLayout 自定义标签：提供标签 View，以及选中 / 未选中时的样式
 */
abstract class ITabView(val tabBean: TabBean, protected val mContext: Context) {

    protected var mView: View? = null

    abstract fun getTabView(): View

    abstract fun selected()

    abstract fun unselected()
}
