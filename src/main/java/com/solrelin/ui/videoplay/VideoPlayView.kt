/*
 * Receives results from VideoPlayPresenter, and most methods take the bean parsed from one
 * response.
 */
package com.solrelin.ui.videoplay

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.MovieDetalXBean
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.data.entity.response.RecentRelateBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.VideoChapterBean

interface VideoPlayView : BaseView {
    /**
     * 显示电影详情
     * */
    fun showMovieDetail(movieDetailXBean: MovieDetalXBean)

    /**
     * 显示资源信息
     * */
    fun showVideoChapter(videoChapterDetail: VideoChapterBean)

    /**
     * Typed Any because the presenter passes either an ALiPayBean or a PayOrderBean, chosen by
     * payType.
     */
    fun showPayInfo(resultMessage: Any)

    fun showRelatedVideos(list: List<RecentRelateBean>)

    fun showCollectResult(message: ResultMessage)

    /**
     * Called only when toggleCollect reports code 1.
     */
    fun onLoginSuccess()

    fun showFollowResult(message: ResultMessage)

    fun showOrderStatus(queryOrderStatus: OrderStatusBean)

}
