package com.solrelin.data.entity.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 作品详情里的作者信息
 */
@Parcelize
data class AuthorBaseInfoBean(
    var id: Int = 0,
    var name: String = "",
    var avatar: String = "",
    var isFollow: Int = 0,
    var hits: String = "",
    var movie_num: String = "",
    var like_num: String = "",
    var fans_num: String = ""
) : Parcelable
