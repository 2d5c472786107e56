/*
 * Callbacks SearchResultPresenter uses to hand over search results, the report outcome, guess-like
 * suggestions and a hot movie list.
 */
package com.solrelin.ui.search.searchresult

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.SearchGuessUBean

interface SearchResultView : BaseView {
    fun showSearchResults(list: List<MovieBaseInfoBean>)
    fun showReportResult(it: ResultMessage)
    fun showGuessLike(list: List<SearchGuessUBean>)
    fun showHotMovies(list: List<MovieBaseInfoBean>)
}
