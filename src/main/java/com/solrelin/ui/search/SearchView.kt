/*
 * Callbacks through which SearchPresenter hands parsed ranking, hot report and hot movie lists to
 * the search screen.
 */
package com.solrelin.ui.search

import com.solrelin.base.BaseView
import com.solrelin.data.entity.SearchRanking
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.data.entity.response.ReportListBean

interface SearchView : BaseView {
    fun showRanking(list: List<SearchRanking>)
    fun showHotReports(list: List<ReportListBean>)
    fun showHotMovies(list: List<MovieBaseInfoBean>)
}
