/*
 * Generic response envelope whose data, message and status_code fields Gson maps by their
 * SerializedName JSON keys.
 */
package com.solrelin.data.entity.response

import com.google.gson.annotations.SerializedName

class BaseDataResponseInfo {
    /**
     * 响应数据
     */
    @SerializedName(value = "data")
    var data:Any?=null

    /**
     * 返回状态信息
     */
    @SerializedName(value = "message")
    var message:Any?=null

    /**
     * 接口响应的状态码
     */
    @SerializedName(value = "status_code")
    var status_code=0

    /**
     * Success means status_code is exactly 200, so the default 0 counts as failure.
     */
    fun isSuccess() = status_code == 200
}
