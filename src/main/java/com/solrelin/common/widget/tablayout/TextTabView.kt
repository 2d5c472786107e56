/*
 * Text-only tab view that inflates tab_text once and writes the bean's name into tvTitle. Later
 * getTabView calls return the same cached view. Selection is shown by text size: 23 when selected
 * and 16 otherwise.
 */
package com.solrelin.common.widget.tablayout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.solrelin.R
import com.solrelin.common.bean.TabBean

class TextTabView(context: Context, tabBean: TabBean) : ITabView(tabBean, context) {

    var mTextView : TextView? = null
    override fun getTabView(): View {
        if (mView == null){
            mView = LayoutInflater.from(mContext).inflate(R.layout.tab_text, null, false)
            mTextView = mView!!.findViewById(R.id.tvTitle)
            mTextView!!.text = tabBean.name
        }
        mView?.tag = tabBean

        return mView!!
    }

    override fun selected() {
        mTextView?.textSize = 23F
    }

    override fun unselected() {
        mTextView?.textSize = 16F
    }
}
