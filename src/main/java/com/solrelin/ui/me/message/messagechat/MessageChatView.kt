/*
 * Callbacks the chat presenter uses to deliver either a parsed page of messages or the single
 * result of a send to the screen.
 */
package com.solrelin.ui.me.message.messagechat

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.MessageChatBean
import com.solrelin.data.entity.response.ResultMessage

/*
消息页面
 */
interface MessageChatView :BaseView{
    /*
    消息详情
     */
    fun showMessageList(messageList: List<MessageChatBean>)

   public fun showMessageDetail(messageList: ResultMessage)

}
