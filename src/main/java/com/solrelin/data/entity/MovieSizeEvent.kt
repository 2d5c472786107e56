package com.solrelin.data.entity

/**
 * 小视频的数量
 */
data class MovieSizeEvent(var size: Int = 0)
