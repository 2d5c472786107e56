/*
 * Wraps the two chat network calls on API service 2, building the request objects and returning
 * Observables that callers subscribe to. create() returns a new instance on each call.
 */
package com.solrelin.ui.me.message.messagechat

import com.solrelin.base.BaseModel
import com.solrelin.data.entity.request.MessageDetailRequest
import com.solrelin.data.entity.request.SendMessageRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import io.reactivex.Observable

class MessageChatRepository:BaseModel() {
    fun getMessageDetail(messageId:Int,page:Int,pageSize:Int):Observable<BaseResponseInfo>{
        // The request is built as page size, page, then message id, which differs from this
        // method's parameter order.
        return RetrofitApi.instance.getApiService(2).messageDetai(MessageDetailRequest(pageSize,page,messageId))
    }

    fun sendMessage2(content:String,page:Int,messageId:Int):Observable<BaseResponseInfo>{
        // The request is built as content, message id, then page.
        return RetrofitApi.instance.getApiService(2).sendMessage(SendMessageRequest(content,messageId,page))
    }

    companion object {
        fun create():MessageChatRepository{
            return MessageChatRepository()
        }
    }
}
