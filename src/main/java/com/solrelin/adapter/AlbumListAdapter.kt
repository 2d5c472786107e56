/*
 * Binds AlbumListResponse rows with title, subtitle and movie count, and loads the banner at the
 * image view's width and a shared cached height.
 */
package com.solrelin.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.AlbumListResponse

class AlbumListAdapter(
    layoutResId: Int,
    data: MutableList<AlbumListResponse>?
) : BaseQuickAdapter<AlbumListResponse, BaseViewHolder>(layoutResId, data) {

    /**
     * Cover height in pixels, shared by all rows; 0 means it has not been measured yet.
     */
    private var coverHeight: Int = 0

    override fun convert(helper: BaseViewHolder, item: AlbumListResponse) {
        bindAlbumList(helper, item)
    }

    protected fun bindAlbumList(helper: BaseViewHolder, item: AlbumListResponse) {
        helper.setText(R.id.tv_album_name, item.title)
        helper.setText(R.id.tv_album_subtitle, item.subTitle)
        helper.setText(R.id.tvMovieCount, "共${item.movies_count}部影片")
        if (coverHeight == 0) {
            // This is width / 1.75, so a 700 px wide image gives 400 px. If the view is not laid
            // out yet, its width is 0, the result stays 0, and the next bind tries again.
            coverHeight = (helper.itemView.findViewById<ImageView>(R.id.iv_album_pic).width / 1.75).toInt()
        }
        GlideUtil.loadWithRoundCorners(
            mContext,
            item.banner,
            helper.itemView.findViewById(R.id.iv_album_pic),
            width = helper.itemView.findViewById<ImageView>(R.id.iv_album_pic).width,
            height = coverHeight,
            placeHolder = R.mipmap.base_video_default
        )
    }
}
