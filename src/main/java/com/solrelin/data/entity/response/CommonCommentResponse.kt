package com.solrelin.data.entity.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 评论列表和评论详情共用的评论
 */
@Parcelize
data class CommonCommentResponse(
    var id: Int,
    var avatar: String,
    var name: String,
    var time: String,
    var content: String,
    var count: String,
    var isLike: Int,
    var movie_id: Int = 0
) : Parcelable
