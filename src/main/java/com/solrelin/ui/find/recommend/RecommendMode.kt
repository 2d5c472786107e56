/*
 * Builds the network requests behind the recommendation screen: banners, push data, the
 * change-batch recommendation list and device activation. Each method only assembles a request and
 * returns the Retrofit Observable without subscribing, so threading, result checking and error
 * handling are left to the caller, here RecommendPresenter. Activation gathers device and app
 * details from SystemUtils and the push token before sending.
 */
package com.solrelin.ui.find.recommend

import com.solrelin.MediaApplication
import com.solrelin.base.BaseModel
import com.solrelin.data.entity.request.ActivateRequest
import com.solrelin.data.entity.request.ChangeDataRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Logger
import com.solrelin.util.SystemUtils
import io.reactivex.Observable

class RecommendMode : BaseModel() {


    fun loadBanners(): Observable<BaseResponseInfo> {
        return RetrofitApi.instance.getApiService(2)
                .getBanners()
    }

    fun loadPush(): Observable<BaseResponseInfo> {
        return RetrofitApi.instance.getApiService(2)
                .getPush()
    }

    /**
     * 换一换
     * @return 推荐结果
     */
    fun changeRecommendData(recommendId: Int): Observable<BaseResponseInfo> {
        val recommendRequest= ChangeDataRequest()
        recommendRequest.recommend_id=recommendId
        return RetrofitApi.instance.getApiService(2)
                .changeData(recommendRequest)
    }

    /**
     * 激活接口
     * @param imei 序列号
     */
    fun activate2(imei: String): Observable<BaseResponseInfo> {

        val channel = SystemUtils.getChannel()
        val phoneType = SystemUtils.getSystemModel()
        val osver = SystemUtils.getSystemVersion()
        val version_name = SystemUtils.getVersionName()
        val version_code = SystemUtils.getVersionCode()
        val devicetoken = MediaApplication.getPushToken()
        // Identifiers that may be unavailable fall back to empty strings, so the request never
        // carries null for mac, openudid, androidid or uuid.
        val mac = SystemUtils.getMacAddress() ?: ""
        val openudid = SystemUtils.getDeviceUuid() ?: ""
        val androidid =  SystemUtils.getAndroidId()?: ""
        val uuid = SystemUtils.getDeviceSerial() ?: ""

        // Argument order must match the ActivateRequest constructor; the platform value is fixed
        // to android.
        val activateRequest = ActivateRequest("android", channel, phoneType, imei, osver, version_name, version_code, devicetoken, mac, openudid, androidid, uuid)

        Logger.logDebugWithTag("systemInfo-->", "\nmac:  ${activateRequest.mac},\n" +
                "openudid:${activateRequest.openudid},\n" +
                "androidid:${activateRequest.androidid},\n" +
                "uuid:${activateRequest.uuid}" +
                "\nmodel:${activateRequest.phone_type},\n" +
                "version:${activateRequest.osver},\n" +
                "imei:$imei")

        return RetrofitApi.instance.getApiService(2)
                .activate(activateRequest)

    }

    /**
     * Each call builds a fresh model, and the presenter creates one per request.
     */
    companion object {
        fun newInstance(): RecommendMode {
            return RecommendMode()
        }
    }
}
