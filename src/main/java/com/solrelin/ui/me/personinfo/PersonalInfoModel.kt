/*
 * Keeps a user's profile and QQ/WeChat binding status in userInfoLiveData and changes them through
 * network calls. Binding first authorizes through UMShareAPI and then posts the returned platform
 * data to MeRepository. Bind, unbind and avatar results change the object already held in
 * userInfoLiveData and then assign it again so observers hear about it. Every result handler runs
 * on the main thread, so LiveData is set with value. The avatar path needs getUserInfo to have
 * filled userInfoLiveData first, and it reuses updateUserInfo to send the changed profile.
 */
package com.solrelin.ui.me.personinfo

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.solrelin.MediaApplication
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.UserInfo
import com.solrelin.data.entity.response.UserInfoAndBindStatus
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.me.MeRepository
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.Gson2Json
import com.solrelin.util.uploadImage
import com.solrelin.util.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

class PersonalInfoModel : ViewModel() {

    /** 用户信息和绑定状态 */
    val userInfoLiveData: MutableLiveData<UserInfoAndBindStatus> = MutableLiveData()
    /**
     * Only getUserInfo sets this, to true, when the error text contains "1002".
     */
    val expiredLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val flagLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /** 账号授权管理 */
    private var shareApi: UMShareAPI? = null

    /**
     * Parses the response data into UserInfoAndBindStatus and publishes it; on error it shows the
     * message as a toast.
     */
    fun getUserInfo() {
        CommonUtils.subscribeBaseResponse(
                RetrofitApi.instance.getApiService(2).getUserInfo(), {
            val userInfoAndBindStatus = Gson2Json.instance.fromJson(it.data, UserInfoAndBindStatus::class.java)
            userInfoLiveData.value = userInfoAndBindStatus
        }, { errorMsg ->
            // 错误信息含 1002 时标记为登录失效
            if (errorMsg != null && errorMsg.contains("1002")) {
                expiredLiveData.value = true
            }
            CommonUtils.showToastForViewModel(this, errorMsg)
        })
    }

    /**
     * shareApi is created from the application context on the first login call and reused after
     * that. If QQ is not installed, a toast is shown and no authorization starts.
     */
    fun loginWithQQ(activity: Activity) {
        if (shareApi == null) {
            shareApi = UMShareAPI.get(MediaApplication.getInstance()!!.applicationContext)
        }
        if (!shareApi!!.isInstall(activity, SHARE_MEDIA.QQ)) {
            CommonUtils.showToastForViewModel(this, "您还没安装QQ，请安装QQ后重新登录")
            return
        }
        authorize(activity, SHARE_MEDIA.QQ)
    }

    /**
     * Same flow as loginWithQQ, checking for and authorizing WeChat instead.
     */
    fun loginWithWeixin(activity: Activity) {
        if (shareApi == null) {
            shareApi = UMShareAPI.get(MediaApplication.getInstance()!!.applicationContext)
        }
        if (!shareApi!!.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            CommonUtils.showToastForViewModel(this, "您还没安装微信，请安装微信后重新登录")
            return
        }
        authorize(activity, SHARE_MEDIA.WEIXIN)
    }

    /**
     * When status is 1, isBindWx in the current value becomes 1, the value is published again and
     * the server message is shown. Any other status, or a request error, goes to callback instead.
     */
    fun unBindByWX(callback: (String?) -> Unit) {
        CommonUtils.subscribeBaseResponse(
                RetrofitApi.instance.getApiService(2).unBindWX(), {
            val result = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
            if (result.status == 1) {
                val userInfoAndBindStatus = userInfoLiveData.value
                userInfoAndBindStatus?.let { it ->
                    val bindStatus2 = it.bindStatus
                    bindStatus2?.isBindWx = 1
                }
                // Assigning the same mutated object again is what notifies observers. If no value
                // was loaded yet, this sets null again.
                userInfoLiveData.value = userInfoAndBindStatus
                CommonUtils.showToastForViewModel(this, result.message)
            } else
                callback(result.message)
        }, {
            callback(it)
        })
    }

    /**
     * Mirrors unBindByWX but sets isBindqq to 1.
     */
    fun unbindBydQQ(callback: (String?) -> Unit) {
        CommonUtils.subscribeBaseResponse(
                RetrofitApi.instance.getApiService(2).unbindQQ(), {
            val result = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
            if (result.status == 1) {
                val userInfoAndBindStatus = userInfoLiveData.value
                userInfoAndBindStatus?.let { it ->
                    val bindStatus2 = it.bindStatus
                    bindStatus2?.isBindqq = 1
                }
                userInfoLiveData.value = userInfoAndBindStatus
                CommonUtils.showToastForViewModel(this, result.message)
            } else
                callback(result.message)
        }, {
            callback(it)
        })
    }


    /**
     * Each platform info result is routed to the matching bind method. Errors are only tracked,
     * and start or cancel do nothing.
     */
    private fun authorize(activity: Activity, platform: SHARE_MEDIA) {
        shareApi?.getPlatformInfo(activity, platform, object : UMAuthListener {
            override fun onStart(shareMedia: SHARE_MEDIA) {
            }

            override fun onComplete(shareMedia: SHARE_MEDIA, i: Int, map: Map<String, String>) {
                // The choice uses the platform argument captured from the caller, not the
                // shareMedia that the callback reports.
                if (platform == SHARE_MEDIA.WEIXIN) {
                    bindWxAccount(map)
                } else {
                    bindQqAccount(map)
                }
            }

            override fun onError(shareMedia: SHARE_MEDIA, i: Int, throwable: Throwable) {
                AnalyticsTracker.trackLoginFail()
            }

            override fun onCancel(shareMedia: SHARE_MEDIA, i: Int) {
            }
        })
    }

