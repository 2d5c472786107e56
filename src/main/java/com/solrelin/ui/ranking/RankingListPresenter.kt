/*
 * Loads the ranking list through the shared loadList helper with service 2 from RetrofitApi, and
 * the result goes to the attached NovelListView.
 */
package com.solrelin.ui.ranking

import com.mvp.view.NovelListView
import com.solrelin.base.CommonUtils.loadList
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.response.AboutMovieBean
import com.solrelin.data.net.RetrofitApi

class RankingListPresenter : MvpPresenter<NovelListView<AboutMovieBean>>() {

    /**
     * 排行榜：一次请求取回整个列表，type 为 "loading" 时切换加载态
     */
    fun refresh(type: String) {
        loadList(RetrofitApi.instance.getApiService(2).getRanking(), type)
    }
}
