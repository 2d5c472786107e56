/*
 * Callbacks the presenter uses to deliver parsed message results, alongside the loading and error
 * methods it calls through BaseView.
 */
package com.solrelin.ui.me.mymessage

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.MessageListBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.UserNotiBean

interface MyMessageView : BaseView {
    fun showResultMessage(result: ResultMessage)

    fun showUserNotification(noti: UserNotiBean)

    fun showMessageList(list: List<MessageListBean>)

    fun onAllMarkedRead()
}
