/*
 * Binds each RechargeRecommendMovie row in a BaseQuickAdapter list: convert delegates to
 * bindRechargeMovie, which sets the name text and passes the cover URL to
 * GlideUtil.loadWithRoundCorners.
 */
package com.solrelin

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.RechargeRecommendMovie
import android.view.View
import android.widget.ImageView

class RechargeMovieAdapter(layoutResId: Int, data: MutableList<RechargeRecommendMovie>?) :
    BaseQuickAdapter<RechargeRecommendMovie, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: RechargeRecommendMovie) {
        bindRechargeMovie(helper, item)
    }

    protected fun bindRechargeMovie(helper: BaseViewHolder, item: RechargeRecommendMovie) {
        helper.setText(R.id.tv_name, item.name)
        // The cast requires ivCover to be an ImageView in the row layout; otherwise binding throws
        // ClassCastException.
        GlideUtil.loadWithRoundCorners(mContext, item.cover, helper.getView<View>(R.id.ivCover) as ImageView)
    }
}
