/*
 * Shows push messages as a list, one row per PushDetailBean, filling in only its title and content
 * text while the base adapter handles recycling and data.
 */
package com.solrelin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.response.PushDetailBean

class PushListAdapter(layoutResId: Int,
                      list: MutableList<PushDetailBean>?
) : BaseQuickAdapter<PushDetailBean, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: PushDetailBean) {
        convertItem(helper, item)
    }

    protected fun convertItem(helper: BaseViewHolder, item: PushDetailBean) {
        helper.setText(R.id.tv_push_title, item.title)
        helper.setText(R.id.tv_push_content, item.content)
    }

}
