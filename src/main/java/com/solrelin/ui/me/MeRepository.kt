/*
 * Builds the network calls for login, social account binding, the check-in gift and
 * recommendations, each returned as an Observable for the caller to subscribe to. The three
 * account methods fill the same LoginRequest fields and differ only in the endpoint they call.
 * Callers such as MePresenter get an instance through Factory.
 */
package com.solrelin.ui.me

import com.solrelin.MediaApplication
import com.solrelin.base.BaseModel
import com.solrelin.data.entity.request.LoginRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.AesCipherUtil
import com.solrelin.util.Md5Util
import io.reactivex.Observable

class MeRepository : BaseModel() {

    /**
     * Each create call returns a new instance, so no instance is shared.
     */
    companion  object  Factory{
       fun create(): MeRepository{
            return MeRepository()
        }
    }

    /**
     * 登录
     */
    fun loginWithSns(sns_id: String, sns_type: String, snsinfo: String): Observable<BaseResponseInfo> {
        val request = LoginRequest()
        request.sns_id = sns_id
        request.sns_type = sns_type
        request.xg_token = MediaApplication.xgToken
        try {
            // sns_info holds snsinfo encrypted with the MD5 of sns_id as the first argument. If
            // encryption throws, the request is still sent without sns_info assigned.
            request.sns_info = AesCipherUtil.encrypt(Md5Util.md5(sns_id), snsinfo)
        } catch (e: Exception) {
        }
        return RetrofitApi.instance.getApiService(2).login(request)
    }

    /**
     * 绑定微信
     */
    fun bindWeChat(sns_id: String, sns_type: String, snsinfo: String): Observable<BaseResponseInfo> {
        val request = LoginRequest()
        request.sns_id = sns_id
        request.sns_type = sns_type
        request.xg_token = MediaApplication.xgToken
        try {
            // Same request construction as loginWithSns; only the endpoint differs.
            request.sns_info = AesCipherUtil.encrypt(Md5Util.md5(sns_id), snsinfo)
        } catch (e: Exception) {
        }
        return RetrofitApi.instance.getApiService(2).bindWX(request)
    }

    /**
     * 绑定QQ
     */
    fun bindQq(sns_id: String, sns_type: String, snsinfo: String): Observable<BaseResponseInfo> {
        val request = LoginRequest()
        request.sns_id = sns_id
        request.sns_type = sns_type
        request.xg_token = MediaApplication.xgToken
        try {
            request.sns_info = AesCipherUtil.encrypt(Md5Util.md5(sns_id), snsinfo)
        } catch (e: Exception) {
        }

        return RetrofitApi.instance.getApiService(2).bindQQ(request)
    }

    /**
     * 签到礼包
     */
    fun checkInGift2(): Observable<BaseResponseInfo> = RetrofitApi.instance.getApiService(2).checkInGift()

    /**
     * 用户推荐
     */
    fun userRecommend2(): Observable<BaseResponseInfo> = RetrofitApi.instance.getApiService(2).userRecommend()


}
