/*
 * Declares the callbacks that AttentionPresenter calls with parsed author lists, follow results
 * and followed movie items, on top of BaseView.
 */
package com.solrelin.ui.find.attention

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.AttAuthorListBean
import com.solrelin.data.entity.response.AttAuthorMBean
import com.solrelin.data.entity.response.ResultMessage

/**
 * Callbacks for AttentionPresenter.
 */
interface AttentionView : BaseView {
    fun showAuthors(data: AttAuthorListBean)
    fun showFollowResult(result: ResultMessage)
    fun showAttentionMovies(movies: List<AttAuthorMBean>)
}
