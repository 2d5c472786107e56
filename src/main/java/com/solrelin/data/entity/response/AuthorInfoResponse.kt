package com.solrelin.data.entity.response

import androidx.databinding.BaseObservable
import com.solrelin.data.entity.Form
import com.solrelin.data.entity.Tags

/**
 * 作者主页信息
 */
data class AuthorInfoResponse(
    var id: Int = 0,
    var user_id: Int = 0,
    var nick_name: String = "",
    var avatar: String = "",
    var profile: String = "",
    var sex: Int = 0,
    @get:JvmName("getIs_author")
    var is_author: Int = 0,
    @get:JvmName("getIsFollow")
    var isFollow: Int = 0,
    var cancel: Int = 0,
    var movies_count: String = "",
    var fans_num: String = "",
    var like_num: String = "",
    var tags: List<Tags> = listOf(),
    var forms: List<Form> = listOf()
) : BaseObservable()
