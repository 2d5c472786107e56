package com.solrelin.data.net

/**
 * 服务端返回的 status_code 不是 200 时抛出
 */
class ServerException(status_code: Int, message: String) : ApiException(status_code, message)
