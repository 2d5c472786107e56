/*
 * Binds each album row from a DataBean: title, subtitle, a movie-count label, up to three cover
 * thumbnails and a background tint. The tint is taken from the first cover. Glide loads that cover
 * as a Bitmap, and Palette extracts a dark muted colour from it asynchronously. The colour is then
 * written into the row group's mutated GradientDrawable. The thumbnail slots map to list indexes
 * 0, 1 and 2, and each one is either loaded through GlideUtil or cleared.
 */
package com.solrelin.adapter

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.DataBean

class MainPageAlbumAdapter(layoutResId:Int,data: List<DataBean>?) :
    BaseQuickAdapter<DataBean, BaseViewHolder>(layoutResId,data) {

    override fun convert(helper: BaseViewHolder, item: DataBean) {
        bindAlbumItem(helper, item)
    }

    /**
     * Called by convert for every bound row, so each step must fully reset views that a recycled
     * holder carries over from another album.
     */
    protected fun bindAlbumItem(helper: BaseViewHolder, item: DataBean) {
        helper.setText(R.id.tv_albumtitle, item.title)
        helper.setText(R.id.tv_albumintro, item.sub_title)
        // The count is wrapped in the fixed Chinese wording, so movies_count 12 gives "(共12部影片)".
        helper.setText(R.id.tv_moviecount, "(共" + item.movies_count + "部影片)")
        val groupAlbum = helper.getView<Group>(R.id.group_album)
        // mutate() gives this view its own drawable state, so setColor below does not tint other
        // views that share the same background resource.
        val background = groupAlbum.background.mutate() as GradientDrawable
        // Only the first list entry's cover drives the tint; an empty list passes null to load.
        Glide.with(mContext)
            .asBitmap()
            .load(item.list!!.firstOrNull()?.cover)
            .into(object : SimpleTarget<Bitmap>() {

                // Palette runs off the caller's thread, and the background colour changes only
                // when onGenerated fires, some time after this bind returns.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    Palette.from(resource).generate(object : Palette.PaletteAsyncListener {
                        override fun onGenerated(palette: Palette?) {
                            //用封面的暗柔和色作为背景色，取不到时用c_2a4a66，没有palette时为0
                            val dom = palette?.getDarkMutedColor(mContext.resources.getColor(R.color.c_2a4a66)) ?: 0
                            background.setColor(dom)
                        }
                    })
                }
            })

        // Each thumbnail slot is filled only when the list has that many entries. Slots past the
        // list size are cleared.
        if (item.list!!.isNotEmpty()) {
            val cover = item.list!![0].cover
            GlideUtil.loadWithCornersThree(
                mContext,
                cover,
                helper.getView(R.id.iv_pic_one),
                R.drawable.image_default_corners
            )
        } else {
            // Clearing cancels any pending request on the slot and empties it, so a recycled row
            // does not keep the previous album's thumbnail.
            Glide.with(mContext).clear(helper.getView<ImageView>(R.id.iv_pic_one))
        }
        if (item.list!!.size > 1) {
            val cover = item.list!![1].cover
            GlideUtil.loadWithCornersThree(
                mContext,
                cover,
                helper.getView(R.id.iv_pic_two),
                R.drawable.image_default_corners
            )
        } else {
            Glide.with(mContext).clear(helper.getView<ImageView>(R.id.iv_pic_two))
        }
        if (item.list!!.size > 2) {
            val cover = item.list!![2].cover
            GlideUtil.loadWithCornersThree(
                mContext,
                cover,
                helper.getView(R.id.iv_pic_three),
                R.drawable.image_default_corners
            )
        } else {
            Glide.with(mContext).clear(helper.getView<ImageView>(R.id.iv_pic_three))
        }
    }
}
