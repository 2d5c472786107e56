package com.solrelin.data.net

import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.ui.noveldetail.detail.ServerResultFunction
import io.reactivex.functions.Function

/**
 * 检查返回结果：status_code 不是 200 时抛出 ServerException(status_code, message)，成功时 data 做 URL 解码
 */
class ResultCheckFunction : Function<BaseResponseInfo, BaseResponseInfo> {
    override fun apply(baseResponseInfo: BaseResponseInfo): BaseResponseInfo = ServerResultFunction.apply(baseResponseInfo)
}
