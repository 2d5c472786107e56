package com.solrelin.ui.collect.collectlist.collectvideo

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.MovieBaseInfoBean

interface CollectVideoView : BaseView {
    /**
     * showMovies replaces the list with a first page, appendMovies adds a "load" page.
     */
    fun showMovies(mList: List<MovieBaseInfoBean>)

    fun appendMovies(mList: List<MovieBaseInfoBean>)

    fun showEmptyView()

    fun deleteSelected()

    fun onLoadError(message: String?, type: String?)
}