    /**
     * Sends the authorization map as JSON to bind QQ. If the map has no "uid" key, getString
     * throws JSONException, which is caught and printed, so no request is made.
     */
    private fun bindQqAccount(map: Map<String, String>) {
        try {
            val data = JSONObject(map)
            // This is the current time in whole seconds, so 1234567 ms becomes "1234".
            val tt = (System.currentTimeMillis() / 1000).toString()
            data.put("tt", tt)
            // The request runs on the IO scheduler and its results are observed on the main
            // thread, so the LiveData setter below is called on the main thread.
            MeRepository.create()
                    .bindQq(data.getString("uid"), "qq", data.toString())
                    .map(ResultCheckFunction())
                    .onErrorResumeNext(HttpResultFunction())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ info ->
                        val result = Gson2Json.instance.fromJson((info as BaseResponseInfo).data, ResultMessage::class.java)
                        if (result.status == 1) {
                            val userInfoAndBindStatus = userInfoLiveData.value
                            userInfoAndBindStatus?.let { it ->
                                val bindStatus2 = it.bindStatus
                                // A successful bind stores 2, while a successful unbind stores 1.
                                bindStatus2?.isBindqq = 2
                            }
                            userInfoLiveData.value = userInfoAndBindStatus
                            CommonUtils.showToastForViewModel(this, "保存成功~")
                        } else
                            CommonUtils.showToastForViewModel(this, result.message)
                    }, { err -> CommonUtils.showToastForViewModel(this, err.message) })
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Same as bindQqAccount for WeChat with type "wx", except that a successful bind shows no
     * toast.
     */
    private fun bindWxAccount(map: Map<String, String>) {
        try {
            val data = JSONObject(map)
            val tt = (System.currentTimeMillis() / 1000).toString()
            data.put("tt", tt)
            MeRepository.create()
                    .bindWeChat(data.getString("uid"), "wx", data.toString())
                    .map(ResultCheckFunction())
                    .onErrorResumeNext(HttpResultFunction())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ info ->
                        val result = Gson2Json.instance.fromJson((info as BaseResponseInfo).data, ResultMessage::class.java)
                        if (result.status == 1) {
                            val userInfoAndBindStatus = userInfoLiveData.value
                            userInfoAndBindStatus?.let { it ->
                                val bindStatus2 = it.bindStatus
                                bindStatus2?.isBindWx = 2
                            }
                            userInfoLiveData.value = userInfoAndBindStatus
                        } else
                            CommonUtils.showToastForViewModel(this, result.message)
                    }, { err -> CommonUtils.showToastForViewModel(this, err.message) })
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


    /**
     * When info is null, the snsUserInfo already in userInfoLiveData is sent. If neither exists,
     * the user is asked to log in and nothing is sent.
     */
    fun updateUserInfo(info: UserInfo?) {
        var updateInfo = info
        if (updateInfo == null) {
            updateInfo = userInfoLiveData.value?.snsUserInfo
        }
        if (updateInfo == null) {
            CommonUtils.showToastForViewModel(this, "请登录")
            return
        }
        // The server receives sex copied from gender.
        updateInfo.sex = updateInfo.gender
        // A val copy lets the success lambda capture the non-null value.
        val finalInfo: UserInfo = updateInfo
        CommonUtils.subscribeBaseResponse(
                RetrofitApi.instance.getApiService().updateUserInfo(finalInfo), {
            // The profile is stored in MediaApplication only after the server accepts the update.
            saveUserInfo(finalInfo)
            CommonUtils.showToastForViewModel(this, "已保存~")
        }, { msg -> CommonUtils.showToastForViewModel(this, msg) })
    }

    /**
     * 保存用户信息
     */
    private fun saveUserInfo(userInfo: UserInfo) {
        val mediaApplication = MediaApplication.getInstance()
        mediaApplication?.setUserInfo(userInfo)
    }


    /**
     * On success (succeed == 1), message holds the uploaded avatar value, which becomes
     * snsUserInfo.avatar before the profile is sent. Otherwise message is shown as a toast.
     */
    fun uploadAvatarAndUserInfo(avatarPath: String) {
        uploadImage(avatarPath) { succeed, message ->
            if (succeed == 1) {
                Logger.logDebug("个人信息页上传头像成功， 准备上传用户信息")
                // This requires userInfoLiveData and its snsUserInfo to be non-null already, or
                // the !! operators throw.
                val userInfoAndBindStatus = userInfoLiveData.value!!
                val newUserInfo = userInfoAndBindStatus.snsUserInfo
                newUserInfo!!.avatar = message
                userInfoLiveData.value = userInfoAndBindStatus
                // Passing null makes updateUserInfo send the snsUserInfo that was just changed.
                updateUserInfo(null)
            } else {
                CommonUtils.showToastForViewModel(this, message)
            }
        }
    }
}
