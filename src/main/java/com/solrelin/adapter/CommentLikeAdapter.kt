/*
 * Binds each like on the user's comments to a row. The row shows the liker's avatar, name, time
 * and content, the user's own liked comment with a prefix, and the name of the film the comment
 * belongs to.
 */
package com.solrelin.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.CommentLikeBean

class CommentLikeAdapter(layoutResId: Int, data: MutableList<Any?>?) : BaseQuickAdapter<CommentLikeBean, BaseViewHolder>(layoutResId, data as MutableList<CommentLikeBean>?) {
    protected override fun convert(helper: BaseViewHolder, item: CommentLikeBean) {

        val avatar = item.user.avatar
        val imageDetail: ImageView = helper.getView<ImageView>(R.id.ivAvatar)
        GlideUtil.loadAvatar(mContext, avatar, imageDetail)

        helper.setText(2131232671, item.user.nick_name)
        helper.setText(R.id.tv_time, item.time)
        helper.setText(R.id.tv_zan, item.content)
        val tvMaincomment = helper.getView<TextView>(R.id.tv_maincomment)
        // Reads through item.comment and its movies, so each bean must carry both nested objects.
        tvMaincomment.setText("我："+item.comment.comments)
        helper.setText(R.id.tv_title, item.comment.movies.name)
    }
}
