/*
 * Entry screen that refreshes a few preferences and loads red dots for a logged-in user. It then
 * routes to one of three activities and finishes itself.
 */
package com.solrelin.ui.launch

import com.solrelin.common.util.TopActivityManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solrelin.MediaApplication
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.ui.MainActivity
import com.solrelin.util.AppUtils
import com.solrelin.util.Constant

/**
 * 启动页，根据本地配置跳转到引导页或主页
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TopActivityManager.getInstance().setCurrentActivity(this)
       if(AppUtils.isLoggedIn()){
           RedDotLoader.loadRedDot()
       }

        // 重新初始化配置项
        putSpValue(Constant.LOAD_SPLASH_AD, 0)
        // These values are rewritten on every launch, overriding whatever was stored before.
        putSpValue("auto_pay_local_key", "1")
        putSpValue("app_update", true)

        // While SHOW_LAUNCH_PAGE is 0, LaunchActivity2 is shown. Otherwise the guide appears once,
        // only on an updated install, because launch_user is cleared before it starts; after that,
        // MainActivity is shown.
        if (getSpValue(Constant.SHOW_LAUNCH_PAGE, 0) == 0) {
            startActivity(Intent(this, LaunchActivity2::class.java))
        } else {
            if (!isFreshInstall() && getSpValue("launch_user", true)) {
                putSpValue("launch_user", false)
                startActivity(Intent(this, LaunchUserActivity::class.java))
            } else {
                startActivity(Intent(this, MainActivity::class.java))
            }
        }
        finish()
    }

    private fun isFreshInstall(): Boolean {
        val application = MediaApplication.getInstance()!!
        val info = application.packageManager.getPackageInfo(application.packageName, 0)
        // Equal times mean the app has not been updated since install. After an update
        // lastUpdateTime is later, so this returns false and the guide can show.
        return info.firstInstallTime == info.lastUpdateTime
    }

}
