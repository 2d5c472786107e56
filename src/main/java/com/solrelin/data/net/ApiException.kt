package com.solrelin.data.net

/**
 * 接口错误：code 为服务端 status_code（或 HTTP 状态码、本地错误码），msg 为提示文字
 */
open class ApiException(val code: Int, val msg: String?) : RuntimeException(msg)
