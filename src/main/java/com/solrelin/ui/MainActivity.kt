/*
 * Shows a splash stage over a five-page tabbed home screen and then hands control to that screen.
 * On a fresh start, the server's splash setting picks one of three paths: go straight to the tabs,
 * load an ad through TTAdNative, or show the server's own image ad with a six-second countdown.
 * Finishing an ad calls gotoMain, which hides the splash views and queues delayed work on the
 * WeakHandler; onMessage later runs that work as the clipboard command check and the auto-download
 * start. The ViewPager and the bottom navigation view are kept in step in both directions through
 * the Navigation values. EventBus and LiveEventBus events drive the home-tab icon style, the
 * badge, page switches, login follow-up, the install permission and exit; EventBus registration in
 * initView is paired with unregistration in onDestroy.
 */
package com.solrelin.ui

import com.dbflow5.isNotNullOrEmpty
import com.solrelin.common.BaseApplication
import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.PictureSelector
import com.trello.rxlifecycle2.android.ActivityEvent
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.adapter.TabViewPager
import com.solrelin.base.BaseDataActivity
import com.solrelin.base.CommonUtils
import com.solrelin.base.PushRouter
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.common.service.ServiceFactory
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.ScreenUtils
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.CheckCommandEvent
import com.solrelin.data.entity.ExitEvent
import com.solrelin.data.entity.GrantAppInstallEvent
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.ShowPushDialog
import com.solrelin.data.entity.ToTopEvent
import com.solrelin.data.entity.UploadAvatarEvent
import com.solrelin.data.entity.request.CommandRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.CommandBean
import com.solrelin.data.entity.response.SplashBean
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.databinding.ActivityMainBinding
import com.solrelin.ui.collect.collectlist.CollectWrapperFragment
import com.solrelin.ui.dialog.CommandDialog
import com.solrelin.ui.dialog.OpenNotificationDialog
import com.solrelin.ui.dialog.UserServiceDialog
import com.solrelin.ui.download.DownloadingServiceV2
import com.solrelin.ui.find.FindTabFragment
import com.solrelin.ui.find.type.TypeFragment
import com.solrelin.ui.me.MeFragment2
import com.solrelin.ui.me.login.UploadLocalService
import com.solrelin.util.AdSdkManager
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.Constant
import com.solrelin.util.DateUtils
import com.solrelin.util.DeviceUtils
import com.solrelin.util.Gson2Json
import com.solrelin.util.ImageSaver
import com.solrelin.util.Logger
import com.solrelin.util.NetworkUtil
import com.solrelin.util.TextStyleUtil
import com.solrelin.util.WeakHandler
import com.solrelin.widgets.BottomNavigationViewEx
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView
import java.util.concurrent.TimeUnit

class MainActivity : BaseDataActivity<ActivityMainBinding>(), WeakHandler.MessageListener {

    /**
     * Read from the launching intent's "code" extra in onPreCreate and carried across recreation
     * through the saved state. A value of 1 makes checkIsShowAd skip the splash; a value of 0
     * makes initView start full screen with the status bar hidden.
     */
    private var launchCode = 0
    /**
     * Both back-press times are whole seconds (milliseconds divided by 1000), compared in
     * onBackPressed.
     */
    private var lastBackTime = 0L
    private var currentBackTime = 0L
    /**
     * Created only when the server's splash status is 2, just before requestSplashAd uses it.
     */
    private var ttAdNative: TTAdNative? = null
    /**
     * Created lazily, either in the status-2 splash path or in onResume. Every delayed send uses
     * handler?., so nothing is queued while it is still null. Messages come back through
     * onMessage.
     */
    private var handler: WeakHandler? = null
    /**
     * Set by the TTAdNative callbacks and read only by the msgSplashTimeout branch of onMessage,
     * which skips gotoMain once it is true.
     */
    private var splashFinished = false
    /**
     * Replaced on each showMeBadge call; hidden on logout or when a "reddot" value of 0 arrives.
     */
    private var badgeView: Badge? = null
    /**
     * Never reset to null, so showProtocolDialog creates the dialog at most once per activity
     * instance.
     */
    private var protocolDialog: UserServiceDialog? = null

