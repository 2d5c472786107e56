/*
 * Video player with its own layout that, after the GSYVideoPlayer base class refreshes the start
 * button, passes a start control and the bottom bar to a listener so the screen can restyle them.
 */
package com.solrelin.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.solrelin.R

/**
 * 详情页播放器：播放状态更新时回调 OnUpdateListener，让页面刷新播放按钮和底部栏上的内容
 */
class LandLayoutVideo : StandardGSYVideoPlayer {

    interface OnUpdateListener {
        fun onUpdate(ivStart: ImageView, layoutBottom: RelativeLayout)
    }

    private var updateListener: OnUpdateListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int = R.layout.layout_land_video

    fun setUpdateListener(listener: OnUpdateListener?) {
        updateListener = listener
    }

    override fun updateStartImage() {
        super.updateStartImage()
        // 本布局的开始按钮是 ENPlayView（不是 ImageView）：交出全屏按钮，页面照样在每次状态更新时绑定播放器上的控件
        val start = mStartButton as? ImageView ?: mFullscreenButton
        // When the bottom container is not a RelativeLayout the listener is skipped for this
        // update.
        val bottom = mBottomContainer as? RelativeLayout ?: return
        updateListener?.onUpdate(start, bottom)
    }
}
