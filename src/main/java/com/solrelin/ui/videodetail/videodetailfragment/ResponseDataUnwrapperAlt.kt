/*
 * A failed response becomes a ServerException, and its message must be non-null because it is
 * force-unwrapped. Otherwise non-null data is replaced by its UTF-8 URL-decoded text, e.g. "x%2Cy"
 * becomes "x,y".
 */
package com.solrelin.ui.videodetail.videodetailfragment

import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.ServerException
import io.reactivex.functions.Function
import java.net.URLDecoder

object ResponseDataUnwrapperAlt: Function<BaseResponseInfo, BaseResponseInfo> {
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