    /**
     * Fetched on first use in checkCommand and dropped in onDestroy.
     */
    private var clipboardManager2: ClipboardManager? = null
    /**
     * Request code for the unknown-sources settings screen opened by the GrantAppInstallEvent
     * handler; onActivityResult matches it.
     */
    private val installRequestCode = 10086
    /**
     * Milliseconds; passed to loadSplashAd converted to Int.
     */
    private val splashTimeout = 3000L
    /**
     * The next three constants are message.what codes that onMessage compares against.
     */
    private val msgSplashTimeout = 10000

    private val msgDownloadService = 2
    private val msgCheckCommand = 3

    /**
     * Besides saving launchCode under "code", this resets LOAD_SPLASH_AD to 0 every time state is
     * saved. That includes the save done by recreate() in the night-mode observer, so the 1
     * written just before recreate() is set back to 0 here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("code", launchCode)
        Logger.logError("save instance state:$launchCode")
        putSpValue(this@MainActivity, Constant.LOAD_SPLASH_AD, 0)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        launchCode = savedInstanceState.getInt("code")
        Logger.logError("onRestoreInstanceState:$launchCode")
    }

    /**
     * Dispatches on message.what; a null message matches no branch. The download branch needs all
     * four conditions: a logged-in user, the "auto_download" preference (true when unset), Wi-Fi,
     * and a non-empty queryWorks result. If any of them fails, nothing is started and the check is
     * not rescheduled.
     */
    override fun onMessage(message: Message?) {
        Logger.logError("msg:" + message?.what)
        if (message?.what == msgSplashTimeout) {
            if (!splashFinished) {
                Logger.logError("msg to main ")
                gotoMain()
            }
        } else if (message?.what == msgDownloadService) {
            if (AppUtils.isLoggedIn() && getSpValue(
                    this@MainActivity,
                    "auto_download",
                    true
                ) as Boolean
            ) {
                if (NetworkUtil.isWifiConnected() && DBTool.instance.queryWorks(true, -1).size > 0) {
                    // Started with the application context rather than this activity.
                    startService(
                        Intent(
                            MediaApplication.instance!!.applicationContext,
                            DownloadingServiceV2::class.java
                        )
                    )
                }
            }
        } else if (message?.what == msgCheckCommand) {
            Logger.logError("msg check command")
            checkCommand()
        }
    }

