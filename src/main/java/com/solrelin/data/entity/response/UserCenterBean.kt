/*
 * Holds a user's profile summary; every field defaults to an empty string, zero or an empty tag
 * list.
 */
package com.solrelin.data.entity.response

data class UserCenterBean(
    val avatar: String= "",
    val fans_num: Int= 0,
    val follow_num: String= "",
    val is_author: Int= 0,
    val like_num: Int= 0,
    val nick_name: String= "",
    val profile: String= "",
    val tags: List<TypeListBean.TagsBean> = emptyList(),
    val user_id: Int= 0
)
