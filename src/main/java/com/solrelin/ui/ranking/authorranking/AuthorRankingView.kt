/*
 * Callback the ranking presenter uses to hand loaded authors to the screen.
 */
package com.solrelin.ui.ranking.authorranking

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.AuthorResponse

interface AuthorRankingView : BaseView {
    fun showAuthors(authors: List<AuthorResponse>)
}
