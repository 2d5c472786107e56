package com.solrelin.data.entity.response

/**
 * 与 BaseResponseInfo 相同的返回结构，data 为指定类型
 */
class BaseResult<T> {
    var status_code = 0
    var message: String? = ""
    var data: T? = null
}
