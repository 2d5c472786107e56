/*
 * Clears the ad-load flag in preferences, then opens the guide screen while the stored launch flag
 * is still 0, or the main screen otherwise.
 */
package com.solrelin.ui

import com.solrelin.util.AppUtils
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue

/**
 * 启动页，判断是否展示引导页
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.setTransparentStatusBar(this)
        //重置广告加载标记
        putSpValue("isLoadAd", 0)
        //判断是否开启开机引导页
        if (getSpValue("isShowLaunch", 0) ==
                0) {
            startActivity(Intent(this,LaunchActivity::class.java))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        // Finishing here takes the splash off the back stack, so Back from the next screen does
        // not return to it.
        finish()


    }



}
