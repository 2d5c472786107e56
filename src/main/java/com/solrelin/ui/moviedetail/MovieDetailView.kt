/*
 * Callbacks through which the detail presenter hands the view a loaded detail, an urge-update
 * result and a collected flag.
 */
package com.solrelin.ui.moviedetail

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.MovieDetalXBean
import com.solrelin.data.entity.response.ResultMessage

interface MovieDetailView : BaseView {
    fun showMovieDetail(bean: MovieDetalXBean)
    fun showResult(result: ResultMessage)
    fun setCollected(collected: Boolean)
}
