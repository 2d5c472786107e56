/*
 * Builds request objects for phone verification, phone change and password reset, and sends each
 * through the API service that RetrofitApi returns for argument 2. Every method hands back its
 * Observable of BaseResponseInfo unsubscribed, so the caller chooses when the call runs and how
 * the result is checked. Instances keep no state.
 */
package com.solrelin.ui.me.pdorbindmobile

import com.solrelin.util.Md5Util
import com.solrelin.base.BaseModel
import com.solrelin.data.entity.request.ChangePasswordRequest
import com.solrelin.data.entity.request.ChangePhoneRequest
import com.solrelin.data.entity.request.CheckOldPhoneRequest
import com.solrelin.data.entity.request.GetVerCodeRequest
import com.solrelin.data.entity.request.VerPhoneByCodeRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import io.reactivex.Observable

/**
 * Describe: 绑定手机
 */
class PdOrBindPhoneMode : BaseModel() {

    companion object {
        /**
         * Returns a fresh instance on each call; the presenter calls this once per request.
         */
        fun newInstance(): PdOrBindPhoneMode {
            return PdOrBindPhoneMode()
        }
    }

    fun requestVerCode(phone: String, type: Int): Observable<BaseResponseInfo> {
        val request = GetVerCodeRequest(phone, type)
        return RetrofitApi.instance.getApiService(2)
            .getCode(request)
    }

    /**
     * Uses the same suffix and hash as checkOldPhone, so changing one without the other makes the
     * two requests send different digests for the same password.
     */
    fun resetPassword(phone: String, password: String, verCode: String): Observable<BaseResponseInfo> {
        // The password is sent salted and MD5-hashed
        val request = ChangePasswordRequest(phone, Md5Util.md5("$password#SALT_PLACEHOLDER#"), verCode)
        return RetrofitApi.instance.getApiService(2)
            .changePassword(request)
    }

    fun changePhone2(phone: String, code: String): Observable<BaseResponseInfo> {
        val request = ChangePhoneRequest(phone, code)
        return RetrofitApi.instance.getApiService(2)
            .changePhone(request)
    }

    /**
     * Takes password first, but CheckOldPhoneRequest receives phone first, so callers must follow
     * this method's order rather than the request's.
     */
    fun checkOldPhone(password: String, phone: String): Observable<BaseResponseInfo> {
        val request = CheckOldPhoneRequest(phone, Md5Util.md5("$password#SALT_PLACEHOLDER#"))
        return RetrofitApi.instance.getApiService(2)
            .checkOldPhoneByPassword(request)
    }

    fun verifyPhoneByCode(phone: String, code: String): Observable<BaseResponseInfo> {
        val request = VerPhoneByCodeRequest(phone, code)
        return RetrofitApi.instance.getApiService(2)
            .checkPhoneByCode(request)
    }
}
