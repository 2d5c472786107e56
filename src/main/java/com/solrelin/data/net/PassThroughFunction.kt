/*
 * Returns its BaseResponseInfo argument itself. It shares ResultCheckFunction's signature, so
 * either one can fill the same mapping step.
 */
package com.solrelin.data.net

import com.solrelin.data.entity.response.BaseResponseInfo
import io.reactivex.functions.Function

/**
 * 不检查 status_code，原样返回
 */
class PassThroughFunction : Function<BaseResponseInfo, BaseResponseInfo> {
    override fun apply(baseResponseInfo: BaseResponseInfo): BaseResponseInfo = baseResponseInfo
}
