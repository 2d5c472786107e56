package com.solrelin.data.entity

/**
 * 弹幕位置
 */
data class DanMuLocationEvent(var movieId: Int, var chapterId: Int, var imageId: Int)
