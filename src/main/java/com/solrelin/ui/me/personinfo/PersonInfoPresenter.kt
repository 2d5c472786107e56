/*
 * Presenter for the personal-info screen that runs the profile, avatar and third-party account
 * requests and reports each outcome to the attached PersonInfoView. Most calls go through the API
 * service from getApiService(2), pass through ResultCheckFunction and HttpResultFunction, and then
 * unwrap the JSON data of BaseResponseInfo with Gson. Every result goes through the nullable
 * attachedView, so a response that arrives after the view is gone is dropped. Binding a WeChat or
 * QQ account is a separate path through MeRepository, driven by bindThirdParty with the login data
 * map.
 */
package com.solrelin.ui.me.personinfo

import com.umeng.socialize.bean.SHARE_MEDIA
import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.subscribeBaseResponse
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.EditUserInfoRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.UserInfoAndBindStatus
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.me.MeRepository
import com.solrelin.util.Gson2Json
import com.solrelin.util.uploadImage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

class PersonInfoPresenter : MvpPresenter<PersonInfoView>() {

    /**
     * The request constructor takes introduce and image before touch, so the argument order
     * differs from this method's parameters.
     */
    fun updateUserInfo(nick_name: String, gender: Int, touch: String, introduce: String, image: String, birth: String) {

        val editUserInfoRequest = EditUserInfoRequest(nick_name, gender, introduce, image, touch, birth)

        RetrofitApi.instance.getApiService(2)
                .changeUserInfo(editUserInfoRequest)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    //修改用户信息成功
                    val baseResponse = it as BaseResponseInfo
                    // Null data after a successful call makes the presenter detach the view;
                    // non-null data is reported through onAllMarkedRead.
                    if (baseResponse.data == null) {
                        attachedView?.detach()
                    } else {
                        attachedView?.onAllMarkedRead()
                    }
                }, {
                    //修改信息失败
                    val msg = if(it is ApiException) {
                        // Code 1002 goes to showLoginExpired and returns early, so no second
                        // message is shown; other ApiExceptions show their msg or an empty string,
                        // and any other error shows a fixed fallback text.
                        if(it.code == 1002) {
                            attachedView?.showLoginExpired(it.msg!!)
                            return@subscribeWithCallbacks
                        } else
                            it.msg ?: ""
                    } else "未知错误"

                    attachedView?.showMessage(msg)
                }, { }, {
                    // Only updateUserInfo fills the fourth callback, calling showLoading;
                    // loadUserInfo leaves it empty.
                    attachedView?.showLoading()
                })

    }

    fun loadUserInfo() {
        RetrofitApi.instance.getApiService(2)
                .getUserInfo()
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    val baseResponse = it as BaseResponseInfo
                    // The data is parsed before the null check below; when data is null the view
                    // is detached and the parsed result is not used.
                    val destInfo = Gson2Json.instance.fromJson(baseResponse.data, UserInfoAndBindStatus::class.java)
                    if (baseResponse.data == null) {
                        attachedView?.detach()
                    } else {
                        attachedView?.showUserInfo(destInfo)
                    }

                }, { throwable ->
                    //获取失败
                    val msg = if(throwable is ApiException){
                        if(throwable.code == 1002) {
                            attachedView?.showLoginExpired(throwable.msg!!)
                            return@subscribeWithCallbacks
                        } else
                            throwable.msg ?: ""
                    } else "未知错误"

                    attachedView?.showMessage(msg)
                }, { }, { })
    }

    /**
     * uploadImage reports through its callback: status 1 passes msg to showUploadSuccess, any
     * other status passes it to showUploadFailure.
     */
    fun uploadAvatar(filepath: String) {
        uploadImage(filepath) { status, msg ->
            if(status == 1)
                attachedView?.showUploadSuccess(msg)
            else
                attachedView?.showUploadFailure(msg)
        }
    }



    /**
     * The parsed ResultMessage is passed on whole, and its status is not checked here, unlike
     * unbindQq.
     */
    fun unbindWeChat() {
        RetrofitApi.instance.getApiService(2).unBindWX().subscribeBaseResponse({
            val resultMessage = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
            attachedView?.showResultMessage(resultMessage)
        }, {
            attachedView?.showError(it)
        })
    }

    fun unbindQq() {
        RetrofitApi.instance.getApiService(2).unbindQQ().subscribeBaseResponse({
            val resultMessage = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
            // Any status other than 1, including 0, is shown as an error using the server message.
            if (resultMessage.status != 1) {
                attachedView?.showError(resultMessage.message)
            } else {
                attachedView?.showUnbindSuccess(resultMessage.message)
            }
        }, {
            attachedView?.showError(it)
        })
    }

    /**
     * Only WEIXIN is tested, so every other media type, not just QQ, takes the QQ path.
     */
    fun bindThirdParty(type: SHARE_MEDIA, map: Map<String, String>) {
        if (type == SHARE_MEDIA.WEIXIN) {
            //绑定微信逻辑
            bindWeChat(map)
        } else {
            //绑定QQ逻辑
            bindQq(map)
        }
    }

    /**
     * Copies the login map into JSON, adds a timestamp and sends it to MeRepository as the QQ
     * binding request; the work runs on the IO scheduler and results arrive on the main thread.
     */
    private fun bindQq(map: Map<String, String>) {
        try {
            val json = JSONObject(map)
            // The timestamp is in seconds, as a string: 1700000000123 ms becomes "1700000000".
            json.put("tt", (System.currentTimeMillis() / 1000).toString())
            // getString throws JSONException when the map has no uid, so no request is sent and
            // the view is not told.
            MeRepository.create()
                    .bindQq(json.getString("uid"), "qq", json.toString())
                    .map(ResultCheckFunction())
                    .onErrorResumeNext(HttpResultFunction())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val baseResponse = it as BaseResponseInfo
                        val resultMessage = Gson2Json.instance.fromJson(baseResponse.data, ResultMessage::class.java)
                        // Null parsed data shows nothing; errors here have no 1002 login-expired
                        // case.
                        if (resultMessage != null) {
                            attachedView?.showQqBindResult(resultMessage)
                        }
                    }) {
                        val msg = if (it is ApiException) {
                            it.msg ?: ""
                        } else "未知错误"
                        attachedView?.showMessage(msg)
                    }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


    /**
     * Same flow as bindQq, but sends platform tag "wx" and reports through showWeChatBindResult.
     */
    private fun bindWeChat(map: Map<String, String>) {
        try {
            val json = JSONObject(map)
            json.put("tt", (System.currentTimeMillis() / 1000).toString())
            MeRepository.create()
                    .bindWeChat(json.getString("uid"), "wx", json.toString())
                    .map(ResultCheckFunction())
                    .onErrorResumeNext(HttpResultFunction())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val baseResponse = it as BaseResponseInfo
                        val resultMessage = Gson2Json.instance.fromJson(baseResponse.data, ResultMessage::class.java)
                        if (resultMessage != null) {
                            attachedView?.showWeChatBindResult(resultMessage)
                        }
                    }) {
                        val msg = if (it is ApiException) {
                            it.msg ?: ""
                        } else "未知错误"
                        attachedView?.showMessage(msg)
                    }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
}
