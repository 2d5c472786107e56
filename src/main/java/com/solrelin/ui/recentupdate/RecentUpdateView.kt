/*
 * Callbacks the recent-update presenter uses to deliver parsed update and related lists, the movie
 * action result and report success.
 */
package com.solrelin.ui.recentupdate

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.RecentRelateBean
import com.solrelin.data.entity.response.RecentUpdateBean
import com.solrelin.data.entity.response.ResultMessage

interface RecentUpdateView:BaseView{
    fun showRecentUpdateList(list:List<RecentUpdateBean>)
    fun showRelateList(list:List<RecentRelateBean>)
    fun showMovieDetail(messageB: ResultMessage)
    fun onReportSuccess()
}
