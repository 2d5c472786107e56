/*
 * Sends login, verification-code, password and phone-binding requests through
 * CommonUtils.subscribeBaseResponse, bound to the activity lifecycle, and reports each outcome to
 * the caller as a (status, message) pair: 0 for failure, 1 for success, 2 for a follow-up step.
 * Logins and password setting that succeed pass through saveLoginInfo. It stores the raw user JSON
 * under "userinfo", sets the application's userInfo, posts LoginEvent and reports a statistics
 * event for the login channel. It then uploads locally stored records, deleting each group from
 * the database only after the server answers with status 1.
 */
package com.solrelin.ui.me.login

import com.solrelin.util.Md5Util
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import com.umeng.analytics.MobclickAgent
import com.solrelin.MediaApplication
import com.solrelin.base.CommonUtils
import com.solrelin.base.LifecycleHolder
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.putSpValue
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.CollectEvent
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.UploadCollect
import com.solrelin.data.entity.request.BindPhoneRequest
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.UserInfo
import com.solrelin.data.entity.response.UserInfoResponse
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.launch.RedDotLoader
import com.solrelin.ui.me.MeRepository
import com.solrelin.ui.me.pdorbindmobile.PdOrBindPhoneMode
import com.solrelin.util.AesCipherUtil
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Desc : 登陆界面presenter
 */
class LoginPresenter(provider: LifecycleProvider<ActivityEvent>) : LifecycleHolder(provider) {

    /**
     * 发送验证码
     */
    fun sendSmsCode(phone: String, type: Int, back: (Int, String) -> Unit) {
        // Spaces are removed from the phone number first, and ResultCheckFunction is mapped onto
        // the stream before the success callback sees the response.
        CommonUtils.subscribeBaseResponse(lifecycleProvider, PdOrBindPhoneMode.newInstance().requestVerCode(phone.replace(" ",""), type).map(ResultCheckFunction())
                , { data ->
            val resultMessage = Gson2Json.instance.fromJson(data.data.toString(), ResultMessage::class.java)
            // The server's own status and message pass through unchanged. A payload that parses to
            // null falls to the ?: branch and reports status 0 with a generic text.
            resultMessage?.let {
                back.invoke(it.status, it.message)
            } ?: let {
                back.invoke(0, "网络异常，稍后再试")
            }
        }, {
            // The error callback's message may be null, and then the default text is used.
            back.invoke(0, it ?: "网络异常，稍后再试")
        })
    }

    /**
     * 验证码登录
     */
    fun loginWithSmsCode(phone: String, code: Int, back: (Int, String) -> Unit) {
        CommonUtils.subscribeBaseResponse(lifecycleProvider, LoginRepository.create().loginByCode2(phone.replace(" ",""), code).map(ResultCheckFunction())
                , { data ->
            val userInfo = Gson2Json.instance.fromJson(data.data.toString(), UserInfo::class.java)
            // The user is saved before the callback runs, so the application state and LoginEvent
            // are already in place when the caller reacts.
            saveLoginInfo(userInfo, data.data.toString(), 1)
            // is_new == 1 gives status 2, which lets the caller tell a newly created account from
            // an existing one (status 1).
            if (userInfo.is_new == 1) {
                back.invoke(2, "哇，登录成功了~")
            } else {
                back.invoke(1, "哇，登录成功了~")
            }
        }, {
            back.invoke(0, it ?: "网络好像出现异常了，稍后再看看")
        })
    }

    /**
     * 密码登录
     */
    fun loginWithPassword(phone: String, password: String, back: (Int, String) -> Unit) {
        CommonUtils.subscribeBaseResponse(lifecycleProvider, LoginRepository.create().loginByPassword2(phone.replace(" ",""), password).map(ResultCheckFunction())
                , { data ->
            val userInfo = Gson2Json.instance.fromJson(data.data, UserInfo::class.java)
            // Only a non-null payload is saved and reported as success. A null one gives status 0.
            if (data.data != null) {
                // Type 2 is reported under F_LOGIN_CODE, while the code login above uses type 1,
                // reported under F_LOGIN_PHONE.
                saveLoginInfo(userInfo, data.data.toString(), 2)
                back.invoke(1, "哇，登录成功了~")
            } else {
                back.invoke(0, "网络走丢了，稍等再试试看吧")
            }
        }, {
            back.invoke(0, it ?: "网络好像出现异常了，稍后再看看")
        })
    }

