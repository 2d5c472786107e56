/*
 * Defines the callbacks a presenter uses to push results to the horizontal player screen. These
 * include picture and chapter lists, bullet comments, gifts, admire counts, order and recharge
 * status, and collect or ad-unlock outcomes. The interface redeclares showEmpty and hideLoading
 * from BaseView as abstract members, so every implementer must define them.
 */
package com.solrelin.ui.play.playhorizontal

import com.solrelin.base.BaseView
import com.solrelin.data.entity.DanMuModel
import com.solrelin.data.entity.response.AboutMovieBean
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.ChapterListBean
import com.solrelin.data.entity.response.ChapterPicListInfoBean
import com.solrelin.data.entity.response.FirstReChargeBean
import com.solrelin.data.entity.response.MovieDetalXBean
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.data.entity.response.ResultMessage

interface PlayHorizontalView : BaseView {
    override fun showEmpty()

    override fun hideLoading()

    fun showPicList(data: ChapterPicListInfoBean, operaType: Int)

    fun showFirstRecharge(data: FirstReChargeBean)

    fun showOrderStatus(data: OrderStatusBean)

    fun showResult(result: ResultMessage)

    fun showMovieDetail(data: MovieDetalXBean)

    fun showAboutMovies(list: List<AboutMovieBean>)

    fun showResultMessage(resultMessage: ResultMessage)

    fun showChapterList(list: List<ChapterListBean>)

    fun showDanMu(data: DanMuModel)

    fun showGiftList(data: List<AdmireGiftBean>)

    fun showAdmireCount(data: AdmireCountBean)

    fun onAllMarkedRead()

    fun onAdUnlocked()

    fun onCollectSuccess()

    fun onCancelCollectSuccess()

    /**
     * Takes a result of any type, so the implementer must check the runtime type before using it.
     */
    fun showObject(data: Any)
}
