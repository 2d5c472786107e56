/*
 * Video controller with no layout of its own; it forwards playback progress to a page callback and
 * lets the page seek.
 */
package com.solrelin.video.widget

import android.content.Context
import xyz.doikki.videoplayer.controller.BaseVideoController

/**
 * 短视频控制器：没有自己的布局，控制组件由页面的 TikTokView 提供，播放进度通过回调交给页面
 */
class TikTokController(context: Context) : BaseVideoController(context) {

    private var progressCallback: ProgressCallback? = null

    override fun getLayoutId(): Int = 0

    fun setProgressCallback(callback: ProgressCallback) {
        progressCallback = callback
    }

    /**
     * 拖动进度条后跳到对应位置
     */
    fun seekPlayback(position: Long) {
        // mControlWrapper comes from BaseVideoController and drives the attached player.
        mControlWrapper.seekTo(position)
    }

    override fun setProgress(duration: Int, position: Int) {
        super.setProgress(duration, position)
        // The argument order flips here: position goes first to onProgressUpdate and duration
        // second, after super has run.
        progressCallback?.onProgressUpdate(position, duration)
    }

    interface ProgressCallback {
        fun onProgressUpdate(progress: Int, duration: Int)
    }
}
