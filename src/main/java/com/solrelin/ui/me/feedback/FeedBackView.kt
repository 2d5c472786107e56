/*
 * Callbacks the presenter uses to fill the question-type grid and to report a successful
 * submission.
 */
package com.solrelin.ui.me.feedback

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.FeedBackBean

interface FeedBackView : BaseView {
    fun showFeedBackList(list: List<FeedBackBean>)
    fun onSubmitSuccess(msg: String)
}
