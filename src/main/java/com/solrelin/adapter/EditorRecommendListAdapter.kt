/*
 * Fills each editor-recommendation row with the item's subtitle and its banner. The banner is
 * loaded by passing the view to GlideUtil.load together with RequestOptions that name default_two
 * as placeholder. Nothing else is read from the bean.
 */
package com.solrelin.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.EditorRecommendBean

class EditorRecommendListAdapter(layoutResId: Int, list: List<EditorRecommendBean>?) : BaseQuickAdapter<EditorRecommendBean, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: EditorRecommendBean) {
        helper.setText(R.id.tv_title, item.subtitle)
        GlideUtil.load(mContext, item.banner, (helper.getView<View>(R.id.iv_pic) as ImageView), RequestOptions().placeholder(R.drawable.default_two))

    }
}
