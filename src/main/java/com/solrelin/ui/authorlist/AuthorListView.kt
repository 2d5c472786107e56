/*
 * Callbacks driven by the author list presenter: browse and search results arrive through separate
 * first-page and next-page methods, and failures carry the action that was requested.
 */
package com.solrelin.ui.authorlist

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.AuthorResponse

interface AuthorListView : BaseView {
    /**
     * 作者列表第一页（"loading"/"refresh"）
     */
    fun showAuthors(authorsList: List<AuthorResponse>)

    /**
     * 搜索结果第一页
     */
    fun refreshAuthors(authorsList: List<AuthorResponse>)

    /**
     * 作者列表的下一页（"load"）
     */
    fun appendMoreAuthors(authorsList: List<AuthorResponse>)

    /**
     * 搜索结果的下一页（"load"）
     */
    fun appendAuthors(authorsList: List<AuthorResponse>)

    fun onRequestError(error: String?, action: String?)
}