    /**
     * 第三方登录
     */
    fun loginWithThirdParty(type: String, args: Map<String, String>, back: (Int, String) -> Unit) {
        // The args are copied into a JSON object, and tt adds the current time in whole seconds.
        // For example, 1700000000123 ms becomes "1700000000".
        val params = JSONObject(args)
        params.put("tt", (System.currentTimeMillis() / 1000).toString())
        // The "uid" entry is sent separately, and the whole object, tt included, is sent as the
        // third argument. getString throws JSONException when args has no "uid".
        CommonUtils.subscribeBaseResponse(lifecycleProvider, MeRepository.create().loginWithSns(params.getString("uid"), type, params.toString()).map(ResultCheckFunction())
                , { response ->
            val str = Gson2Json.instance.fromJson(response.data, UserInfoResponse::class.java)
            // user_info arrives encrypted. It is AES-decrypted with a key taken from the MD5 of
            // the uid, and the decrypted text is what gets parsed and stored.
            val userInfoStr = AesCipherUtil.decrypt(Md5Util.md5(params.getString("uid")), str.user_info)
            val userInfo = Gson2Json.instance.fromJson(userInfoStr, UserInfo::class.java)
            // "wx" maps to login type 3 (WX sign-in). Every other type maps to 4 and is reported
            // as QQ.
            if (type == "wx") {
                saveLoginInfo(userInfo, userInfoStr!!.toString(), 3)
            } else {
                saveLoginInfo(userInfo, userInfoStr!!.toString(), 4)
            }
            // bind_mobile == 1 gives status 2 so the caller can ask for a phone number, even
            // though the user has already been saved as logged in.
            if (userInfo.bind_mobile == 1) {
                back.invoke(2, "需要绑定手机号码")
            } else {
                back.invoke(1, "哇，登录成功了~")
            }
        }, {
            back.invoke(0, it ?: "网络好像出现异常了，稍后再看看")
        })
    }

    /**
     * 验证验证码是否正确
     */
    fun verifyResetCode(phone: String, code: String, back: (Int, String) -> Unit) {
        CommonUtils.subscribeBaseResponse(lifecycleProvider, PdOrBindPhoneMode.newInstance().verifyPhoneByCode(phone.replace(" ",""), code).map(ResultCheckFunction())
                , { data ->
            val resultMessage = Gson2Json.instance.fromJson(data.data, ResultMessage::class.java)
            // Only a status of exactly 1 counts as verified. Any other value returns the server's
            // message with status 0.
            if (resultMessage.status != null && resultMessage.status == 1) {
                back.invoke(1, "验证成功，设置新密码")
            } else {
                back.invoke(0, resultMessage.message)
            }
        }, {
            back.invoke(0, it ?: "网络好像出现异常了，稍后再看看")
        })
    }

    /**
     * 重置密码
     */
    fun resetPassword(phone: String, password: String, code: String, back: (Int, String) -> Unit) {
        // The payload is ignored. Any response that passes ResultCheckFunction counts as a
        // successful reset.
        CommonUtils.subscribeBaseResponse(lifecycleProvider, PdOrBindPhoneMode.newInstance().resetPassword(phone.replace(" ",""), password, code).map(ResultCheckFunction()), { _ ->
            back.invoke(1, "重置密码成功")
        }, {
            back.invoke(0, it ?: "网络好像出现异常了，稍后再看看")
        })
    }

    /**
     * 绑定手机
     */
    fun bindMobile(phone: String, password: String, code: String, back: (Int, String) -> Unit) {
        // This uses API service 2 directly. The password is sent as the MD5 of the password with a
        // fixed suffix appended, not as plain text.
        CommonUtils.subscribeBaseResponse(lifecycleProvider, RetrofitApi.instance.getApiService(2)
                .bindMobile(BindPhoneRequest(phone.replace(" ",""), code, Md5Util.md5("$password#solrelin#"))).map(ResultCheckFunction()), { data ->
            val resultMessage = Gson2Json.instance.fromJson(data.data, ResultMessage::class.java)
            if (resultMessage.status != null && resultMessage.status == 1) {
                back.invoke(1, "绑定手机成功~")
            } else {
                back.invoke(0, resultMessage.message)
            }
        }, {
            back.invoke(0, it ?: "网络好像出现异常了，稍后再看看")
        })
    }

