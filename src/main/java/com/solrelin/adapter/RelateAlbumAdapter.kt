/*
 * Fills each album row with the item's title, subtitle and a movie count label, plus its banner
 * image, which GlideUtil loads with rounded corners.
 */
package com.solrelin.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.RelateAlbumListResponse

class RelateAlbumAdapter protected constructor() : BaseQuickAdapter<RelateAlbumListResponse, BaseViewHolder>(0) {

    override
    protected fun convert(helper: BaseViewHolder, item: RelateAlbumListResponse) {
        helper.setText(R.id.tv_album_name, item.title)
        helper.setText(R.id.tv_album_subtitle, item.subTitle)
        // The count is inserted between fixed text, so a movies_count of 12 reads as 共12影片.
        helper.setText(R.id.tv_album_author, "共" + item.movies_count + "影片")
        val banner = item.banner
        val albumIcon = helper.getView<ImageView>(R.id.iv_album_pic)
        GlideUtil.loadWithRoundCorners(mContext, banner, albumIcon)
    }
}
