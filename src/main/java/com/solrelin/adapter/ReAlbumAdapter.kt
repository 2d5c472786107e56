/*
 * Shows related albums, each row with a title, a subtitle, a movie count and a banner image loaded
 * with rounded corners through GlideUtil.
 */
package com.solrelin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.Relevant

class ReAlbumAdapter(layoutResId: Int,
                     list: MutableList<Relevant>?
) : BaseQuickAdapter<Relevant, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: Relevant) {
        convertItem(helper, item)
    }

    protected fun convertItem(helper: BaseViewHolder, item: Relevant) {
        helper.setText(R.id.tv_album_name, item.title)
        helper.setText(R.id.tv_album_subtitle, item.subTitle)
        // The count is placed inside a fixed phrase, e.g. a count of 12 gives "共12影片".
        helper.setText(R.id.tvMovieCount, "共" + item.movies_count + "影片")
        GlideUtil.loadWithRoundCorners(mContext, item.banner, helper.getView(R.id.iv_album_pic))
    }

}
