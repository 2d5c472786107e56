package com.solrelin.data.entity.response

/**
 * Every field has a default, so an instance can be built without arguments.
 */
data class AuthorRankingBean(
    //关注数
    val attention: Int = 0,
    //作者头像
    val avatar: String = "",
    //粉丝数
    val fans: Int = 0,
    //作者id
    val id: Int = 0,
    //是否关注
    val isFollow: Int = 0,
    // 作者昵称
    val name: String = "",
    //标签
    val tags: String = ""
)
