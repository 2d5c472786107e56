/*
 * Map step that turns an unsuccessful response into a stream error and URL-decodes the data of a
 * successful one.
 */
package com.solrelin.ui.noveldetail.detail

import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.ServerException
import io.reactivex.functions.Function
import java.net.URLDecoder

object ServerResultFunction : Function<BaseResponseInfo, BaseResponseInfo> {
    @Throws(Exception::class)
    override fun apply(baseResponseInfo: BaseResponseInfo): BaseResponseInfo {

        if (!baseResponseInfo.isSuccess) {
            // A thrown ServerException carries status_code and message, and it ends the stream
            // through its error path.
            throw ServerException(baseResponseInfo.status_code, baseResponseInfo.message!!)
        }
        if (baseResponseInfo.data != null) {
            // Decodes in place as UTF-8 and mutates the passed object, so "a%20b" or "a+b" both
            // become "a b". Null data is left untouched.
            baseResponseInfo.data = URLDecoder.decode(baseResponseInfo.data.toString(), "utf-8")
        }

        return baseResponseInfo
    }
}
