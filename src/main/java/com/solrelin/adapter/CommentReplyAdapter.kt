/*
 * Binds replies to the user's comments to rows, showing the replier, the original comment and the
 * reply. Each bind wires the row's reply button to pass the film id, the reply id and the
 * replier's name to a listener registered through setListener.
 */
package com.solrelin.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.CommentReplyBean
import android.widget.ImageView

class CommentReplyAdapter(layoutResId: Int, data: MutableList<Any?>?) : BaseQuickAdapter<CommentReplyBean, BaseViewHolder>(layoutResId, data as MutableList<CommentReplyBean>?) {
    /**
     * Stays null until setListener is called, and taps before that do nothing.
     */
    private var listener: OnReplyClickListener? = null

    protected override fun convert(helper: BaseViewHolder, item: CommentReplyBean) {
        val avatar = item.user.avatar
        val avatarDetail: ImageView = helper.getView<ImageView>(R.id.ivAvatar)
        GlideUtil.loadAvatar(mContext, avatar, avatarDetail)

        helper.setText(2131232671, item.user.nick_name)
        helper.setText(R.id.tv_time, item.add_time)
        helper.setText(R.id.tv_maincomment, "我："+item.theme.comments)
        helper.setText(R.id.tv_reply_comment, "回复我："+item.comments)
        helper.setText(R.id.tv_title, item.movies.name)
        val tvReply = helper.getView<TextView>(R.id.tv_reply)
        // A new click listener is set on every bind, so a reused row always reports the item it
        // currently shows.
        tvReply.setOnClickListener { if (null!=listener) listener?.onReplyClick(item.movies_id,item.id,item.user.nick_name) }
    }

    interface OnReplyClickListener {
        fun onReplyClick(moviesId: Int, commentId: Int, replyname :String)
    }

    fun setListener(listener: OnReplyClickListener) {
        this.listener = listener
    }
}
