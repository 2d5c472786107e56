/*
 * Callbacks the presenter uses to hand results to the screen. Each show method receives one parsed
 * response object, except showCollectState, which takes the requested collect flag, and
 * showAdmireGifts, which takes a list.
 */
package com.solrelin.ui.videodetail.videodetailfragment

import com.solrelin.base.BaseView
import com.solrelin.data.entity.MovieDetailComment
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.MovieRelateBean
import com.solrelin.data.entity.response.ResultMessage

interface  VideoDetailView : BaseView {

    fun showComment(commentVData: MovieDetailComment)

    fun showAdmireCount(admireCountBean: AdmireCountBean)

    fun showRelate(relateBean: MovieRelateBean)

    fun showFollowResult(resultMessage: ResultMessage)

    fun showAdmireGifts(admireGiftBeans: List<AdmireGiftBean>)

    fun showCollectState(isCollect: Boolean)

    fun showUrgeResult(resultMessage: ResultMessage)
}
