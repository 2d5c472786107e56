package com.solrelin.ui.collect.collectlist.collectnovel

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.BaseNovelBean

interface CollectNovelListView : BaseView {
    /**
     * setData replaces the list with a first page, appendData adds a "load" page.
     */
    fun setData(mList: List<BaseNovelBean>)

    fun appendData(mList: List<BaseNovelBean>)

    fun deleteSelected()

    fun onLoadError(errorMessage: String?, requestType: String?)
}
