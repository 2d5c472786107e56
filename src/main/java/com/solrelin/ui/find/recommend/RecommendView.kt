/*
 * Callbacks RecommendPresenter uses to push parsed results to the recommendation screen. Loading,
 * error and lifecycle calls such as hideLoading and bindToLifecycle are inherited from BaseView.
 */
package com.solrelin.ui.find.recommend

import com.solrelin.base.BaseView
import com.solrelin.data.entity.LatestChapterBean
import com.solrelin.data.entity.response.DataBean
import com.solrelin.data.entity.response.DayPicBean
import com.solrelin.data.entity.response.FloatAdBean
import com.solrelin.data.entity.response.HomeDataResponse
import com.solrelin.data.entity.response.MainPageResponse

interface RecommendView : BaseView {

    fun showDayPic(bean: DayPicBean)

    fun showFloatAd(floatAd: FloatAdBean)

    fun showMainPage(mainPageResponse: MainPageResponse)

    /**
     * Receives one fetched page of the main list at a time.
     */
    fun showHomeList(homeList: List<HomeDataResponse>);
    fun showRecommendList(recommendResponse: List<DataBean>);

    fun showLatestChapter(bean: LatestChapterBean)


}
