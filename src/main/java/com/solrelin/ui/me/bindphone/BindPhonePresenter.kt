/*
 * Runs the two network requests behind the bind-phone screen and forwards their parsed results to
 * BindPhoneView. Each response passes through ResultCheckFunction and is tied to the view's
 * lifecycle. HttpResultFunction maps its errors before CommonUtils.subscribeWithCallbacks
 * dispatches success or error to the view.
 */
package com.solrelin.ui.me.bindphone

import com.solrelin.util.Md5Util
import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.request.BindPhoneRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.me.pdorbindmobile.PdOrBindPhoneMode
import com.solrelin.util.Gson2Json

class BindPhonePresenter : MvpPresenter<BindPhoneView>() {

    fun sendVerificationCode(phone: String, flag: Int) {
        CommonUtils.subscribeWithCallbacks(PdOrBindPhoneMode.newInstance().requestVerCode(phone, flag)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()),
                {
                    attachedView?.isAttached()
                    // The data field is parsed into a ResultMessage. If the parse yields null, the
                    // view gets no result, though the dialog was already dismissed.
                    val result: ResultMessage? = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, ResultMessage::class.java)
                    if (result != null) {
                        attachedView?.onSendCodeResult(result)
                    }
                }, {
            attachedView?.isAttached()
            // An ApiException shows its msg, or an empty string if that is null; any other error
            // shows a fixed text.
            attachedView?.showMessage(if (it is ApiException) it.msg ?: "" else "未知错误")
        }, {

        }, {
            // Calls getAttachedView, which shows the progress dialog in the activity.
            attachedView?.getAttachedView()
        })
    }

    fun bindPhone(mobile: String, password: String, code: String) {
        CommonUtils.subscribeWithCallbacks(RetrofitApi.instance.getApiService(2)
                .bindMobile(BindPhoneRequest(mobile, verCode = code, password =  Md5Util.md5(password + "#PASSWORD_SALT#")))
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()),
                {
                    val result: ResultMessage? = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, ResultMessage::class.java)
                    if (result != null) {
                        attachedView?.onBindResult(result)
                    }
                }, {
            // In bindPhone the dialog is dismissed only on this error path.
            attachedView?.isAttached()
            attachedView?.showMessage(if (it is ApiException) it.msg ?: "" else "未知错误")
        })
    }

}
