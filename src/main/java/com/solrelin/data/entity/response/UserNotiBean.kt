/*
 * Holds comment counts plus notice and message lists, each defaulting to zero or empty.
 */
package com.solrelin.data.entity.response

data class UserNotiBean(
    val comment_count: Int= 0,
    val comment_like: Int= 0,
    val list: List<CommonNoti> = emptyList(),
    val message: List<MessageListBean> = emptyList()
)
