/*
 * Drives the phone-binding and password screens. Each public method gets a new PdOrBindPhoneMode
 * and runs its Observable through ResultCheckFunction, the view's lifecycle binding and
 * HttpResultFunction, then reports to the attached view. All five methods share this shape, so a
 * change to the chain or its callbacks usually belongs in each of them. When the payload is
 * present, the success handler calls the matching PdOrBindPhoneView callback. A missing payload
 * detaches the view instead, and any error ends in showMessage.
 */
package com.solrelin.ui.me.pdorbindmobile

import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.util.Gson2Json

class PdOrBindPhonePresenter : MvpPresenter<PdOrBindPhoneView>() {

    fun requestVerCode(phone: String, type: Int) {
        // The check is mapped before compose and onErrorResumeNext, so any exception thrown in
        // ResultCheckFunction reaches HttpResultFunction just like a network error and then the
        // error callback.
        PdOrBindPhoneMode.newInstance().requestVerCode(phone, type)
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
            .subscribeWithCallbacks({
                attachedView?.isAttached()
                // The data field is parsed as JSON into a ResultMessage; if parsing yields null,
                // the view is detached and onRequestCodeSuccess is skipped.
                val msg = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, ResultMessage::class.java)
                if (msg == null) {
                    attachedView?.detach()
                    return@subscribeWithCallbacks
                }
                attachedView?.onRequestCodeSuccess(msg)
            }, {
                // An ApiException shows its msg, or an empty string when msg is null; any other
                // throwable shows the fixed text meaning unknown error.
                attachedView?.showMessage(if (it is ApiException) it.msg ?: "" else "未知错误")
            }, {

            }, {
                attachedView?.getAttachedView()
            })
    }

    fun resetPassword(phone: String, password: String, code: String) {
        PdOrBindPhoneMode.newInstance().resetPassword(phone, password, code)
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
            .subscribeWithCallbacks({
                attachedView?.isAttached()
                // Unlike the other methods, data is only checked for null and never parsed, and
                // success is reported through onAllMarkedRead with no payload.
                if ((it as BaseResponseInfo).data == null) {
                    attachedView?.detach()
                    return@subscribeWithCallbacks
                }
                attachedView?.onAllMarkedRead()
            }, {
                attachedView?.showMessage(if (it is ApiException) it.msg ?: "" else "未知错误")
            }, {

            }, {
                attachedView?.getAttachedView()
            })
    }


    fun changePhone(code: String, phone: String) {
        // The arguments arrive as code then phone and are swapped here, because the model takes
        // phone first.
        PdOrBindPhoneMode.newInstance().changePhone2(phone, code)
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
            .subscribeWithCallbacks({
                attachedView?.isAttached()
                val msg = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, ResultMessage::class.java)
                if (msg == null) {
                    attachedView?.detach()
                    return@subscribeWithCallbacks
                }
                attachedView?.onChangePhoneSuccess(msg)
            }, {
                attachedView?.showMessage(if (it is ApiException) it.msg ?: "" else "未知错误")
            }, {

            }, {
                attachedView?.getAttachedView()
            })
    }

    fun verifyPhoneByCode(code: String, phone: String) {
        // Same swap as changePhone: code comes first here, and phone comes first in the model.
        PdOrBindPhoneMode.newInstance().verifyPhoneByCode(phone, code)
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
            .subscribeWithCallbacks({
                attachedView?.isAttached()
                val msg = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, ResultMessage::class.java)
                if (msg == null) {
                    attachedView?.detach()
                    return@subscribeWithCallbacks
                }
                attachedView?.onVerifyPhoneSuccess(msg)
            }, {
                attachedView?.showMessage(if (it is ApiException) it.msg ?: "" else "未知错误")
            }, {

            }, {
                attachedView?.getAttachedView()
            })
    }

    fun checkOldPhone(password: String, phoneNum: String) {
        // Password and phone keep the same order as the model's checkOldPhone, which hashes the
        // password before sending.
        PdOrBindPhoneMode.newInstance().checkOldPhone(password, phoneNum)
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
            .subscribeWithCallbacks({
                attachedView?.isAttached()
                val msg = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, ResultMessage::class.java)
                if (msg == null) {
                    attachedView?.detach()
                    return@subscribeWithCallbacks
                }
                attachedView?.onCheckOldPhoneSuccess(msg)
            }, {
                attachedView?.showMessage(if (it is ApiException) it.msg ?: "" else "未知错误")
            }, {

            }, {
                attachedView?.getAttachedView()
            })
    }
}
