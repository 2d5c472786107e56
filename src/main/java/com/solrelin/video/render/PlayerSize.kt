/*
 * Holds the current player width and height for shared use; both stay 0 until set.
 */
package com.solrelin.video.render

/**
 * 当前播放器的尺寸，切换视频时按视频比例更新
 */
object PlayerSize {
    var width: Int = 0
    var height: Int = 0
}