    /**
     * The steps run in this order: persist the JSON, track, set the in-memory user, post
     * LoginEvent, report the channel event, upload local records and load red dots. Because
     * userInfo is assigned before the post, LoginEvent subscribers can already read it.
     */
    private fun saveLoginInfo(userInfo: UserInfo, userInfoStr: String, loginType: Int) {
        // The preference write is skipped when the application instance or its context is null.
        MediaApplication.instance?.applicationContext?.apply {
            putSpValue("userinfo", userInfoStr)
        }
        AnalyticsTracker.trackLoginSuccess()
        MediaApplication.instance!!.userInfo = userInfo
        EventBus.getDefault().post(LoginEvent(true))
        // loginType 1–4 chooses the statistics id. Only 3 and 4 also register a profile sign-in
        // keyed by uid. Any other value reports nothing.
        when (loginType) {
            1 -> CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_LOGIN_PHONE, FeatureAndData.COMMON, ""))
            2 -> CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_LOGIN_CODE, FeatureAndData.COMMON, ""))
            3 -> {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_LOGIN_WX, FeatureAndData.COMMON, ""))
                MobclickAgent.onProfileSignIn("WX", userInfo.uid.toString())
            }
            4 -> {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_LOGIN_QQ, FeatureAndData.COMMON, ""))
                MobclickAgent.onProfileSignIn("QQ", userInfo.uid.toString())
            }
        }
        this.onLoginSuccess()
        RedDotLoader.loadRedDot()
    }

    private fun onLoginSuccess() {
        uploadLocalRecords()
    }

    /**
     * Rows whose isRead flag is set become history entries of (pageWidth, pageHeight). The other
     * rows add their pageWidth to a comma-joined id list.
     */
    private fun uploadLocalRecords() {//上传用户本地记录
        Logger.logError("----------------------------")
        Logger.logError("上传本地记录")
        Logger.logError("----------------------------")
        val chapterInfos = DBTool.instance.queryAllLocalCollects()
        var collectIds = ""
        val list = ArrayList<UploadCollect>()
        if (!chapterInfos.isNullOrEmpty()) {
            for (chapterInfo in chapterInfos) {
                if (chapterInfo.isRead) {
                    list.add(UploadCollect(chapterInfo.pageWidth, chapterInfo.pageHeight))
                } else {
                    collectIds += "," + chapterInfo.pageWidth
                }
            }
            // Each id is written with a leading comma, so the first one is dropped. For example,
            // unread rows with pageWidth 5 and 9 build ",5,9", which becomes "5,9".
            if (collectIds.startsWith(",")) {
                collectIds = collectIds.substring(1, collectIds.length)
            }
        }
        // The collect and history uploads are each sent only when their group is non-empty. They
        // run independently, with no ordering between them.
        if (collectIds.isNotEmpty()) {
            CommonUtils.subscribeWithCallbacks(RetrofitApi.instance.getApiService().uploadLocalCollect(collectIds),
                    { loginResponseInfo ->
                        if (loginResponseInfo.isSuccess) {
                            val resultMessage = Gson2Json.instance.fromJson(loginResponseInfo.data, ResultMessage::class.java)
                            if (resultMessage.status != null && resultMessage.status == 1) {
                                // The local collects are cleared only on status 1, and
                                // CollectEvent tells listeners to refresh. If the upload fails,
                                // the rows stay and are uploaded again on the next login.
                                DBTool.instance.deleteLocalCollects(false)
                                EventBus.getDefault().post(CollectEvent(true, -1))
                                Logger.logError("------>$collectIds")
                                Logger.logError("同步本地收藏成功")
                            }
                        }
                    },
                    { Logger.logError("同步本地收藏失败" + it) })
        }
        if (list.isNotEmpty()) {
            // The history list is serialized to JSON with toJson2 and sent as a single string.
            val record = Gson2Json.instance.toJson2(list)
            CommonUtils.subscribeWithCallbacks(RetrofitApi.instance.getApiService().uploadLocalHistory(record),
                    { loginResponseInfo ->
                        if (loginResponseInfo.isSuccess) {
                            val resultMessage = Gson2Json.instance.fromJson(loginResponseInfo.data, ResultMessage::class.java)
                            if (resultMessage.status != null && resultMessage.status == 1) {
                                // The true argument clears only the history-type local rows, not
                                // the collects.
                                DBTool.instance.deleteLocalCollects(true)
                                Logger.logError("同步本地历史成功")
                            }
                        }
                    },
                    { Logger.logError("同步本地历史记录失败" + it) })
        }
    }

    /**
     * register2 sets the password with the verification code. A non-null parsed user is saved as
     * login type 1 and reported with status 1.
     */
    fun setPassword(phone: String, verCode: String, password: String, back: (Int, String) -> Unit) {
        CommonUtils.subscribeBaseResponse(lifecycleProvider, LoginRepository.create().register2(phone.replace(" ",""), verCode, password).map(ResultCheckFunction())
                , { data ->
            val userInfo = Gson2Json.instance.fromJson(data.data, UserInfo::class.java)
            if (userInfo != null) {
                saveLoginInfo(userInfo, data.data.toString(), 1)
                back.invoke(1, "设置密码成功~")
            } else {
                back.invoke(0, "网络走丢了，稍等再试试看吧")
            }
        }, {
            back.invoke(0, it ?: "网络异常，稍后再试")
        })
    }

}
