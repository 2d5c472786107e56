/*
 * Joins two response envelopes into one GiftBean: the first envelope's data is URL-decoded and
 * parsed as an AdmireCountBean, and the second's as a list of AdmireGiftBean.
 * PlayRollPresenter.loadGifts passes it to Observable.zip, so apply runs once for each pair of
 * responses.
 */
package com.solrelin.ui.play.playroll

import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.GiftBean
import com.solrelin.util.Gson2Json
import io.reactivex.functions.BiFunction

object AdmireGiftZipper : BiFunction<BaseResponseInfo, BaseResponseInfo, GiftBean> {


    override fun apply(t1: BaseResponseInfo, t2: BaseResponseInfo): GiftBean {

        return zipAdmireAndGifts(t1, t2)
    }

    private fun zipAdmireAndGifts(admireCountInfo: BaseResponseInfo, giftList: BaseResponseInfo): GiftBean {
        val admireCount = Gson2Json.instance.fromJson(CommonUtils.decodeUrl(admireCountInfo.data.toString()), AdmireCountBean::class.java)

        // The anonymous TypeToken subclass keeps the List element type available to Gson at
        // runtime.
        val gifts = Gson2Json.instance.
                fromJsonList<AdmireGiftBean>(CommonUtils.decodeUrl(giftList.data.toString()), object : TypeToken<List<AdmireGiftBean>>() {}.type)

        return GiftBean(gifts, admireCount)
    }
}
