/*
 * Hosts one VideoFragment full screen with a fade transition and a transparent status bar,
 * forwarding the intent's id extra to the fragment and fading out on back or on the back icon.
 */
package com.solrelin.video.activity

import android.os.Bundle
import android.transition.Fade
import android.view.Window
import android.widget.ImageView
import com.solrelin.R
import com.solrelin.video.fragment.VideoFragment

class MainVideoActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.video_activity_main_video
    }

    override fun initWindow() {
        super.initWindow()
        // Content transitions must be requested before setContentView, which BaseActivity calls
        // only after initWindow.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        val fade = Fade()
        window.enterTransition = fade
        window.exitTransition = fade
    }

    override fun initFragments() {
        makeStatusBarTransparent()
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (supportFragmentManager.findFragmentById(R.id.flContent) != null) return
        supportFragmentManager.beginTransaction()
            .add(
                R.id.flContent, VideoFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("isPlay", true)
                        // A missing id extra becomes 0.
                        putInt("id", intent.getIntExtra("id", 0))
                    }
                }
            ).commit()
    }

    override fun initListeners() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finishAfterTransition()
        }
    }

    override fun initData() {

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishAfterTransition()
    }
}
