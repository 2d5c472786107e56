/*
 * Declares the callbacks the presenter uses for a sent comment's result and for the loaded like
 * and reply lists.
 */
package com.solrelin.ui.me.message.commentdetail

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.CommentLikeBean
import com.solrelin.data.entity.response.CommentReplyBean
import com.solrelin.data.entity.response.ResultMessage

interface CommentDetailView : BaseView{
    fun showSendResult(message: ResultMessage)

    fun showLikeList(likes: List<CommentLikeBean>)

    fun showReplyList(reply: List<CommentReplyBean>)
}
