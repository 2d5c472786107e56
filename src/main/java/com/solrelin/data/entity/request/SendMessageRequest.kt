/*
 * Message request bundling required content text with message_id and id integers.
 */
package com.solrelin.data.entity.request

class SendMessageRequest(
        var content: String,
        var message_id: Int,
        var id:Int
)
