/*
 * Loads pages of the user's movie requests into a NovelListView through the shared loadList
 * helper. page is turned into an item offset: for example, page 2 with limit 20 skips 40 items.
 */
package com.solrelin.ui.me.myfollow

import com.mvp.view.NovelListView
import com.solrelin.base.CommonUtils.loadList
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.response.MyReportBean
import com.solrelin.data.net.RetrofitApi

class MyFollowReportPresenter : MvpPresenter<NovelListView<MyReportBean>>() {

    /**
     * 我的求片：page 为页号，跳过 page * limit 条
     */
    fun refresh(page: Int, limit: Int, type: String) {
        loadList(RetrofitApi.instance.getApiService(2).myRequestMovie(CollectListRequest(skip = page * limit, limit = limit)), type)
    }
}
