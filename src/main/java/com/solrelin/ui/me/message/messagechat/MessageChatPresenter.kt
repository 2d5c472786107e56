/*
 * Loads one page of chat messages for a message id and sends message content, handing parsed
 * results to the attached MessageChatView. Both requests follow the same chain: repository call, a
 * result check on the returned code, binding to the view's lifecycle, conversion of failures by
 * HttpResultFunction, then subscription. The payload's data field is parsed with Gson, into a list
 * for the message page and into one ResultMessage for a send. Because the view is reached through
 * attachedView?., callbacks do nothing while no view is attached.
 */
package com.solrelin.ui.me.message.messagechat

import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.MessageChatBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.util.Gson2Json

class MessageChatPresenter:MvpPresenter<MessageChatView>(){

    fun loadMessageList(page:Int,pageSize:Int,type:String,messageId:Int){
        // The repository takes messageId, pageSize, page in that order, which is not the order of
        // this method's parameters.
        val result = MessageChatRepository.create().getMessageDetail(messageId, pageSize, page)
                .map(ResultCheckFunction()) //请求结果统一处理，主要处理接口返回的code
        result.compose(attachedView?.bindToLifecycle()) //绑定生命周期，防止内存溢出
                .onErrorResumeNext(HttpResultFunction()) //错误处理
                .subscribeWithCallbacks(
                        onNext = {
                            val info = it as BaseResponseInfo
                            //Gson转换为自定义类型
                            val list = Gson2Json.instance
                                    .fromJsonList<MessageChatBean>(info.data, object : TypeToken<List<MessageChatBean>>() {}.type)
                            attachedView?.showMessageList(list)
                        },
                        onError = { e ->
                            attachedView?.showError(e.message, "")
                            if (e is ApiException && e.code == 1002) {
                                // Error code 1002 goes to login-expired handling, and msg is
                                // asserted non-null here. Every error has already been passed to
                                // showError above.
                                attachedView?.showLoginExpired(e.msg!!)
                            } else {
                                // Any other ApiException shows its msg, or an empty string if msg
                                // is null; any non-API error shows a generic "unknown error" text.
                                attachedView?.showMessage(if (e is ApiException) e.msg ?: "" else "未知错误")
                            }
                        },
                        onComplete = { },
                        onSubscribe = { }
                )
    }

    /**
     * Sends content and expects a single ResultMessage back, not a list. Failures are shown
     * to the view as a message.
     */
    fun loadMessageDetail(content:String,page:Int,pageSize:Int){
        // Unlike loadMessageList, there is no login-expired branch here, and no onComplete or
        // onSubscribe handlers are given.
        val result = MessageChatRepository.create().sendMessage2(content,page, pageSize)
                .map(ResultCheckFunction()) //请求结果统一处理，主要处理接口返回的code
        result.compose(attachedView?.bindToLifecycle()) //绑定生命周期，防止内存溢出
                .onErrorResumeNext(HttpResultFunction()) //错误处理
                .subscribeWithCallbacks(
                        onNext = {
                            val info = it as BaseResponseInfo
                            //Gson转换为自定义类型
                            val messageBean = Gson2Json.instance
                                    .fromJson(info.data, ResultMessage::class.java)
                            attachedView?.showMessageDetail(messageBean)
                        },
                        onError = { e ->
                            attachedView?.showMessage(if (e is ApiException) e.msg ?: "" else "未知错误")
                        }
                )
    }
}
