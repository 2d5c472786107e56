package com.solrelin.data.entity

import com.google.gson.annotations.SerializedName

/**
 * 视频是否全部完结的标记
 */
data class OverShow(@SerializedName("movie_over") var isFinished: Int,
                    @SerializedName("tips") var message: String)
