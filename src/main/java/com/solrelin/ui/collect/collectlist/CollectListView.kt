/*
 * Presenter callbacks that replace the list, append a page, or remove the selected items.
 */
package com.solrelin.ui.collect.collectlist

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.MovieBaseInfoBean

interface CollectListView : BaseView {

    fun showRefreshData(list: List<MovieBaseInfoBean>)

    fun showMoreData(list: List<MovieBaseInfoBean>)

    fun deleteSelected()
}