    /**
     * Runs the API 21+ transition change and the launchCode lookup before the rest of creation.
     */
    override fun onPreCreate() {
        super.onPreCreate()

        if (Build.VERSION.SDK_INT >= 21) {
            window.enterTransition = null
        }
        // The intent extra is read only while launchCode is still 0, so a nonzero value that is
        // already set is not overwritten.
        if (launchCode == 0) {
            launchCode = intent.getIntExtra("code", 0)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * Wires up the splash and tab views, the LiveEventBus observers and the status-bar style. On a
     * fresh start it also decides whether to show the splash ad, creates the notification channel
     * and asks for permissions.
     */
    override fun initView(bundle: Bundle?) {
        EventBus.getDefault().register(this)
        // Places the skip button the status-bar height plus 16 dp below the top of the layout.
        val p = findViewById<TextView>(R.id.tv_skip).layoutParams as RelativeLayout.LayoutParams
        p.topMargin = ScreenUtils.getStatusBarHeight() + CommonUtils.dpToPx(this, 16f)
        findViewById<TextView>(R.id.tv_skip).layoutParams = p

        // Shifts the tab pager down by the status-bar height.
        val pagerParams = findViewById<ViewPager>(R.id.vpMain).layoutParams as LinearLayout.LayoutParams
        pagerParams.topMargin = ScreenUtils.getStatusBarHeight()
        findViewById<ViewPager>(R.id.vpMain).layoutParams = pagerParams

        // Reports the same statistics id that the page listener reports when the home page is
        // selected.
        CommonUtils.reportSpmEvent(
            CommonUtils.buildStatisticsId(
                FeatureAndData.F_MP,
                FeatureAndData.COMMON,
                ""
            )
        )

        // A null bundle means a fresh start. A recreated activity skips the splash entirely and
        // goes straight to gotoMain, without creating the channel or requesting permissions again.
        if (bundle == null) {
            Logger.logError("savedInstanceState is null")
            // "push_online" works as a one-shot flag. When it is true, the splash is hidden, the
            // flag is cleared and no splash request is made; gotoMain is not called on this path.
            if (!(getSpValue(this@MainActivity, "push_online", false) as Boolean)) {
                //正常逻辑加载广告图
                checkIsShowAd()
            } else {
                findViewById<LinearLayout>(R.id.llSplash).visibility = View.GONE
                putSpValue(this@MainActivity, "push_online", false)
            }

            createNotificationChannel()
            requestPermissions()
        } else {
            Logger.logError("savedInstanceState isn't null")
            gotoMain()
        }

        initTabLayout()

        // Asks at most once per 24 hours while notifications are disabled. With a stored time of
        // 1000 and now at 87401, the gap is 86401, which is over 86400, so the dialog shows and
        // now is stored. The default of 0 lets the first check show it.
        if (!DeviceUtils.isNotificationEnabled(mContext)) {
            val now: Int = DateUtils.currentTimeSeconds().toInt()
            val last: Int = getSpValue(this@MainActivity, "openpushnoti", 0) as Int
            if (now - last > 24 * 3600) {
                OpenNotificationDialog(mContext).show()
                putSpValue(this@MainActivity, "openpushnoti", DateUtils.currentTimeSeconds().toInt())
            }
        }

        // Only the value 1 acts: it writes LOAD_SPLASH_AD = 1 and recreates the activity. Other
        // values and null are ignored.
        LiveEventBus.get().with("changenightmode", Int::class.java).observe(this, Observer {
            if (it != null) {
                if (it == 1) {
                    putSpValue(this@MainActivity, Constant.LOAD_SPLASH_AD, 1)
                    recreate()
                }
            }
        })

        // On 1, switches to the collect page and then posts 1 on "gotohistory" for whichever
        // observer listens there.
        LiveEventBus.get().with("gotocollect", Int::class.java).observe(this, Observer {
            if (it != null) {
                if (it == 1) {
                    setCurrentPage(Navigation.COLLECT)
                    LiveEventBus.get().with("gotohistory").post(1)
                }
            }
        })

        // A value of 0 hides the badge; any other value, and null, shows it.
        LiveEventBus.get().with("reddot", Int::class.java).observe(this, Observer {
            if (it != null) {
                if (it == 0) {
                    badgeView?.hide(true)
                } else {
                    showMeBadge()
                }
            } else {
                showMeBadge()
            }
        })

        // With launchCode 0, the window starts full screen behind the splash. Otherwise it uses
        // dark status-bar text on the primary colour, which is the same style gotoMain applies
        // later.
        val build = ImmersionBar.with(this)
        if (launchCode == 0) {
            build.fullScreen(true)
            build.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
        } else {
            build.statusBarDarkFont(true)
            build.statusBarColor(R.color.colorPrimary)
        }
        build.init()
    }


    /**
     * Shows the dialog only while "agree_protocol_key" is false (its default) and no dialog has
     * been created by this instance.
     */
    private fun showProtocolDialog() {
        if (!getSpValue(BaseApplication.getContext(), "agree_protocol_key", false) && protocolDialog == null) {
            protocolDialog = UserServiceDialog(this)
            protocolDialog!!.show()
        }
    }

    // load the splash ad configured by the server
    private fun checkIsShowAd() {
        // These two early returns hide the splash views without calling gotoMain. As a result, no
        // delayed command or download check, ShowPushDialog event or protocol dialog comes from
        // this path.
        if (launchCode == 1) {
            CommonUtils.setGone(findViewById(R.id.iv_launcher))
            CommonUtils.setGone(findViewById(R.id.llSplash))
            Logger.logError("")
            return
        }

        val isLoadAD: Int = getSpValue(this@MainActivity, Constant.LOAD_SPLASH_AD, 0) as Int
        if (isLoadAD != 0) {
            CommonUtils.setGone(findViewById(R.id.iv_launcher))
            CommonUtils.setGone(findViewById(R.id.llSplash))
            Logger.logError("")
            return
        }

        // The request is bound until STOP, and HttpResultFunction maps failures; the error
        // callback below goes straight to the tabs.
        val observable =
            RetrofitApi.instance.getApiService(2).splashAd()
                .map(ResultCheckFunction())
                .compose(this.bindUntilEvent<BaseResponseInfo>(ActivityEvent.STOP))
                .onErrorResumeNext(HttpResultFunction())

        // The response data is parsed as a SplashBean. Its status selects the path: 1 goes
        // straight to the tabs, 2 uses the TTAdNative ad, and 3 uses the server's own image ad.
        CommonUtils.subscribeWithCallbacks(observable, {
            val splashBean = Gson2Json.instance
                .fromJson<SplashBean>((it as BaseResponseInfo).data, SplashBean::class.java!!)

            if (splashBean.status == 1) {
                CommonUtils.setGone(findViewById(R.id.iv_launcher))
                gotoMain()
                Logger.logError("广告1->main page")
            } else if (splashBean.status == 2) {
                Logger.logError("")
                // Created here if onResume has not created it yet, so the ad path has a handler
                // for its own delayed messages.
                if (handler == null) {
                    handler = WeakHandler(this)
                }
                ttAdNative = AdSdkManager.getAdManager().createAdNative(this)
                requestSplashAd()

            } else if (splashBean.status == 3) {
                // The image path uses only the first entry of data; with an empty list it goes to
                // the tabs instead.
                if (splashBean.data.isNotEmpty()) {
                    CommonUtils.setGone(findViewById(R.id.iv_launcher))
                    CommonUtils.setVisible(findViewById(R.id.llSplash))
                    CommonUtils.setVisible(findViewById(R.id.tv_skip))
                    findViewById<TextView>(R.id.tv_skip).setOnClickListener {
                        CommonUtils.setGone(findViewById(R.id.tv_skip))
                        AnalyticsTracker.trackClickSkip()
                        gotoMain()
                    }

                    val iv = ImageView(mContext)
                    iv.scaleType = ImageView.ScaleType.CENTER_CROP

                    // Tapping the image routes its yy2c through PushRouter and hides the skip
                    // button, but it does not call gotoMain.
                    findViewById<FrameLayout>(R.id.flADContent).setOnClickListener {
                        CommonUtils.setGone(findViewById(R.id.tv_skip))
                        PushRouter.handlePush(0, mContext, splashBean.data[0].yy2c, 0)
                    }
                    Glide.with(mContext).load(splashBean.data[0].img_url).into(iv)
                    findViewById<FrameLayout>(R.id.flADContent).addView(iv)

                    // countdown from 6 before leaving the splash ad
                    Flowable.intervalRange(1, 6, 0, 1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.computation())
                        .compose(this.bindUntilEvent<Long>(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // intervalRange(1, 6, 0, 1 s) emits 1 to 6 one second apart, starting
                            // at once. The label therefore reads 5, 4, 3, 2, 1, 0, and the
                            // emission of 6 leaves the splash. The timer is bound until DESTROY.
                            findViewById<TextView>(R.id.tv_skip).text = "" + (6 - it)
                            if (it.toInt() == 6) {
                                Logger.logError("")
                                CommonUtils.setGone(findViewById(R.id.tv_skip))
                                gotoMain()
                            }
                        }, {
                            // An error in the timer leaves the splash immediately.
                            Logger.logError("")
                            gotoMain()
                        }, {})
                } else {
                    Logger.logError("广告3->main page")
                    CommonUtils.setGone(findViewById(R.id.iv_launcher))
                    gotoMain()
                }
            }
        }, {
            // A failed splash request also leaves the splash, so a network error does not keep the
            // launcher image on screen.
            CommonUtils.setGone(findViewById(R.id.iv_launcher))
            gotoMain()
            Logger.logError("")
            it?.printStackTrace()
        })
    }

    /**
     * Loads the TTAdNative splash ad into flADContent. Each terminal callback (timeout, error,
     * time over, skip) sets splashFinished and calls gotoMain.
     */
    private fun requestSplashAd() {
        // Requests an image as wide as the screen and as tall as the screen minus the logo. For
        // example, 1080 x 2340 with a 240 px logo gives 1080 x 2100. If the logo has not been laid
        // out yet, its height reads as 0.
        val adslot = AdSlot.Builder()
            .setCodeId(Constant.AD_SLOT_ID_THREE)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(
                CommonUtils.getScreenWidth(this),
                CommonUtils.getScreenHeight(this) - findViewById<ImageView>(R.id.ivLogo).height
            )
            .build()

        ttAdNative?.loadSplashAd(adslot, object : TTAdNative.SplashAdListener {
            override fun onTimeout() {
                splashFinished = true
                gotoMain()
                Logger.logError("")
            }

            override fun onSplashAdLoad(ad: TTSplashAd?) {
                Logger.logError("")
                splashFinished = true
                // Clears every pending message and callback on the handler, including a command
                // check queued earlier by onResume.
                handler?.removeCallbacksAndMessages(null)
                if (ad == null) {
                    return
                }
                // Clears any earlier content before adding the SDK's view.
                findViewById<FrameLayout>(R.id.flADContent).removeAllViews()
                findViewById<FrameLayout>(R.id.flADContent).addView(ad.splashView)

                CommonUtils.setGone(findViewById(R.id.iv_launcher))
                CommonUtils.setVisible(findViewById(R.id.llSplash))

                // Click and show only log; time-over and skip both leave the splash.
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        Logger.logError("开屏广告被点击")
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        Logger.logError("开屏广告被展示")
                    }

                    override fun onAdTimeOver() {
                        Logger.logError("开屏广告倒计时结束")
                        splashFinished = true
                        gotoMain()
                    }

                    override fun onAdSkip() {
                        Logger.logError("开屏广告被跳过")
                        splashFinished = true
                        gotoMain()
                    }

                })
            }

            override fun onError(code: Int, message: String?) {
                Logger.logError("开屏广告错误：$code $message")
                splashFinished = true
                gotoMain()
            }
        }, splashTimeout.toInt())
    }

    /**
     * Each call repeats every step: it hides the splash views, queues a command check after 2 s
     * and a download check after 60 s (only if the handler exists), posts ShowPushDialog and may
     * show the protocol dialog. No guard stops a second call from doing all of it again.
     */
    private fun gotoMain() {
        CommonUtils.setGone(findViewById(R.id.iv_launcher))
        CommonUtils.setGone(findViewById(R.id.llSplash))
        handler?.sendEmptyMessageDelayed(msgCheckCommand, 2000)

        EventBus.getDefault().post(ShowPushDialog())
        handler?.sendEmptyMessageDelayed(msgDownloadService, 60 * 1000)

        showProtocolDialog()

        // reset() drops the full-screen, hidden-status-bar style set in initView before the normal
        // style is applied.
        val build = ImmersionBar.with(this)
        build.reset()
        build.statusBarDarkFont(true)
        build.statusBarColor(R.color.colorPrimary)
        build.init()
    }

    /**
     * Runs from the msgCheckCommand message and from a CheckCommandEvent with status 0.
     */
    private fun checkCommand() {
        Logger.logError("")
        if (clipboardManager2 == null) {
            clipboardManager2 = applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }

        // With no primary clip, pasteText is null. The string template then turns it into the text
        // "null", which is what the occurrence check sees.
        val cd2 = clipboardManager2?.getPrimaryClip()
        val item2 = cd2?.getItemAt(0)
        val pasteText = item2?.getText()
        // When the clipboard text passes the occurrence check, the element at index 1 of the split
        // is sent to encodeCommand.
        if (TextStyleUtil.countOccurrences("$pasteText", "") >= 2) {
            val command_encode = "$pasteText".split("")[1]
            val observable =
                RetrofitApi.instance.getApiService(2)
                    .encodeCommand(CommandRequest(command_encode))
                    .map(ResultCheckFunction())
                    .compose(this.bindUntilEvent<BaseResponseInfo>(ActivityEvent.STOP))
                    .onErrorResumeNext(HttpResultFunction())

            CommonUtils.subscribeWithCallbacks(observable, {
                val bean = Gson2Json.instance
                    .fromJson<CommandBean>((it as BaseResponseInfo).data, CommandBean::class.java!!)
                // Only a response with a non-empty yy2c replaces the clipboard with a new
                // plain-text clip and opens CommandDialog. Errors are only printed.
                if (bean != null && bean.yy2c.isNotNullOrEmpty()) {
                    clipboardManager2?.setPrimaryClip(ClipData.newPlainText("Label", ""))

                    CommandDialog(mContext, bean).show()
                }
            }, {

                it?.printStackTrace()
            })
        }
    }

    /**
     * Hides any previous badge first, so repeated calls do not leave several badges on the item.
     * The new badge is bound to the item at Navigation.ME.value.
     */
    private fun showMeBadge() {
        badgeView?.hide(true)
        badgeView = QBadgeView(mContext)
            .setBadgeNumber(-1)
            .setGravityOffset(16f, 12f, true)
            .bindTarget(findViewById<BottomNavigationViewEx>(R.id.tabMain).getBottomNavigationItemView(Navigation.ME.value))
    }

    /**
     * The fragment order must match the Navigation values, because both the pager positions and
     * the page listener below rely on that order.
     */
    private fun initTabLayout() {
        val bundle = Bundle()
        // This bundle is handed to the video fragment with "isPlay" set to false.
        bundle.putBoolean("isPlay", false)
        val fragments = arrayOf(
            FindTabFragment.newInstance(),
            ServiceFactory.instance.getVideoService().newVideoFoundFragment(bundle),
            TypeFragment.create(),
            CollectWrapperFragment(),
            MeFragment2()
        )

        findViewById<ViewPager>(R.id.vpMain).adapter = TabViewPager(this.supportFragmentManager, fragments)
        // A limit equal to the page count (5) keeps every page's fragment alive once it has been
        // created.
        findViewById<ViewPager>(R.id.vpMain).offscreenPageLimit = fragments.size
        // Page changes select the matching bottom-navigation item and report statistics. Item
        // selection in turn calls setCurrentPage, so the two widgets follow each other in both
        // directions.
        CommonUtils.setOnPageSelectedListener(findViewById<ViewPager>(R.id.vpMain)) { position ->
            if (position == Navigation.HOME.value) {
                val navigationView = findViewById<BottomNavigationViewEx>(R.id.tabMain)
                navigationView.setSelectedItemId(R.id.menu_home)

                AnalyticsTracker.trackMainActivity()
                CommonUtils.reportSpmEvent(
                    CommonUtils.buildStatisticsId(
                        FeatureAndData.F_MP,
                        FeatureAndData.COMMON,
                        ""
                    )
                )
            } else if (position == Navigation.FIND.value) {
                val navigationView = findViewById<BottomNavigationViewEx>(R.id.tabMain)
                navigationView.setSelectedItemId(R.id.menu_find)

                // Index 1 is the video fragment; its default item is reset to 0 each time the FIND
                // page is selected.
                val obj = fragments[1]
                val s = ServiceFactory.instance.getVideoService()
                s.setDefaultItem(obj, 0)
                CommonUtils.reportSpmEvent(
                    CommonUtils.buildStatisticsId(
                        FeatureAndData.F_FOUND_MAIN,
                        0,
                        ""
                    )
                )
            } else if (position == Navigation.TYPE.value) {
                val navigationView = findViewById<BottomNavigationViewEx>(R.id.tabMain)
                navigationView.setSelectedItemId(R.id.menu_type)
                CommonUtils.reportSpmEvent(
                    CommonUtils.buildStatisticsId(
                        FeatureAndData.F_TYPE,
                        FeatureAndData.COMMON,
                        ""
                    )
                )
            } else if (position == Navigation.COLLECT.value) {
                val navigationView = findViewById<BottomNavigationViewEx>(R.id.tabMain)
                navigationView.setSelectedItemId(R.id.menu_vip)
                AnalyticsTracker.trackCollectFragment()
                CommonUtils.reportSpmEvent(
                    CommonUtils.buildStatisticsId(
                        FeatureAndData.F_COLLECT,
                        FeatureAndData.COMMON,
                        ""
                    )
                )
            } else if (position == Navigation.ME.value) {
                val navigationView = findViewById<BottomNavigationViewEx>(R.id.tabMain)
                navigationView.setSelectedItemId(R.id.menu_me)
                AnalyticsTracker.trackMeFragment()
                CommonUtils.reportSpmEvent(
                    CommonUtils.buildStatisticsId(
                        FeatureAndData.F_ME,
                        FeatureAndData.COMMON,
                        ""
                    )
                )
            }
            // Calls the ToTopEvent handler directly instead of through EventBus. Leaving home
            // passes an event built from 2 and 1; returning home rebuilds one from topState.
            if (position != Navigation.HOME.value) {
                subscribe(ToTopEvent(2, 1))
            } else
                subscribe(ToTopEvent(onLoginSuccess()))
        }

        // A null tint list lets the menu icons keep their own colours.
        findViewById<BottomNavigationViewEx>(R.id.tabMain).setItemIconTintList(null)
        // The listener returns true for every item, so the tapped item is shown as selected; ids
        // not listed change no page.
        val navigationItemSelectedListener =
            BottomNavigationView.OnNavigationItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.menu_home -> {
                        setCurrentPage(Navigation.HOME)
                    }
                    R.id.menu_find -> {
                        setCurrentPage(Navigation.FIND)
                    }
                    R.id.menu_type -> {
                        setCurrentPage(Navigation.TYPE)
                    }
                    R.id.menu_vip -> {
                        setCurrentPage(Navigation.COLLECT)
                    }
                    R.id.menu_me -> {
                        setCurrentPage(Navigation.ME)
                    }
                }
                true
            }
        findViewById<BottomNavigationViewEx>(R.id.tabMain).setOnNavigationItemSelectedListener(
            navigationItemSelectedListener
        )

        findViewById<BottomNavigationViewEx>(R.id.tabMain)
            .setOnNavigationItemReselectedListener(TabReselectListener())
    }

    /**
     * Only a reselect of the home item acts: it posts a ToTopEvent built from 3 on EventBus, and
     * this activity's own handler also receives it.
     */
    private class TabReselectListener() : BottomNavigationView.OnNavigationItemReselectedListener {
        override fun onNavigationItemReselected(item: MenuItem) {
            when (item.itemId) {
                R.id.menu_home -> {
                    EventBus.getDefault().post(ToTopEvent(3))
                }
            }
        }
    }

    /**
     * Switches without a smooth scroll; the page listener then syncs the navigation view.
     */
    private fun setCurrentPage(item: Navigation) {
        findViewById<ViewPager>(R.id.vpMain).setCurrentItem(item.value, false)
    }

    /**
     * Each value is both a pager position and a bottom-navigation item index.
     */
    enum class Navigation(val value: Int) {
        HOME(0),
        FIND(1),
        TYPE(2),
        COLLECT(3),
        ME(4),
    }

    /**
     * Asks for both permissions under code 111 on API 23+ if either one is missing. The results
     * come back through onRequestPermissionsResult.
     */
    private fun requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            !EasyPermissions.hasPermissions(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
            )
        ) {
            EasyPermissions.requestPermissions(
                this,
                "有影需要获取您的储存权限,手机状态权限",
                111, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
            )
        }
    }


    /**
     * On API 26+, registers the "noti" channel with high importance and badges enabled.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(
                "noti", "",
                importance
            )

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After returning from the unknown-sources settings screen, whatever the result code, this
        // installs the update APK under the storage root and cancels notification 10202.
        if (requestCode == installRequestCode) {
            AppUtils.installApk(this, ImageSaver.getStorageRoot() + "/apk/yy_update.apk")
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(10202)
        }

        // Every result is also forwarded to UMShareAPI.
        UMShareAPI.get(mContext.applicationContext).onActivityResult(
            requestCode,
            resultCode, data
        )

        // Request code 188 with RESULT_OK is handled as an image pick.
        if (resultCode == RESULT_OK && requestCode == 188) {
            handleSelectedImage(data)
        }
    }

    /**
     * Uses only the first selected image. The path preference is the cut path, then the compressed
     * path, then the original. On Android 10 and later, that choice is replaced by
     * getAndroidQToPath(), and the resulting path is posted for upload.
     */
    private fun handleSelectedImage(data: Intent?) {
        val img = PictureSelector.obtainMultipleResult(data)[0]
        var filePath = if (img.isCut()) {
            img.getCutPath()
        } else if (img.isCompressed()) {
            img.getCompressPath()
        } else {
            img.getPath()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            filePath = img.getAndroidQToPath()
        }
        EventBus.getDefault().post(UploadAvatarEvent(filePath))
    }

    /**
     * On login, schedules a download check after 3 s and starts UploadLocalService. On logout,
     * hides the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeLoginEvent(event: LoginEvent) {
        if (event.login) {
            val builder = StringBuilder()
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                builder.append(MediaApplication.instance!!.applicationContext.getExternalFilesDir(null)!!.absolutePath)
                    .append("/solrelin/download/")
                    .append(MediaApplication.instance!!.userInfo!!.uid)
            } else {
                builder.append(Environment.getExternalStorageDirectory().absolutePath)
                    .append("/solrelin/download/").append(MediaApplication.instance!!.userInfo!!.uid)
            }
            handler?.sendEmptyMessageDelayed(msgDownloadService, 3000)
            startService(Intent(this, UploadLocalService::class.java))
        } else {
            badgeView?.hide(true)
        }
    }

    /**
     * Returns the last stored home-icon status; the page listener uses it when returning to the
     * home page.
     */
    fun onLoginSuccess(): Int {
        return topState
    }

    /**
     * The starting value is 2, matching the normal-icon branch of the ToTopEvent handler.
     */
    private var topState = 2 //默认

    /**
     * Only events whose flag is not 1 update topState. Status 1 swaps the home icon for the 40 dp
     * top icon and hides its labels; status 2 restores the 20 dp normal icon and shows the labels.
     * Any other status leaves the view as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: ToTopEvent) {
        if (event.flag != 1)
            topState = event.status
        if (event.status == 1) {
            val view = findViewById<BottomNavigationViewEx>(R.id.tabMain).getIconAt(0)
            view.setImageResource(R.mipmap.ic_main_bottom_top)
            var p = view.layoutParams as FrameLayout.LayoutParams
            val dp40 = CommonUtils.dpToPx(this, 40f)
            p.width = dp40
            p.height = dp40
            p.topMargin = CommonUtils.dpToPx(this, 10f)
            view.layoutParams = p

            findViewById<BottomNavigationViewEx>(R.id.tabMain).getLargeLabelAt(0).visibility = View.GONE
            findViewById<BottomNavigationViewEx>(R.id.tabMain).getSmallLabelAt(0).visibility = View.GONE
        } else if (event.status == 2) {
            val view = findViewById<BottomNavigationViewEx>(R.id.tabMain).getIconAt(0)
            view.setImageResource(R.drawable.mainpage_find_icon)
            var p = view.layoutParams as FrameLayout.LayoutParams
            val dp20 = CommonUtils.dpToPx(this, 20f)
            p.width = dp20
            p.height = dp20
            p.topMargin = CommonUtils.dpToPx(this, 10f)
            view.layoutParams = p

            findViewById<BottomNavigationViewEx>(R.id.tabMain).getLargeLabelAt(0).visibility = View.VISIBLE
            findViewById<BottomNavigationViewEx>(R.id.tabMain).getSmallLabelAt(0).visibility = View.VISIBLE
        }
    }

    /**
     * Unregisters from EventBus to match the registration in initView, and releases UMShareAPI.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (clipboardManager2 != null) {
            clipboardManager2 = null
        }
        EventBus.getDefault().unregister(this)
        UMShareAPI.get(this).release()
    }

    override fun onBackPressed() {
        // For example: the first press at second 100 gives a gap of 100 from the initial 0, so the
        // toast shows and 100 is stored. A press at 101 has a gap of 1, so it goes home; a press
        // at 103 has a gap of 3, so the toast shows again.
        currentBackTime = System.currentTimeMillis() / 1000
        if (currentBackTime - lastBackTime > 2) {
            lastBackTime = currentBackTime
            Toast.makeText(applicationContext, "再按一次退出", Toast.LENGTH_SHORT).show()
        } else {
            // Launches the home screen in a new task instead of finishing, so this activity stays
            // alive in the background.
            val home = Intent(Intent.ACTION_MAIN)
            home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the results to EasyPermissions with this activity as the receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun showError(msg: String?, type: String?) {}

    override fun detach() {}

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the intent lets the next onResume read the new intent's data.
        setIntent(intent)
        Logger.logError("main activity on new intent")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.logError("main activity onConfigurationChange")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        Logger.logError("onResume MainActivity")
        // Creates the handler here if the splash path did not, so the delayed command check below
        // can be queued.
        if (handler == null) {
            handler = WeakHandler(this)
            Logger.logError("onResume MainActivity,Handle is null,creating weakHandle")
        }
        // CHANGE_MODE works as a one-shot flag: when it is set, the splash is hidden and the flag
        // is cleared.
        if (getSpValue(this@MainActivity, Constant.CHANGE_MODE, false) as Boolean) {
            findViewById<LinearLayout>(R.id.llSplash).visibility = View.GONE
            putSpValue(this@MainActivity, Constant.CHANGE_MODE, false)
        }

        // Queues a clipboard command check 3 s after every resume.
        handler?.sendEmptyMessageDelayed(msgCheckCommand, 3000)

        // A query parameter from the intent's data is routed through PushRouter. Clearing the data
        // afterwards stops the same link from being routed again on the next resume.
        var yy2c: String? = intent.data?.getQueryParameter("")
        if (yy2c.isNotNullOrEmpty()) {
            PushRouter.handlePush(0, this, yy2c, 0)
        }

        intent.data = null
    }

    override fun onPause() {
        super.onPause()
        // Pairs with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this)

    }

    override fun supportSlideBack(): Boolean = false


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: CheckCommandEvent) {
        // Only status 0 triggers an immediate check.
        if (event.status == 0)
            checkCommand()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: ExitEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: GrantAppInstallEvent) {
        // Only status 1 opens the unknown-sources settings screen for this package. Its result
        // comes back to onActivityResult under installRequestCode.
        if (event.status == 1) {
            val intent =
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:$packageName"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivityForResult(intent, installRequestCode)
        }
    }
}
