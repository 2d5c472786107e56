package com.solrelin.data.entity.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 通知，通知列表把它交给通知详情页
 */
@Parcelize
data class NotificationListBean(
    var title: String = "",
    var time: String = "",
    var content: String = ""
) : Parcelable
