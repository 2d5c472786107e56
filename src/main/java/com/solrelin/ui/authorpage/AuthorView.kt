/*
 * Callbacks that AuthorPresenter uses to deliver a loaded author profile and the result of a
 * follow request.
 */
package com.solrelin.ui.authorpage

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.AuthorInfoResponse
import com.solrelin.data.entity.response.ResultMessage

interface AuthorView : BaseView {
    fun showAuthorInfo(authorInfo: AuthorInfoResponse)
    fun showResult(result: ResultMessage)
}
