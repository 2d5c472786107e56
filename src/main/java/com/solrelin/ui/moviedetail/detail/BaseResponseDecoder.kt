/*
 * An RxJava map step that rejects unsuccessful responses and URL-decodes the payload of successful
 * ones, before later steps parse it.
 */
package com.solrelin.ui.moviedetail.detail

import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.ServerException
import io.reactivex.functions.Function
import java.net.URLDecoder

internal class BaseResponseDecoder : Function<BaseResponseInfo, BaseResponseInfo> {

    companion object {
        val instance = BaseResponseDecoder()
    }

    override fun apply(t: BaseResponseInfo): BaseResponseInfo {
        return decodeResponse(t)
    }

    private fun decodeResponse(response: BaseResponseInfo): BaseResponseInfo {

        if (!response.isSuccess) {
            // A failure becomes a ServerException carrying the status code. The message must be
            // non-null here, or the !! throws a NullPointerException.
            throw ServerException(response.status_code, response.message!!)
        }
        if (response.data != null) {
            // Decodes as UTF-8, so percent sequences become characters and '+' becomes a space.
            // The field is replaced in place and the same object is returned.
            response.data = URLDecoder.decode(response.data.toString(), "utf-8")
        }
        return response
    }
}
