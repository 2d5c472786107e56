/*
 * Builds login and registration requests and returns the API's Observable without subscribing, so
 * the caller picks threads and handles the response. Both password-based calls hash the password
 * with a fixed suffix appended before it is sent. Every request carries the push token from
 * MediaApplication as its device id.
 */
package com.solrelin.ui.me.login

import com.solrelin.util.Md5Util
import com.solrelin.MediaApplication
import com.solrelin.base.BaseModel
import com.solrelin.data.entity.request.LoginByPasswordRequest
import com.solrelin.data.entity.request.LoginByVerCodeRequest
import com.solrelin.data.entity.request.RegisterRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import io.reactivex.Observable

class LoginRepository : BaseModel() {

    fun loginByPassword2(phone: String, password: String): Observable<BaseResponseInfo> {
        // register2 appends the same suffix, so a password registered there hashes to the value
        // this login later sends; changing one without the other would break login.
        val md5 = Md5Util.md5(password + "#solrelin#")
        val deviceId = MediaApplication.getPushToken()
        val loginRequest = LoginByPasswordRequest(phone, md5, deviceId)
        return RetrofitApi.instance.getApiService(2).loginByPassword(loginRequest)
    }

    fun loginByCode2(phone: String, code: Int): Observable<BaseResponseInfo> {
        // The numeric code is sent as its decimal string, so 4821 is sent as "4821".
        val loginRequest = LoginByVerCodeRequest(phone, code.toString(), MediaApplication.getPushToken())
        return RetrofitApi.instance.getApiService(2).loginByCode(loginRequest)
    }

    fun register2(phone: String, code: String, password: String): Observable<BaseResponseInfo> {
        val md5 = Md5Util.md5(password + "#solrelin#")
        val deviceId = MediaApplication.getPushToken()
        val registerRequest = RegisterRequest(phone, code, md5,deviceId)
        return RetrofitApi.instance.getApiService(2).register(registerRequest)
    }


    companion object Factory {
        /**
         * Returns a new instance on each call; nothing is cached between calls.
         */
        fun create(): LoginRepository {
            return LoginRepository()
        }
    }
}
