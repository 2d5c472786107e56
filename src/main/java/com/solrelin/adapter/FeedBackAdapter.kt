/*
 * Lists feedback entries, writing only each entry's name into the name view; nothing else from
 * FeedBackBean is bound.
 */
package com.solrelin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.response.FeedBackBean

class FeedBackAdapter(layoutResId: Int, list: MutableList<FeedBackBean>?) : BaseQuickAdapter<FeedBackBean, BaseViewHolder>(layoutResId, list) {


    override fun convert(helper: BaseViewHolder, item: FeedBackBean) {

        helper.setText(R.id.name,item.name)

    }
}
