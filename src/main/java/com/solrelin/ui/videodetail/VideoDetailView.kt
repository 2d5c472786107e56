/*
 * Callbacks the presenter uses to push parsed results into the video detail screen. The showError,
 * showLoading, showMessage and login calls that the presenter also makes come from BaseView.
 */
package com.solrelin.ui.videodetail

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.FirstReChargeBean
import com.solrelin.data.entity.response.MovieDetalXBean
import com.solrelin.data.entity.response.PayBean
import com.solrelin.data.entity.response.RecentRelateBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.VideoChapterBean

interface VideoDetailView : BaseView {

    fun showFirstRecharge(bean:FirstReChargeBean)
    fun showMovieDetail(movieDetailBean: MovieDetalXBean)

    /**
     * Receives either an ALiPayBean or a PayOrderBean, depending on the payment type.
     */
    fun showPay(payBean: PayBean)

    fun showFollowResult(result: ResultMessage)

    fun showVideoChapter(videoChapterBean: VideoChapterBean)

    fun showRelatedVideos(relatedVideos: List<RecentRelateBean>)

    fun showActionResult(result: ResultMessage)
}
