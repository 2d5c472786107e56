/*
 * Binds related-album cards on a movie detail screen, showing the title, subtitle and banner
 * image. The constructor's type picks one of two styles for each card. Type 0 shows a tag icon.
 * Type 1 shows a "共N部" movie count instead.
 */
package com.solrelin.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.RelateAlbumListResponse

/**
 * The list is cast to MutableList before it is handed to BaseQuickAdapter, and type stays fixed
 * for the adapter's lifetime.
 */
class MovieDetailAlbumAdapter(private val context:Context,layoutResId:Int,data: List<RelateAlbumListResponse>?, private val type:Int) :
    BaseQuickAdapter<RelateAlbumListResponse, BaseViewHolder>(layoutResId,data as MutableList<RelateAlbumListResponse>?) {

    override fun convert(helper: BaseViewHolder, item: RelateAlbumListResponse) {
        bindAlbumItem(helper, item)
    }

    protected fun bindAlbumItem(helper: BaseViewHolder, item: RelateAlbumListResponse) {
        helper.setText(R.id.tvMovieName, item.title)
        helper.setText(R.id.tv_subtitle, item.subTitle)
        // For type 1 with movies_count 8, tvNumber reads "共8部". Any type other than 0 or 1 leaves
        // tvNumber and ivTag exactly as the layout or a previous bind left them.
        if (type == 0) {
            helper.itemView.findViewById<TextView>(R.id.tvNumber).visibility = View.GONE
            helper.itemView.findViewById<ImageView>(R.id.ivTag).visibility = View.VISIBLE
        } else if (type == 1) {
            helper.itemView.findViewById<TextView>(R.id.tvNumber).visibility = View.VISIBLE
            helper.itemView.findViewById<ImageView>(R.id.ivTag).visibility = View.GONE
            helper.setText(R.id.tvNumber, "共" + item.movies_count + "部")
        }
        // The banner is loaded through the inherited mContext, not the context passed to the
        // constructor, with base_default_corner as the placeholder.
        GlideUtil.loadWithCorners(mContext, item.banner,helper.getView(R.id.ivMoviePicture) as ImageView, R.drawable.base_default_corner)
    }
}
