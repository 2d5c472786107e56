/*
 * Comment request whose text defaults to null and whose ids default to zero until assigned.
 */
package com.solrelin.data.entity.request

class SendCommentRequest {
    var comments: String? = null
    var movies_id: Int = 0
    var reply_id: Int = 0
}
