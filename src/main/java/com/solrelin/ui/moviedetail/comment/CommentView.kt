/*
 * Declares the callbacks CommentPresenter uses to hand parsed comment, detail and admiration
 * results to the screen.
 */
package com.solrelin.ui.moviedetail.comment

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.CommentDetailResponse
import com.solrelin.data.entity.response.MovieCommentListResponse

interface CommentView : BaseView {
    /**
     * The loading, error, message and login-expired calls the presenter makes come from BaseView,
     * not from this interface.
     */
    fun showComments(bean:List<MovieCommentListResponse>)
    fun showAdmireCount(count:AdmireCountBean)
    fun showAdmireGift(bean:List<AdmireGiftBean>)
    fun showCommentDetail(list: List<CommentDetailResponse>)
}
