package com.solrelin.data.net

import com.solrelin.data.entity.response.BaseResponseInfo
import io.reactivex.functions.Function

/**
 * 检查返回结果：status_code 不是 200 时抛出 ServerException(status_code, message)
 */
class ResultCheckFunction : Function<BaseResponseInfo, BaseResponseInfo> {
    override fun apply(baseResponseInfo: BaseResponseInfo): BaseResponseInfo {
        if (!baseResponseInfo.isSuccess) {
            throw ServerException(baseResponseInfo.status_code, baseResponseInfo.message ?: "")
        }
        return baseResponseInfo
    }
}
