/*
 * Builds request objects and sends them through RetrofitApi's service 2, returning Observables of
 * BaseResponseInfo for recharge info, payment order creation and order status lookup. It holds no
 * state, so newInstance simply gives a fresh instance for each call.
 */
package com.solrelin.ui.me.userrecharge

import com.solrelin.base.BaseModel
import com.solrelin.data.entity.request.OrderRequest
import com.solrelin.data.entity.request.PayOrderRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import io.reactivex.Observable

class UserRechargeMode:BaseModel(){

    companion object {

        fun newInstance():UserRechargeMode{

            return UserRechargeMode()
        }

    }

    /**
     * 加载用户忧惠和充值信息
     */
    fun fetchUserRecharge(): Observable<BaseResponseInfo> = RetrofitApi.instance.getApiService(2).userRecharge()

    /**
     * 产生支付订单
     */
    fun createPayOrder(goodId:Int, msg:String, pay_type:Int, moviesId:Int, chapterId:Int):Observable<BaseResponseInfo> {
        // Each argument is copied into its request field; msg goes into from_str, and movie and
        // chapter ids of 0 are sent as given.
        val request = PayOrderRequest()
        request.from_str = msg
        request.goods_id = goodId
        request.pay_type = pay_type
        request.movies_id = moviesId
        request.chapter_id = chapterId
        return RetrofitApi.instance.getApiService(2).payOrder(request)
    }

    /**
     * 查询订单状态
     */
    fun queryOrder2(tradeNo : String?):Observable<BaseResponseInfo> {
        // tradeNo may be null and is passed through unchanged.
        val request = OrderRequest()
        request.trade_no = tradeNo
        return RetrofitApi.instance.getApiService(2).queryOrder(request)
    }
}
