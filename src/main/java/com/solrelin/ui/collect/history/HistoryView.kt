/*
 * Callbacks through which HistoryPresenter hands the view a decoded novel list, history list or
 * history page, and the outcome of a delete.
 */
package com.solrelin.ui.collect.history

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.BaseNovelBean
import com.solrelin.data.entity.response.HistoryBaseInfoBean
import com.solrelin.data.entity.response.ResultMessage

interface HistoryView : BaseView {
    fun showNovelList(novels: List<BaseNovelBean>)
    fun showHistoryPage(history: List<HistoryBaseInfoBean>)
    fun showHistoryList(history: List<HistoryBaseInfoBean>)
    fun showResult(message: ResultMessage)
}
