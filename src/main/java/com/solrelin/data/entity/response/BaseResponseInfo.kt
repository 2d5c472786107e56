/*
 * Holds a server reply: Gson fills the code, message and untyped data by key, and alert by its
 * field name.
 */
package com.solrelin.data.entity.response

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.solrelin.common.bean.AlertBean

class BaseResponseInfo {

    @SerializedName("status_code")
    var status_code = 0

    @SerializedName("message")
    var message: String? = ""

    @SerializedName("data")
    var data: Any? = null

    var alert: AlertBean? = null

    /**
     * Only code 200 counts as success, so the default 0 counts as failure.
     */
    val isSuccess: Boolean
        get() = status_code == 200

    override fun toString(): String {
        val baseResponse = GsonBuilder()
            .serializeNulls()
            .create()

        // The data is serialized with nulls kept, while the message is inserted unquoted.
        return "[http response]{\"code\": $status_code,\"msg\":$message,\"result\":${baseResponse.toJson(data)}}"
    }
}
