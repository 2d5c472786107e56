/*
 * Binds spending records to list rows with one text per field: film name, chapter name, spend time
 * and price. The price is passed through toString so the field is always set as text.
 */
package com.solrelin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.response.CostListBean

class CostListAdapter(layoutResId: Int, data: MutableList<out Any?>) : BaseQuickAdapter<CostListBean, BaseViewHolder>(layoutResId, data as MutableList<CostListBean>) {
    protected override fun convert(helper: BaseViewHolder, item: CostListBean) {
        helper.setText(R.id.tv_title, item.movie_name)
        helper.setText(R.id.tv_chaptername, item.chapter_name)
        helper.setText(R.id.tv_costtime, item.spend_time)
        helper.setText(R.id.tv_costnum, item.price.toString())
    }
}
