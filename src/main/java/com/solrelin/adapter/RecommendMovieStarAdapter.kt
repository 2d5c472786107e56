/*
 * Binds each DataBean to a row that shows its title as the star name. Glide loads its cover into
 * the icon view, and the default face drawable is shown until the image arrives.
 */
package com.solrelin.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.response.DataBean

/**
 * @Description  推荐明星
 */
class RecommendMovieStarAdapter(layoutResId: Int, data: List<DataBean>?) :
    BaseQuickAdapter<DataBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: DataBean) {
        helper.setText(R.id.tv_star_name, item.title)
        Glide.with(mContext).load(item.cover).apply(RequestOptions().placeholder(R.drawable.base_default_face))
                .into(helper.getView(R.id.iv_star_icon) as ImageView)
    }
}
