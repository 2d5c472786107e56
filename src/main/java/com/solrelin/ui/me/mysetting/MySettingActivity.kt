/*
 * Settings screen that fills its rows from stored preferences and device state in initData, then
 * wires each row's click or toggle handler in onAllMarkedRead. Handlers act on shared preferences
 * through getSpValue and putSpValue, on the application's user info, on analytics trackers and
 * event buses, or start other screens. Toggling night mode stores the choice, applies it app-wide
 * through AppCompatDelegate and recreates this screen after a short timer. Umeng page tracking
 * starts in onResume and ends in onPause under one page name.
 */
package com.solrelin.ui.me.mysetting

import com.solrelin.util.checkUpdate2
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.umeng.analytics.MobclickAgent
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.response.UserInfo
import com.solrelin.ui.WebViewActivity
import com.solrelin.ui.me.feedback.FeedBackActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.CacheUtils
import com.solrelin.util.Constant
import com.solrelin.util.DeviceUtils
import com.solrelin.util.ImageSaver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

/**
 * 设置界面
 */
class MySettingActivity : BaseActivity() {
    /**
     * Counts taps on view_test. Only the fifth tap opens the web page, because the check is an
     * equality test. Later taps keep counting but never reopen it.
     */
    private var clickCount:Int = 0
    private var progressDialog: ProgressDialog?=null
    override fun initData(savedInstanceState: Bundle?) {
        // Builds the path from the storage root plus a fixed apk file name, and sets it before any
        // row handler is attached.
        AppUtils.setApkPath(ImageSaver.getStorageRoot() + "/apk/yy_update.apk")
        findViewById<TextView>(R.id.tv_title).text= "我的设置"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // The logout row is offered only to a logged-in user. Otherwise it is set to GONE, so it
        // takes no space in the layout.
        findViewById<TextView>(R.id.tvLogout).visibility = if (AppUtils.isLoggedIn()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_push_state).setText(if (DeviceUtils.isNotificationEnabled(mContext)) R.string.open else R.string.close)
        // Appends a B suffix to whatever text CacheUtils returns.
        findViewById<TextView>(R.id.tv_cachesize).text = CacheUtils.getCacheSize(mContext) + "B"
        // A stored 1 means night. Any other value, including the default 0 when the key is unset,
        // leaves the switch off.
        findViewById<Switch>(R.id.night).isChecked  = (getSpValue("daynight", 0) as Int) == 1
        // This call must stay after the initial isChecked assignment above. If the listener were
        // attached first, that assignment would restart the screen on every open.
        onAllMarkedRead()
    }

    private fun onAllMarkedRead() {
        findViewById<TextView>(R.id.tvLogout).setOnClickListener {
            CommonUtils.reportSpmEvent(
                CommonUtils.buildStatisticsId(
                    FeatureAndData.F_ME_LOGOUT,
                    FeatureAndData.COMMON, ""
                )
            )
            // Replaces the stored user with an empty UserInfo. It then posts LoginEvent(false), so
            // EventBus subscribers can react to the logout before this screen closes.
            MediaApplication.getInstance()?.setUserInfo(UserInfo())
            CommonUtils.setGone(findViewById<TextView>(R.id.tvLogout))
            EventBus.getDefault().post(LoginEvent(false))
            finish()
        }
        findViewById<RelativeLayout>(R.id.rl_aboutus).setOnClickListener {
            val intent = Intent(mContext, WebViewActivity::class.java)
            intent.putExtra("url", Constant.ABOUT_PAGE_URL)
            startActivity(intent)
        }
        findViewById<RelativeLayout>(R.id.rl_clearcache).setOnClickListener {
            AnalyticsTracker.trackClearCache()
            AlertDialog.Builder(this, R.style.BDAlertDialog)
                .setPositiveButton(R.string.yes) { _, _ ->
                    CacheUtils.clearCache(mContext)
                    // Shows a fixed 0MB label instead of querying the cache size again.
                    findViewById<TextView>(R.id.tv_cachesize).text = "0MB"
                }
                .setNegativeButton(R.string.no) { d, _ -> d.dismiss() }
                .setMessage(R.string.sureclear).show()
        }
        findViewById<Switch>(R.id.night) .setOnCheckedChangeListener { _, isChecked ->
            AnalyticsTracker.trackDayNightToggle()
            // Flags the mode change in preferences before the delayed restart below.
            putSpValue(Constant.CHANGE_MODE, true)
            // Reopen this screen shortly afterwards so the new night mode is applied
            Flowable.timer(170, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    startActivity(Intent(mContext,MySettingActivity::class.java))
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    // Posts 1 on the changenightmode channel whichever direction was chosen, so
                    // listeners learn only that the mode changed.
                    LiveEventBus.get().with("changenightmode").post(1)
                    finish()
                })
            // This line and the next run at once, while the timer is still pending. The stored
            // value and the default mode are therefore set before the new screen is created.
            putSpValue("daynight", if (isChecked) 1 else 0)
            // Example: checking the switch stores 1 and selects MODE_NIGHT_YES. Unchecking it
            // stores 0 and selects MODE_NIGHT_NO.
            AppCompatDelegate.setDefaultNightMode(if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        }
        findViewById<RelativeLayout>(R.id.rlCheckUpdate).setOnClickListener {
            // Each message from the update check is shown as a toast, and the first callback
            // argument is ignored.
            checkUpdate2(this) { _, msg -> CommonUtils.showToast(this, msg) }
        }
        findViewById<RelativeLayout>(R.id.rl_feedback).setOnClickListener {
            startActivity(Intent(mContext, FeedBackActivity::class.java))
        }
        findViewById<RelativeLayout>(R.id.rl_rating).setOnClickListener {
            AnalyticsTracker.trackRating()
            val appPackageName = packageName
            val packageManager = applicationContext.packageManager
            val uri = Uri.parse("market://details?id=$appPackageName")
            val goToMarket = Intent(Intent.ACTION_VIEW).setData(uri)
            // Opens the store page only when some installed app can handle the market URI.
            // Otherwise the tap does nothing.
            if (goToMarket.resolveActivity(packageManager) != null) {
                startActivity(goToMarket)
            }
        }
        findViewById<View>(R.id.view_test).setOnClickListener {
            clickCount++
            if (clickCount == 5) {
                val intent = Intent(mContext, WebViewActivity::class.java)
                intent.putExtra("url", "https://h5-test.example/test")
                startActivity(intent)
            }
        }
        findViewById<RelativeLayout>(R.id.rlReadingSetting).setOnClickListener {
            startActivity(Intent(this@MySettingActivity, ReadingSettingActivity::class.java))
        }
    }
    override fun onResume() {
        super.onResume()
        // The same page name is used here and in onPause, so start and end events pair up for this
        // screen.
        MobclickAgent.onPageStart("mysetting")
        MobclickAgent.onResume(this)
    }
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("mysetting")
        MobclickAgent.onPause(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mysetting
    }

    override fun showMessage(msg: String) {
        // Dismisses the progress dialog when one exists, then shows the message as a toast.
        progressDialog?.dismiss()
        showToastText(msg)
    }

    override fun showError(errorCode: String?, errorMsg: String?) {
    }

    override fun detach() {
    }
}
