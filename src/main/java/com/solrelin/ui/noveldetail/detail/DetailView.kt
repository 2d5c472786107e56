/*
 * Callbacks that DetailPresenter uses to deliver the parsed result of each of its requests to the
 * screen.
 */
package com.solrelin.ui.noveldetail.detail

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.MovieCommentListResponse
import com.solrelin.data.entity.response.MovieRelateBean
import com.solrelin.data.entity.response.ResultMessage

interface DetailView : BaseView {
    fun showRelate(relate: MovieRelateBean)

    fun showResult(result: ResultMessage)

    fun showGifts(result: List<AdmireGiftBean>)

    /**
     * order is the same sort value that loadComments sent with the request.
     */
    fun showComments(result: List<MovieCommentListResponse>, order: String)

    fun showAdmireCount(result: AdmireCountBean)
}
