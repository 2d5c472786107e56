package com.solrelin.adapter

import android.view.Gravity
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.response.MessageChatBean

/**
 * 私信聊天列表：type 为 0 的是自己发出的，靠右；其余是客服的回复，靠左
 */
class MessageChapterListAdapter : BaseQuickAdapter<MessageChatBean, BaseViewHolder>(R.layout.item_message_chat, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: MessageChatBean) {
        (helper.itemView as LinearLayout).gravity = if (item.type == 0) Gravity.END else Gravity.START
        helper.setText(R.id.tv_chat_content, item.content)
        helper.setText(R.id.tv_chat_time, item.time)
    }
}
