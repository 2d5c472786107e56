/*
 * Callbacks that the detail presenter invokes with parsed server results: comments, the admire
 * count and gifts, related albums, and the outcomes of follow and urge-update requests. The
 * message and error methods the presenter also calls come from BaseView.
 */
package com.solrelin.ui.moviedetail.detail

import com.solrelin.base.BaseView
import com.solrelin.data.entity.MovieDetailComment
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.MovieRelateBean
import com.solrelin.data.entity.response.ResultMessage

interface MovieDetailView : BaseView  {

    fun showComment(comment: MovieDetailComment)
    fun showAdmireCount(admireCountBean: AdmireCountBean)
    fun showRelate(relate: MovieRelateBean)
    fun showUrgeResult(result: ResultMessage)
    fun showAdmireGifts(giftList: MutableList<AdmireGiftBean>)
    fun showFollowResult(message: ResultMessage)
}
