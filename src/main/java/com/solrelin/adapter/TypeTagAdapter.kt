/*
 * Shows plain string tags, one per row, in tv_tagname. convert casts each item to String, so any
 * other item type throws ClassCastException.
 */
package com.solrelin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R

class TypeTagAdapter(layoutResId: Int, data: List<Any>?) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {

    public override fun convert(holder: BaseViewHolder, item: Any) {
        bindItem(holder, item as String)
    }

    protected fun bindItem(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_tagname,item)
    }
}
