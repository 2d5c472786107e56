package com.solrelin.data.entity.response

import com.google.gson.a.c

class BaseDataResponseInfo {
    /**
     * 响应数据
     */
    @c(a = "data")
    var data:Any?=null

    /**
     * 返回状态信息
     */
    @c(a = "message")
    var message:Any?=null

    /**
     * 接口响应的状态码
     */
    @c(a = "status_code")
    var status_code=0

    /**
     * Only 200 counts as success; any other code, including the default 0, fails.
     */
    fun isSuccess() = status_code == 200
}
