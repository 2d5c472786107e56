/*
 * The same success check and UTF-8 URL decoding, applied to the relate-album stream in
 * loadMovieRelate.
 */
package com.solrelin.ui.noveldetail.detail

import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.ServerException
import io.reactivex.functions.Function
import java.net.URLDecoder

object ServerResultFunctionCopy : Function<BaseResponseInfo, BaseResponseInfo> {
    @Throws(Exception::class)
    override fun apply(baseResponseInfo: BaseResponseInfo): BaseResponseInfo {

        if (!baseResponseInfo.isSuccess) {
            // A failed response raises ServerException, so zip fails the combined relate load.
            throw ServerException(baseResponseInfo.status_code, baseResponseInfo.message!!)
        }
        if (baseResponseInfo.data != null) {
            // The stored data is replaced by its decoded string, and the same instance is
            // returned.
            baseResponseInfo.data = URLDecoder.decode(baseResponseInfo.data.toString(), "utf-8")
        }

        return baseResponseInfo
    }
}
