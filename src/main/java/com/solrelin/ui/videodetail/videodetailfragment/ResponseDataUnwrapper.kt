/*
 * Mapping step that throws ServerException with the status code and message when a response
 * failed. Otherwise it URL-decodes non-null data as UTF-8 in place, so "a%20b+c" becomes "a b c".
 */
package com.solrelin.ui.videodetail.videodetailfragment

import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.ServerException
import io.reactivex.functions.Function
import java.net.URLDecoder

object ResponseDataUnwrapper : Function<BaseResponseInfo, BaseResponseInfo> {
    override fun apply(t: BaseResponseInfo): BaseResponseInfo {
        if (!t.isSuccess) {
            throw ServerException(t.status_code, t.message!!)
        }
        if (t.data != null) {
            t.data = URLDecoder.decode(t.data.toString(), "utf-8")
        }
        return t
    }
}
