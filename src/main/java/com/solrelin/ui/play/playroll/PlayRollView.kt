package com.solrelin.ui.play.playroll

import com.solrelin.base.BaseView
import com.solrelin.data.entity.DanMuModel
import com.solrelin.data.entity.response.AboutMovieBean
import com.solrelin.data.entity.response.ChapterListBean
import com.solrelin.data.entity.response.ChapterPicListInfoBean
import com.solrelin.data.entity.response.FirstReChargeBean
import com.solrelin.data.entity.response.GiftBean
import com.solrelin.data.entity.response.MovieCommentListResponse
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.data.entity.response.ResultMessage

/**
 * Callbacks the presenter uses to update the roll player screen.
 */
interface PlayRollView : BaseView {
    override fun showEmpty()

    override fun hideLoading()

    fun showPicList(data: ChapterPicListInfoBean, operaType: Int)

    fun showFirstRecharge(data: FirstReChargeBean)

    fun showOrderStatus(data: OrderStatusBean)

    /**
     * Takes a non-null ResultMessage, unlike PlayHorizontalView.
     */
    fun showResultMessage(resultMessage: ResultMessage)

    /**
     * List elements are non-null here, unlike in PlayHorizontalView.
     */
    fun showAboutMovies(list: MutableList<AboutMovieBean>)

    fun showChapterList(list: List<ChapterListBean>)

    fun showCommentList(list: List<MovieCommentListResponse>)

    fun showDanMu(data: DanMuModel)

    fun showGift(data: GiftBean)

    fun onAllMarkedRead()

    fun onPermissionChecked() {}

    fun onRewardUnlocked()

    /**
     * The payload is untyped, so the receiver has to check its type.
     */
    fun showObject(data: Any)
}
