/*
 * Runs the novel reading screen: a ReaderView is driven by an anonymous Adapter that loads the
 * previous, current or next chapter through ReadingPresenter, either from local contents by index
 * or from the network by chapter id. It then updates the title, progress bar and share fields.
 * Each loaded chapter's modal goes to a charge dialog, from which the user can watch a reward
 * video, place an order paid through wxApi, PayTask or a browser URL, or change sort and auto-pay
 * options; a pending trade number is checked in onResume. Reading preferences (font, text size,
 * page effect, background, night mode, brightness, auto-turn speed) are read from shared
 * preferences in initData and written back as the user changes them. chapterId and currentContent
 * are shared by the adapter, dialog callbacks, chapter list and ad reward, which all read and
 * rewrite them.
 */
package com.solrelin.ui.reading

import com.solrelin.util.showFavoriteDialog
import com.solrelin.common.BaseApplication
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.provider.Settings
import android.text.Html
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import com.alipay.sdk.app.PayTask
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dbflow5.isNullOrEmpty
import com.reader.widget.ReaderView
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.ScreenUtils
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.data.db.DBTool
import com.solrelin.data.db.table.ChapterInfo2
import com.solrelin.data.entity.CollectEvent
import com.solrelin.data.entity.ExtendMsg
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.RefreshFromWebViewEvent
import com.solrelin.data.entity.UpdateHistoryEvent
import com.solrelin.data.entity.response.ALiPayBean
import com.solrelin.data.entity.response.ChapterListBean
import com.solrelin.data.entity.response.FirstReChargeBean
import com.solrelin.data.entity.response.ModalX
import com.solrelin.data.entity.response.NovelContentBean
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.data.entity.response.PayOrderBean
import com.solrelin.data.entity.response.PayUnifiedorder
import com.solrelin.ui.MainActivity
import com.solrelin.ui.dialog.DialogCallback
import com.solrelin.ui.dialog.FirstRechargeDialog
import com.solrelin.ui.dialog.FreeLimitDialog
import com.solrelin.ui.dialog.ModalDialogHelper
import com.solrelin.ui.dialog.PayDialog
import com.solrelin.ui.dialog.RechargeSuccessDialog
import com.solrelin.ui.dialog.ShareDialog
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.util.AdSdkManager
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.Constant
import com.solrelin.util.NetworkUtil
import com.solrelin.util.StatusBarUtils
import com.solrelin.widgets.MarqueeTextView
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import com.normelor.dialog.ChapterListDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements ReadingView so ReadingPresenter can call back with loading state, pay orders, order
 * status and first-recharge data, and serves as the listener for the font size, light and speed
 * SeekBars.
 */
class BookReadingActivity : BaseActivity(), ReadingView, SeekBar.OnSeekBarChangeListener {
    //  已阅读章节数
    private var readCount: Int = 0
    //    当前章节
    private var chapterId: Int? = 0
    //   当前小说id
    private var novelId: Int = 0

    /**
     * The last chapter bean returned; its last_chapter and next_chapter decide what positions 0
     * and 2 load, and its modal feeds showChargeDialog.
     */
    private var currentContent: NovelContentBean? = null
    /**
     * Read from the string extra "from" only in remote mode; the value "gene" makes onBackPressed
     * start MainActivity.
     */
    private var fromSource: String = ""

    /**
     * Created in initData, so sendWxPayRequest can only run after initData.
     */
    private lateinit var wxApi: IWXAPI

    //    我们需要跳转到写入系统设置界面的请求码
    private val writeSettingsRequest: Int = 1123

    /**
     * Set from the is_local extra; switches loading between cached localContents and network
     * fetches, and also changes the chapter list source and how chapter text is formatted.
     */
    private var isLocal: Boolean = false
    //    进度条
    private var readProgress: Int = 0

    /**
     * At most one charge dialog is kept; showChargeDialog dismisses the previous one before
     * building a new one.
     */
    private var modalDialog: PayDialog? = null

    /**
     * Shown by onPlayFree while an order is created, and dismissed by showPayInfo or by showError
     * with type hideprogress.
     */
    private var waitingDialog: ProgressDialog? = null

    /**
     * Built on the first click of the chapter list button and reused afterwards; onBackPressed
     * dismisses it first when it is showing.
     */
    private var chapterListDialog: ChapterListDialog? = null

    /**
     * shareUrl, shareTitle and shareCover are filled from novel_info on each chapter load and
     * passed to ShareDialog by the share menu item; they stay empty until a chapter loads.
     */
    private var shareUrl: String = ""
    private var shareTitle: String = ""
    private var shareCover: String = ""
    private var chapterTitle: String = ""
    /**
     * Created in initReaderView; drives the next and previous chapter buttons, and its current
     * page index is saved in onDestroy.
     */
    private var readerManager: ReaderView.ReaderManager? = null
    private var readerAdapter: ReaderView.Adapter<ChapterListBean, NovelContentBean>? = null
    /**
     * Chapter count from the size extra, used as the chapter progress bar maximum in remote mode.
     */
    private var totalSize: Int = 0
    /**
     * Created with novelId and isLocal in initChapterManager, so novelId must be read from the
     * intent before that call.
     */
    private var readingManager: ReadingPresenter? = null
    //    小说背景切换当前索引
    private var backgroundIndex: Int = 0
    //    字体按钮布局数据
    private lateinit var fontButtons: Array<Button>
    //    背景切换
    private lateinit var bgColorRes: Array<Int>
    private lateinit var bgDrawableRes: Array<Int>
    private lateinit var bgColorViews: Array<View>
    private lateinit var bgNightDrawableRes: Array<Int>
    //    动画按钮
    private lateinit var effectButtons: Array<Button>
    //    白天 夜间模式
    private var nightMode: Boolean = false

    /**
     * Pay type chosen in onPlayFree; showPayInfo sends the wxApi request only when this is 0 and
     * the order's pay_channel is 1.
     */
    private var payChannel: Int = 0

    //    音量键翻页 图标
    private var volumeOpenIcon: Drawable? = null
    private var volumeNextIcon: Drawable? = null
    //    是否开启音量键翻页
    private var volumeKeyPaging: Boolean = false

    /**
     * Seconds between automatic page turns; initSettings replaces the initial 25 with 15, 10 or 5
     * from the stored speed level.
     */
    private var autoTurnSeconds: Int = 25
    /**
     * While true, a middle tap re-shows the auto panel instead of toggling the toolbars.
     */
    private var autoTurning: Boolean = false
    /**
     * When true, the next loadChapter fetches currentContent.curr_chapter instead of chapterId;
     * loadChapter clears it after the fetch.
     */
    private var fromChapterList: Boolean = false

    /**
     * Loading and content overlay over the root layout; its retry just notifies the adapter again.
     */
    private var statusOverlay: StatusLayout? = null
    /**
     * onResume queries the order only when tradeNo is non-empty and pendingPay is true;
     * showOrderStatus resets both.
     */
    private var tradeNo: String? = null
    private var pendingPay: Boolean = false

    /**
     * Each message taps the reader view at (930, 1400), the same point volume-down uses, and
     * re-posts itself, so turning continues until removeCallbacksAndMessages runs in the exit
     * button or onDestroy. autoTurnSeconds is read on every message, so a speed change applies
     * from the next turn.
     */
    private val autoTurnHandler = Handler { msg ->
        val readerView = findViewById<ReaderView>(R.id.readerview)
        simulateSwipe(readerView, 930f, 1400f)
        msg.target.sendEmptyMessageDelayed(0, autoTurnSeconds.toLong() * 1000)
        // Returning false from a Handler.Callback lets the Handler's own handleMessage run as
        // well.
        false
    }

    /**
     * Presenter callback: setting fromChapterList makes the reload refetch
     * currentContent.curr_chapter, and clearing rewardGranted lets a later reward video unlock
     * again; the reader then reloads with loadDirection 1, as every full reload here does.
     */
    override fun onAllMarkedRead() {
        fromChapterList = true
        rewardGranted = false
        ReaderView.loadDirection = 1
        readerAdapter?.notifyDataSetChanged()
        findViewById<ReaderView>(R.id.readerview).refresh()
    }

    /**
     * Posts CollectEvent(true, 2) and sets the application's night flag to true; onBackPressed
     * skips the favorite dialog while that flag is true.
     */
    override fun hideLoading() {

        EventBus.getDefault().post(CollectEvent(true, 2))

        MediaApplication.getInstance()!!.setNightMode(true)

    }

    private var chapterLocked: Boolean = false

    /**
     * A status of 1 shows the first-recharge dialog and chains to the free-limit dialog when it
     * closes; any other status goes straight to the free-limit dialog. Each step reports a
     * statistics id built from novelId and chapterId.
     */
    override fun showFirstRecharge(bean: FirstReChargeBean) {
        if (bean.status == 1) {
            CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_PLAY_FIRSTGIFT, novelId, chapterId.toString()))
            firstGiftDialog = FirstRechargeDialog(mContext, bean)
            firstGiftDialog?.show()
            firstGiftDialog?.setListener(object : FirstRechargeDialog.OnCloseListener {
                override fun onClose() {
                    CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_PLAY_FIRSTGIFT_CLOSE, novelId, chapterId.toString()))
                    showFreeGiftDialog()
                }
            })
        } else {
            showFreeGiftDialog()
        }
    }

    /**
     * Both gift dialogs are kept so a RefreshFromWebViewEvent can dismiss them.
     */
    private var firstGiftDialog: FirstRechargeDialog? = null
    private var freeGiftDialog: FreeLimitDialog? = null

    /**
     * Builds a new FreeLimitDialog for the current chapterId and novelId on every call, replacing
     * the field.
     */
    fun showFreeGiftDialog() {
        CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_PLAY_FREE, novelId, chapterId.toString()))
        freeGiftDialog = FreeLimitDialog(mContext, chapterId, novelId)
        freeGiftDialog?.show()
    }

    /**
     * Handles the order result, which arrives as a PayOrderBean or an ALiPayBean; other types are
     * ignored. pay_channel 1 pays through the in-app SDK, and any other value opens payurl through
     * openPayUrl.
     */
    override fun showPayInfo(orderBean: Any) {
        waitingDialog?.dismiss()
        when (orderBean) {
            is PayOrderBean -> {
                // A return_code other than SUCCESS only reports the failure and toasts return_msg.
                if (orderBean.return_code == "SUCCESS") {
                    AnalyticsTracker.trackReadingChargeSuccess()
                    if (orderBean.pay_channel == 1) {
                        // The wxApi request is sent only for payChannel 0, but pendingPay and
                        // tradeNo are set in both cases so onResume will query the order.
                        if (payChannel == 0) {
                            sendWxPayRequest(orderBean.wxbiz_content)
                        }
                        pendingPay = true
                        tradeNo = orderBean.trade_no
                    } else {
                        openPayUrl(orderBean.trade_no, orderBean.payurl)
                    }
                } else {
                    AnalyticsTracker.trackReadingChargeFail()
                    showToastText(orderBean.return_msg)
                }
            }
            is ALiPayBean -> {
                if (orderBean.pay_channel == 1) {
                    tradeNo = orderBean.trade_no
                    startAliPay(orderBean)
                } else {
                    openPayUrl(orderBean.trade_no, orderBean.payurl)
                }
            }
        }
    }

    /**
     * The payment result is not read here; onResume checks order status with tradeNo.
     */
    private fun sendWxPayRequest(unifiedorder: PayUnifiedorder) {
        wxApi.sendReq(AppUtils.buildPayRequest(unifiedorder))
    }

    /**
     * payV2 is a blocking call, so it runs on the io scheduler inside map, and the result map is
     * delivered on the main thread.
     */
    private fun startAliPay(bean: ALiPayBean) {
        Observable.just(bean)
                .map {
                    val alipay = PayTask(this@BookReadingActivity)
                    val result = alipay.payV2(bean.order_info, true)
                    return@map result
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { payResult -> onPayResult(payResult) }
    }

    /**
     * Ignores the result map and only marks the payment as pending; the outcome comes from
     * queryOrderStatus in onResume.
     */
    private fun onPayResult(map: Map<String, String>) {
        pendingPay = true
    }

    /**
     * Does nothing when tradeNo is null or empty; otherwise stores it and opens payUrl with
     * ACTION_VIEW. This path leaves pendingPay unchanged.
     */
    private fun openPayUrl(tradeNo: String?, payUrl: String?) {
        if (!tradeNo.isNullOrEmpty()) {
            this.tradeNo = tradeNo
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(payUrl)
            startActivity(intent)
        }
    }

    /**
     * trade_state 1 counts as success: a RechargeSuccessDialog appears only when pic is non-empty,
     * and the adapter is notified so the chapter loads again. Any other state, including null,
     * toasts a failure message. Both branches clear tradeNo and pendingPay, so onResume will not
     * query the same order again.
     */
    override fun showOrderStatus(orderStatusBean: OrderStatusBean) {
        if (orderStatusBean.trade_state != null && orderStatusBean.trade_state == 1) {
            if (!orderStatusBean.pic.isNullOrEmpty()) {
                RechargeSuccessDialog(this, orderStatusBean).show()
            }
            readerAdapter?.notifyDataSetChanged()
        } else {
            showToastText("充值失败或网络有延误")
        }
        tradeNo = ""
        pendingPay = false
    }

    /**
     * Order matters: initButtonsAndViews fills the arrays that initReaderView indexes, novelId is
     * read before initChapterManager builds the presenter, and chapterId, nightMode and
     * backgroundIndex are set before initReaderView attaches the adapter.
     */
    override fun initData(bundle: Bundle?) {

        EventBus.getDefault().register(this)

        val intent = intent

        isLocal = intent.getBooleanExtra("is_local", false)

        // The Wi-Fi warning appears only for online reading and can be turned off with the
        // open_wifi_tip preference.
        if (!isLocal) {
            if (getSpValue("open_wifi_tip", true)) {
                if (!NetworkUtil.isWifiConnected()) {
                    CommonUtils.showToast(this, getString(R.string.string_no_wifi))
                }

            }
        }

        StatusBarUtils.clearStatusBarLightMode(this)
        AppUtils.setTransparentStatusBar(this)

        // A stored value of "1" starts autoPayFlag at 1, which loadChapter passes on the second
        // fetch.
        if (getSpValue(BaseApplication.getContext(), "auto_pay_local_key", "") == "1") {
            autoPayFlag = 1
        }

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")

        // On API 28 and above, lets the window draw into the display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            val params: WindowManager.LayoutParams = window.attributes
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = params
        }

        waitingDialog = ProgressDialog(this, R.style.BDAlertDialog)
        waitingDialog?.setMessage("请耐心等待")
        waitingDialog?.secondaryProgress = R.style.TablayoutTextSize
        waitingDialog?.setCancelable(false)

        StatusBarUtils.setFullScreen(true, this)
        StatusBarUtils.setStatusBarFlags(this)

        initButtonsAndViews()

        novelId = intent.getIntExtra("novel_id", 0)
        initChapterManager()

        totalSize = intent.getIntExtra("size", 0)

        // Local mode treats the index extra as chapterId and sizes the bar by the cached content
        // count; remote mode uses the chapter_id and size extras.
        if (isLocal) {
            chapterId = intent.getIntExtra("index", 0)
            findViewById<SeekBar>(R.id.sb_chapter_progress).max = (readingManager?.localContents?.size ?: 0)
        } else {
            chapterId = intent.getIntExtra("chapter_id", 0)
            fromSource = intent.getStringExtra("from") ?: ""
            findViewById<SeekBar>(R.id.sb_chapter_progress).max = totalSize
        }

        // When an int extra named from is present, the position saved by DBTool overrides the
        // chapter from the intent, unless that position is 0.
        if (intent.getIntExtra("from", -1) != -1) {
            val position = DBTool.instance.getProgressStatus(novelId)
            if (position != 0) {
                chapterId = position
            }
        }


        // Defaults are day mode and background 0 when nothing is stored.
        nightMode = getSpValue(Constant.NOVELREADINGNIGHT, 0) == 1
        backgroundIndex = getSpValue(Constant.READBG, 0)
        statusOverlay = StatusLayout.Builder(findViewById<RelativeLayout>(R.id.root))
                .setOnRetryListener(object : OnRetryListener {
                    override fun onRetry(view: View?) {
                        readerAdapter?.notifyDataSetChanged()
                    }
                })
                .build()
        initTypefaces()
        initSettings()
        bindListeners()
        initToolbar()
        initReaderView()

        // Preloads a reward video so the charge dialog can offer it; until it loads, the ad option
        // only toasts.
        loadRewardAd()

    }

    /**
     * Replaces any open charge dialog with one built by ModalDialogHelper from the chapter's
     * modal, and returns whether the helper produced a dialog. The callbacks work as follows:
     * onDismissed plays the reward video, onPayConfirm starts the first-recharge flow or closes
     * the reader, onPlayFree creates an order, and onSelected reloads with a new sortRank and
     * autoPayFlag.
     */
    private fun showChargeDialog(modal: ModalX): Boolean {
        modalDialog?.dismiss()
        modalDialog = ModalDialogHelper.showDialog(this@BookReadingActivity, modal, object : DialogCallback() {
            override fun onDismissed(dialog: Dialog) {

                // rewardVideoAd stays null until loadRewardAd's load callback runs.
                if (rewardVideoAd != null) {
                    dialog.dismiss()
                    rewardVideoAd?.showRewardVideoAd(this@BookReadingActivity)
                } else {
                    showToastText("广告加载失败，请稍后重试")
                }

            }

            override fun onPayConfirm(context: Context, dialog: Dialog) {
                chapterLocked = false
                // Only a modal with status 1 and type 1 or 2 asks the presenter for first-recharge
                // data, answered by showFirstRecharge; every other modal finishes the activity.
                if (modal.status == 1 && (modal.type == 1 || modal.type == 2)) {
                    readingManager?.loadFirstRecharge(novelId, chapterId ?: 0)
                } else {
                    this@BookReadingActivity.finish()
                }
            }

            override fun onPlayFree(sourceType: Int, payType: Int, price: Int, isWhite: Boolean) {
                payChannel = payType
                waitingDialog?.show()
                val fromStrBean = DBTool.instance.getFromStr()
                // These locals shadow the activity fields. For a white-listed purchase both stay
                // 0; otherwise type 1 sends the novel id with chapter 0, and any other type sends
                // the chapter id with novel 0.
                var chapterId = 0
                var novelId = 0
                if (!isWhite) {
                    if (modal.type == 1) {
                        novelId = this@BookReadingActivity.novelId
                    }
                    if (modal.type != 1) {
                        chapterId = this@BookReadingActivity.chapterId ?: 0
                    }
                }
                // The source string is android.txt.<novelId>.<chapterId>, plus ;<type>.<p_id> when
                // DBTool.getFromStr returns a record. For example, novel 12, chapter 34, type 2
                // and p_id 5 give android.txt.12.34;2.5. The string always uses the activity's
                // ids, unlike the novelId and chapterId arguments.
                readingManager?.createPayOrder(sourceType, "android.txt." + this@BookReadingActivity.novelId + "." + this@BookReadingActivity.chapterId + if (fromStrBean == null) "" else ";" + fromStrBean.type + "." + fromStrBean.p_id, payType, novelId, chapterId)
            }

            // Stores the chosen sortRank and autoPayFlag and reloads; loadChapter uses both on the
            // second fetch and resets sortRank from 1 back to 0 afterwards.
            override fun onSelected(sortRank: Int, autoPayFlag: Int) {
                this@BookReadingActivity.sortRank = sortRank
                this@BookReadingActivity.autoPayFlag = autoPayFlag
                ReaderView.loadDirection = 1
                readerAdapter?.notifyDataSetChanged()
            }
        }, ExtendMsg(novelId = novelId, chapterId = chapterId.toString()))

        return modalDialog != null
    }


    /**
     * Both are passed only to the second fetchChapterContent call in loadChapter.
     */
    private var autoPayFlag: Int = 0
    private var sortRank: Int = 0


    private fun initChapterManager() {
        readingManager = ReadingPresenter(novelId, isLocal)
        // attach lets the presenter call back into this activity's ReadingView methods.
        readingManager?.attach(this)
    }

    private fun initSettings() {
        // setBounds is required because setCompoundDrawables, used by the volume button, draws a
        // drawable within its own bounds.
        volumeOpenIcon = resources.getDrawable(R.drawable.icon_volume_open)
        volumeOpenIcon?.setBounds(0, 0, volumeOpenIcon!!.minimumWidth, volumeOpenIcon!!.minimumHeight)

        volumeNextIcon = resources.getDrawable(R.drawable.icon_volumenext)
        volumeNextIcon?.setBounds(0, 0, volumeNextIcon!!.minimumWidth, volumeNextIcon!!.minimumHeight)

        // A stored -1 means follow the system brightness and starts the SeekBar at 127; otherwise
        // the stored value is used.
        setScreenBrightness(getSpValue(Constant.BRIGHT, -1))
        findViewById<SeekBar>(R.id.sb_light).progress = if (getSpValue(Constant.BRIGHT, -1) == -1) 127 else getSpValue("bright", -1)

        // Speed level 0 gives 15 s and 2 gives 5 s; any other level, including the default 3,
        // gives 10 s.
        val timeType = getSpValue(Constant.AUTOTIME, 3)
        autoTurnSeconds = when (timeType) {
            0 -> 15
            2 -> 5
            else -> 10
        }
    }


    /**
     * Builds the adapter that ReaderView calls with positions 0, 1 and 2, which map to the
     * last_chapter, current and next_chapter of currentContent. It then applies the stored effect,
     * text size, background, font and night colours.
     */
    private fun initReaderView() {
        readerManager = ReaderView.ReaderManager()
        findViewById<ReaderView>(R.id.readerview).setReaderManager(readerManager)

        readerAdapter = object : ReaderView.Adapter<ChapterListBean, NovelContentBean>() {

            // Points chapterId at the neighbour for positions 0 and 2, then loads. Whenever
            // loading stops early, it returns the unchanged currentContent so the reader keeps
            // showing the old chapter.
            override fun loadChapter(position: Int): NovelContentBean? {
                if (position == 0) {
                    chapterId = currentContent?.last_chapter
                } else if (position == 2) {
                    chapterId = currentContent?.next_chapter
                }

                // In local mode chapterId is an index, so a value below 0 or above
                // localContents.size - 1 toasts and keeps the current content; with 5 cached
                // chapters, index 5 stops here.
                if (isLocal) {
                    if (chapterId!! < 0) {
                        runOnUiThread {
                            CommonUtils.showToast(this@BookReadingActivity, "前面已经没有缓存章节了~")
                        }
                        return currentContent
                    }

                    if (chapterId!! > (readingManager!!.localContents.size - 1)) {

                        runOnUiThread { CommonUtils.showToast(this@BookReadingActivity, "后面已经没有缓存章节了~") }
                        return currentContent

                    }

                    currentContent = readingManager?.getChapterContent(chapterId ?: 0)

                    // Progress is 1-based here: index 0 shows as 1 on a bar whose maximum is the
                    // cached count.
                    readProgress = (currentContent?.curr_chapter
                            ?: 0) + 1

                    shareTitle = currentContent?.novel_info?.novel_name
                            ?: ""
                    chapterId = currentContent?.curr_chapter ?: chapterId

                    this@BookReadingActivity.chapterTitle = currentContent?.chapter_title
                            ?: ""
                    syncProgressBar()
                    runOnUiThread {
                        findViewById<MarqueeTextView>(R.id.tv_toolbartitle).text = currentContent?.chapter_title
                    }

                    saveReadingRecord(currentContent!!)

                    return currentContent
                }

                // A null previous or next id from currentContent means there is nothing to move
                // to.
                if (chapterId == null) {
                    return currentContent
                }

                runOnUiThread {
                    statusOverlay?.showLoading()
                }

                // chapterId is known to be non-null here, so the test reduces to chapterId != 0; 0
                // leads to the no-more-chapters branch.
                if (chapterId == null || chapterId != 0) {


                    // After onAllMarkedRead sets fromChapterList, the chapter still held in
                    // currentContent is refetched instead of chapterId.
                    val fromCategory = if (fromChapterList) {
                        currentContent?.curr_chapter ?: 0
                    } else {
                        chapterId ?: 0
                    }

                    // The first fetch has no sort or auto-pay arguments, and the reading record is
                    // saved from it. When it returns a bean whose modal type is not 1, the same
                    // chapter is fetched again with sortRank and autoPayFlag, and that result
                    // replaces it.
                    currentContent = readingManager?.fetchChapterContent(fromCategory)
                    saveReadingRecord(currentContent)

                    if (currentContent != null && currentContent?.modal?.type != 1) {
                        val fromCategory2 = if (fromChapterList) {
                            currentContent?.curr_chapter ?: 0
                        } else {
                            chapterId ?: 0
                        }

                        currentContent = readingManager?.fetchChapterContent(fromCategory2, sortRank, autoPayFlag)
                    }

                    // sortRank 1 applies to one load only.
                    if (sortRank == 1) {
                        sortRank = 0
                    }

                    fromChapterList = false

                    // Field updates and the charge dialog run on the UI thread; when the fetch
                    // returned null, only the loading overlay is hidden.
                    runOnUiThread {

                        statusOverlay?.showContent()

                        if (currentContent != null) {

                            shareUrl = currentContent?.novel_info?.share_url ?: ""
                            shareTitle = currentContent?.novel_info?.novel_name
                                    ?: ""
                            shareCover = currentContent?.novel_info?.novel_cover ?: ""

                            this@BookReadingActivity.chapterTitle = currentContent?.chapter_title
                                    ?: ""
                            chapterId = currentContent?.curr_chapter ?: chapterId

                            readProgress = currentContent?.sortrank ?: readProgress
                            syncProgressBar()

                            findViewById<MarqueeTextView>(R.id.tv_toolbartitle).text = currentContent?.chapter_title

                            // Each loaded chapter's modal goes to showChargeDialog;
                            // ModalDialogHelper decides whether a dialog appears.
                            showChargeDialog(currentContent!!.modal)

                            // readCount counts loaded chapters in onChapterLoaded. onBackPressed
                            // offers the favorite dialog once it reaches 3.
                        }

                    }

                } else {

                    // chapterId 0: toasts, removes the loading overlay and returns the unchanged
                    // content.
                    runOnUiThread {
                        showToastText("没有章节了!")
                        statusOverlay?.showContent()
                    }

                }

                return currentContent
            }

            override fun getChapterTitle(): String = currentContent?.chapter_title
                    ?: ""

            // The key is novelId followed by the chapter id as text, so novel 12 and chapter 345
            // give "12345". A target of 0 gives an empty string, and a null target gives novelId
            // followed by "null".
            override fun getChapterKey(position: Int): String {
                var targetChapter = chapterId
                if (position == 0) {
                    targetChapter = currentContent?.last_chapter
                } else if (position == 2) {
                    targetChapter = currentContent?.next_chapter
                }
                return if (targetChapter == null || targetChapter != 0) (novelId.toString() + targetChapter) else ""
            }

            // Only a remote chapter whose modal has status 0 and type 0 gets a real key (novelId +
            // chapterId); local chapters and every other modal return "-1".
            override fun getCacheKey(): String {
                if (!isLocal) {
                    if (currentContent != null && currentContent?.modal != null && currentContent?.modal?.status == 0) {
                        if (currentContent != null && currentContent?.modal != null && currentContent?.modal?.type == 0) {
                            val currentChapter = chapterId
                            return novelId.toString() + currentChapter
                        }
                    }
                }
                return "-1"
            }

            // Returns the page index to open. A null bean toasts and returns 0 without touching
            // state. Positions 0 and 2 set chapterId from the bean's last_chapter or next_chapter
            // and return 0; any other position returns the page saved by DBTool.getProgress for
            // the current chapter.
            override fun onChapterLoaded(position: Int, content: NovelContentBean?): Int {
                if (content == null) {
                    showToastText("没有章节了!")
                    return 0
                }

                currentContent = content
                readCount++
                readProgress = content.sortrank
                shareUrl = currentContent?.novel_info?.share_url ?: ""

                syncProgressBar()

                var i: Int = 0
                when (position) {
                    0 -> {
                        chapterId = content.last_chapter
                    }
                    2 -> {
                        chapterId = content.next_chapter
                    }
                    else -> {
                        i = DBTool.instance.getProgress(novelId, chapterId ?: 0)
                    }
                }

                findViewById<MarqueeTextView>(R.id.tv_toolbartitle).text = currentContent?.chapter_title

                modalDialog?.dismiss()
                showChargeDialog(currentContent!!.modal)

                saveReadingRecord(currentContent!!)

                return i
            }

            // Local text is parsed as HTML and reduced to plain text; in remote text each tab is
            // replaced by two full-width ideographic spaces (U+3000).
            override fun getChapterContent(content: NovelContentBean?): String {
                return if (isLocal) {
                    Html.fromHtml(content?.chapter_content).toString()
                } else {
                    content?.chapter_content?.replace("\t", "\u3000\u3000") ?: ""
                }
            }
        }

        findViewById<ReaderView>(R.id.readerview).setAdapter(readerAdapter)
        // The effect index 0 to 3 also indexes effectButtons below, so a stored value must stay in
        // that range.
        val pageEffect = getSpValue(Constant.NEXTEFFECT, 0)
        findViewById<ReaderView>(R.id.readerview).setEffect(when (pageEffect) {
            1 -> com.reader.widget.CoverEffect(this)
            2 -> com.reader.widget.SlideEffect(this)
            3 -> com.reader.widget.NoneEffect(this)
            else -> com.reader.widget.SimulationEffect(this)
        })
        // Text size levels 0 to 5 map to 40 through 90 in steps of 10, so the default level 2
        // gives 60; onProgressChanged uses the same table.
        val textSize = getSpValue("novelreadingtextsize", 2)
        findViewById<ReaderView>(R.id.readerview).setTextSize(when (textSize) {
            0 -> 40
            1 -> 50
            2 -> 60
            3 -> 70
            4 -> 80
            5 -> 90
            else -> 60
        })
        findViewById<SeekBar>(R.id.sb_fontsize).progress = textSize
        findViewById<ReaderView>(R.id.readerview).setBackgroundResource(bgColorRes[backgroundIndex])
        bgColorViews[backgroundIndex].setBackgroundResource(bgDrawableRes[backgroundIndex])

        // fonttype 1 to 3 reuse the typefaces that initTypefaces loaded into the preview
        // TextViews, so initTypefaces must run before this.
        val fontType = getSpValue("fonttype", 0)
        findViewById<ReaderView>(R.id.readerview).bodyTextPaint.typeface = when (fontType) {
            1 -> findViewById<TextView>(R.id.tv_hksn).typeface
            2 -> findViewById<TextView>(R.id.tv_kt).typeface
            3 -> findViewById<TextView>(R.id.tv_yt).typeface
            else -> Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
        }

        fontButtons[fontType].setTextColor(resources.getColor(R.color.c_ff8932))
        fontButtons[fontType].setText(R.string.using)
        fontButtons[fontType].setBackgroundResource(R.drawable.bg_btn_lightsetting_r)

        effectButtons[pageEffect].setTextColor(resources.getColor(R.color.c_ff8932))
        effectButtons[pageEffect].setBackgroundResource(R.drawable.bg_btn_lightsetting_r)

        // Runs last so that in night mode its black background overrides the colour background set
        // above.
        applyNightTheme()

    }

    /**
     * Null content is ignored, and a record is written only when the user is not logged in. The
     * record stores curr_chapter in pageHeight, movies_id in pageWidth, the novel name as title,
     * the chapter title through setUrl and the cover through setSummary.
     */
    private fun saveReadingRecord(content: NovelContentBean?) {
        if (content == null) {
            return
        }
        if (!AppUtils.isLoggedIn()) {
            val chapter = content
            val readData = ChapterInfo2()

            readData.pageHeight = chapter.curr_chapter
            readData.pageWidth = chapter.movies_id
            readData.title = chapter.novel_info.novel_name
            readData.setUrl(chapter.chapter_title)
            readData.setSummary(chapter.novel_info.novel_cover)
            readData.setRead(true)
            readData.setPageCount(0)
            readData.setDescription("8.8")
            readingManager?.insertTable(readData)
        }
    }

    /**
     * The three preview TextViews also serve as the typeface source that the reader's body paint
     * copies from.
     */
    private fun initTypefaces() {
        findViewById<TextView>(R.id.tv_hksn).typeface = Typeface.createFromAsset(assets, "hksnzt.ttf")
        findViewById<TextView>(R.id.tv_kt).typeface = Typeface.createFromAsset(assets, "kaiti.ttf")
        findViewById<TextView>(R.id.tv_yt).typeface = Typeface.createFromAsset(assets, "yt.ttf")
    }


    /**
     * The order of each array is the index used by the preferences and click handlers, and the
     * four background arrays must stay the same length.
     */
    private fun initButtonsAndViews() {
        fontButtons = arrayOf(
                findViewById(R.id.btn_systemfont),
                findViewById(R.id.btn_hksn),
                findViewById(R.id.btn_kt),
                findViewById(R.id.btn_yt))

        bgColorViews = arrayOf(
                findViewById(R.id.view_c_one),
                findViewById(R.id.view_c_two),
                findViewById(R.id.view_c_three),
                findViewById(R.id.view_c_four),
                findViewById(R.id.view_c_five),
                findViewById(R.id.view_c_six))

        bgDrawableRes = arrayOf(
                R.drawable.bg_r_one, R.drawable.bg_r_two, R.drawable.bg_r_three,
                R.drawable.bg_r_four, R.drawable.bg_r_five, R.drawable.bg_r_six
        )

        bgColorRes = arrayOf(
                R.color.c_r_one, R.color.c_r_two, R.color.c_r_three, R.color.c_r_four,
                R.color.c_r_five, R.color.c_r_six
        )

        bgNightDrawableRes = arrayOf(
                R.drawable.bg_r_one_n, R.drawable.bg_r_two_n, R.drawable.bg_r_three_n,
                R.drawable.bg_r_four_n, R.drawable.bg_r_five_n, R.drawable.bg_r_six_n
        )

        effectButtons = arrayOf(
                findViewById(R.id.btn_likebook),
                findViewById(R.id.btn_over),
                findViewById(R.id.btn_slide),
                findViewById(R.id.btn_noeffect))
    }

    /**
     * Persists the choice and restyles the buttons; the caller sets the typeface first, so refresh
     * redraws the page with it.
     */
    private fun selectFont(which: Int) {
        putSpValue("fonttype", which)
        for (i in fontButtons.indices) {
            if (i == which) {
                fontButtons[which].setTextColor(resources.getColor(R.color.c_ff8932))
                fontButtons[which].setBackgroundResource(R.drawable.bg_btn_lightsetting_r)
            } else {
                fontButtons[i].setTextColor(resources.getColor(R.color.whitecolor))
                fontButtons[i].setBackgroundResource(R.drawable.bg_btn_lightsetting)
            }
        }

        findViewById<ReaderView>(R.id.readerview).refresh()
    }

    /**
     * Unlike selectFont, this does not refresh, because the click handler has already installed
     * the new effect.
     */
    private fun selectEffect(which: Int) {
        val effectKey = Constant.NEXTEFFECT
        putSpValue(effectKey, which)
        for (i in effectButtons.indices) {
            if (i == which) {
                effectButtons[which].setTextColor(resources.getColor(R.color.c_ff8932))
                effectButtons[which].setBackgroundResource(R.drawable.bg_btn_lightsetting_r)
            } else {
                effectButtons[i].setTextColor(resources.getColor(R.color.whitecolor))
                effectButtons[i].setBackgroundResource(R.drawable.bg_btn_lightsetting)
            }
        }
    }

    /**
     * X position of the last ACTION_DOWN, used to tell a tap from a swipe.
     */
    private var touchDownX: Float = 0f

    @SuppressLint("ClickableViewAccessibility")
    private fun bindListeners() {
        // A tap within the paging touch slop in the top or bottom quarter goes to the ReaderView,
        // and a tap in the middle half closes a panel or toggles the toolbars. DOWN events and
        // swipes return false, so the ReaderView handles them itself. On a 2000 px tall screen, y
        // 300 and y 1700 pass through while y 1000 toggles.
        findViewById<ReaderView>(R.id.readerview).setOnTouchListener { v, event ->
            val config = ViewConfiguration.get(this)
            val touchSlop = config.scaledPagingTouchSlop
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = event.x
                    return@setOnTouchListener false
                }
            }

            if (event.action == MotionEvent.ACTION_UP) {

                // Only horizontal movement is compared, so a vertical drag with little x change
                // still counts as a tap.
                if (abs(event.x - touchDownX) < touchSlop) {
                    if (event.y < (ScreenUtils.getScreenHeight(this) / 4)) {
                        findViewById<ReaderView>(R.id.readerview).onTouchEvent(event)
                    } else {
                        if (event.y > (ScreenUtils.getScreenHeight(this) * 3 / 4)) {
                            findViewById<ReaderView>(R.id.readerview).onTouchEvent(event)
                        } else {
                            // hasOpenPanels closes an open panel as a side effect, so a middle tap
                            // dismisses the panel first and toggles the toolbars only when no
                            // panel is open.
                            if (!hasOpenPanels()) {
                                toggleToolbars()
                            }
                        }
                    }
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }
        // Consumes every touch, so the chapter progress bar only displays progress.
        findViewById<SeekBar>(R.id.sb_chapter_progress).setOnTouchListener { _, _ -> true }
        //系统字体
        findViewById<Button>(R.id.btn_systemfont).setOnClickListener {
            findViewById<ReaderView>(R.id.readerview).bodyTextPaint.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
            selectFont(0)
        }
        findViewById<Button>(R.id.btn_hksn).setOnClickListener {
            findViewById<ReaderView>(R.id.readerview).bodyTextPaint.typeface = findViewById<TextView>(R.id.tv_hksn).typeface
            selectFont(1)
        }
        //楷体字体
        findViewById<Button>(R.id.btn_kt).setOnClickListener {
            findViewById<ReaderView>(R.id.readerview).bodyTextPaint.typeface = findViewById<TextView>(R.id.tv_kt).typeface
            selectFont(2)
        }
        findViewById<Button>(R.id.btn_yt).setOnClickListener {
            findViewById<ReaderView>(R.id.readerview).bodyTextPaint.typeface = findViewById<TextView>(R.id.tv_yt).typeface
            selectFont(3)
        }
        //动画效果
        for (i in effectButtons.indices) {
            effectButtons[i].setOnClickListener {
                findViewById<ReaderView>(R.id.readerview).setEffect(when (i) {
                    1 -> com.reader.widget.CoverEffect(this)
                    2 -> com.reader.widget.SlideEffect(this)
                    3 -> com.reader.widget.NoneEffect(this)
                    else -> com.reader.widget.SimulationEffect(this)
                })
                selectEffect(i)
            }
        }
        //切换字体
        findViewById<TextView>(R.id.tv_choose_font).setOnClickListener {
            findViewById<View>(R.id.include_reading_setting).visibility = View.GONE
            findViewById<View>(R.id.include_reading_setting).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.footerout))
            findViewById<View>(R.id.include_changefont).visibility = View.VISIBLE
            findViewById<View>(R.id.include_changefont).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.footerin))
        }

        // A swatch click sets the reader background and persists the index; every other swatch
        // gets its bgNightDrawableRes look.
        for (i in bgColorViews.indices) {
            bgColorViews[i].setOnClickListener {
                bgColorViews[i].setBackgroundResource(bgDrawableRes[i])
                findViewById<ReaderView>(R.id.readerview).setBackgroundResource(bgColorRes[i])
                backgroundIndex = i
                putSpValue(Constant.READBG, i)
                for (j in bgColorViews.indices) {
                    if (j != i) {
                        bgColorViews[j].setBackgroundResource(bgNightDrawableRes[j])
                    }
                }
            }
        }

        // The dialog is created once, and the local version receives the cached contents; the
        // selection listener is set again on each open.
        findViewById<TextView>(R.id.tv_chapter_list).setOnClickListener {
            if (chapterListDialog == null) {
                if (isLocal) {
                    chapterListDialog = ChapterListDialog(mContext, novelId, readingManager?.localContents)
                } else {
                    chapterListDialog = ChapterListDialog(mContext, novelId)
                }
            }

            chapterListDialog?.setOnChapterSelectedListener(object : ChapterListDialog.OnChapterSelectedListener {
                override fun onChapterSelected(novelId: Int, selectedChapter: Int?) {
                    // A null selection keeps the current chapterId but still reloads.
                    selectedChapter?.let { chapterId = it }
                    ReaderView.loadDirection = 1
                    readerAdapter?.notifyDataSetChanged()
                    findViewById<ReaderView>(R.id.readerview).refresh()
                }
            })
            chapterListDialog?.show()

        }

        findViewById<TextView>(R.id.tv_reading_setting).setOnClickListener {
            // The button sits on the bottom bar, so toggleToolbars hides the bars before the
            // settings panel slides in.
            toggleToolbars()
            findViewById<View>(R.id.include_reading_setting).visibility = View.VISIBLE
            findViewById<View>(R.id.include_reading_setting).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.footerin))
        }


        findViewById<TextView>(R.id.tv_light).setOnClickListener {
            toggleToolbars()
            findViewById<View>(R.id.include_light_setting).visibility = View.VISIBLE
            findViewById<View>(R.id.include_light_setting).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.footerin))
        }

        // Toggles night mode, applies it, and persists it.
        findViewById<TextView>(R.id.tv_night).setOnClickListener {
            nightMode = !nightMode
            applyNightTheme()
            putSpValue(Constant.NOVELREADINGNIGHT, if (nightMode) 1 else 0)
        }

        findViewById<SeekBar>(R.id.sb_fontsize).setOnSeekBarChangeListener(this)
        findViewById<SeekBar>(R.id.sb_light).setOnSeekBarChangeListener(this)
        findViewById<SeekBar>(R.id.sb_speed).setOnSeekBarChangeListener(this)

        // The bounds 0 to 5 match the text size table; setting progress fires onProgressChanged,
        // which resizes the text.
        findViewById<ImageView>(R.id.iv_font_reduce).setOnClickListener {
            if (findViewById<SeekBar>(R.id.sb_fontsize).progress > 0) {
                val sizeIndex = findViewById<SeekBar>(R.id.sb_fontsize).progress - 1
                putSpValue("novelreadingtextsize", sizeIndex)
                findViewById<SeekBar>(R.id.sb_fontsize).progress = sizeIndex
            }
        }

        findViewById<ImageView>(R.id.iv_font_plus).setOnClickListener {
            if (findViewById<SeekBar>(R.id.sb_fontsize).progress < 5) {
                val sizeIndex = findViewById<SeekBar>(R.id.sb_fontsize).progress + 1
                putSpValue("novelreadingtextsize", sizeIndex)
                findViewById<SeekBar>(R.id.sb_fontsize).progress = sizeIndex
            }
        }

        // Speed levels run from 0 to 2; setting progress fires onProgressChanged, which updates
        // autoTurnSeconds.
        findViewById<TextView>(R.id.tv_slow).setOnClickListener {
            if (findViewById<SeekBar>(R.id.sb_speed).progress > 0) {
                val speedIndex = findViewById<SeekBar>(R.id.sb_speed).progress - 1
                putSpValue(Constant.AUTOTIME, speedIndex)
                findViewById<SeekBar>(R.id.sb_speed).progress = speedIndex
            }
        }

        findViewById<TextView>(R.id.tv_fast).setOnClickListener {
            if (findViewById<SeekBar>(R.id.sb_speed).progress < 2) {
                val speedIndex = findViewById<SeekBar>(R.id.sb_speed).progress + 1
                putSpValue(Constant.AUTOTIME, speedIndex)
                findViewById<SeekBar>(R.id.sb_speed).progress = speedIndex
            }
        }

        // Returns this window to system brightness; nothing is persisted.
        findViewById<Button>(R.id.btn_systemlight).setOnClickListener {
            setScreenBrightness(-1)
        }

        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            readerManager?.nextChapter()
        }

        findViewById<TextView>(R.id.tv_previous).setOnClickListener {
            readerManager?.previousChapter()
        }

        // Changes only the flag and icon, which onKeyUp reads; the setting is not persisted.
        findViewById<TextView>(R.id.tv_volumenext).setOnClickListener {
            volumeKeyPaging = !volumeKeyPaging
            findViewById<TextView>(R.id.tv_volumenext).setCompoundDrawables(null, if (volumeKeyPaging) volumeOpenIcon else volumeNextIcon, null, null)
        }

        // Swaps the settings panel for the auto panel and starts turning right away.
        findViewById<TextView>(R.id.tv_autonext).setOnClickListener {
            findViewById<View>(R.id.include_reading_setting).visibility = View.GONE
            findViewById<View>(R.id.include_reading_setting).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.footerout))
            findViewById<View>(R.id.include_auto).visibility = View.VISIBLE
            findViewById<View>(R.id.include_auto).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.footerin))
            startAutoTurn()
        }

        // Stops auto turning by removing every pending message from the Handler.
        findViewById<TextView>(R.id.tv_exit).setOnClickListener {
            findViewById<View>(R.id.include_auto).visibility = View.GONE
            findViewById<View>(R.id.include_auto).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.footerout))
            autoTurning = false
            autoTurnHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Each call starts its own message chain; the exit button and onDestroy remove all of them at
     * once.
     */
    private fun startAutoTurn() {
        autoTurning = true
        autoTurnHandler.sendEmptyMessageDelayed(0, autoTurnSeconds.toLong() * 1000)
    }

    /**
     * Closes at most one panel, checked in the order settings, font, light, auto, and returns true
     * when it closed one.
     */
    private fun hasOpenPanels(): Boolean {
        if (findViewById<View>(R.id.include_reading_setting).visibility == View.VISIBLE) {
            findViewById<View>(R.id.include_reading_setting).visibility = View.GONE
            findViewById<View>(R.id.include_reading_setting).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.footerout))
            return true
        }
        if (findViewById<View>(R.id.include_changefont).visibility == View.VISIBLE) {
            findViewById<View>(R.id.include_changefont).visibility = View.GONE
            findViewById<View>(R.id.include_changefont).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.footerout))
            return true
        }
        if (findViewById<View>(R.id.include_light_setting).visibility == View.VISIBLE) {
            findViewById<View>(R.id.include_light_setting).visibility = View.GONE
            findViewById<View>(R.id.include_light_setting).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.footerout))
            return true
        }
        if (findViewById<View>(R.id.include_auto).visibility == View.VISIBLE) {
            findViewById<View>(R.id.include_auto).visibility = View.GONE
            findViewById<View>(R.id.include_auto).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.footerout))
            return true
        }
        return false
    }

    /**
     * Night mode uses a black background with colours c_999 and white; day mode restores the
     * selected background with c_261 and black.
     */
    private fun applyNightTheme() {
        findViewById<ReaderView>(R.id.readerview).setBackgroundResource(if (nightMode) R.color.c_000 else bgColorRes[backgroundIndex])
        findViewById<ReaderView>(R.id.readerview).setColorsConfig(
                com.reader.widget.ColorsConfig(resources.getColor(if (nightMode) R.color.c_999 else R.color.c_261),
                        if (nightMode) resources.getColor(R.color.whitecolor) else resources.getColor(R.color.c_000)))
    }


    /**
     * While auto turning, this only re-shows the auto panel. Otherwise it toggles fullscreen and
     * both bars together; each animation is chosen from the visibility before the flip, so the
     * animations are started before the visibility changes.
     */
    private fun toggleToolbars() {
        if (autoTurning) {
            findViewById<View>(R.id.include_auto).visibility = View.VISIBLE
            findViewById<View>(R.id.include_auto).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.footerin))
            return
        }
        if (findViewById<Toolbar>(R.id.toolbar).visibility == View.VISIBLE) {
            StatusBarUtils.setFullScreen(true, this)
        } else {
            StatusBarUtils.setFullScreen(false, this)
        }
        findViewById<Toolbar>(R.id.toolbar).startAnimation(AnimationUtils.loadAnimation(mContext, if (findViewById<Toolbar>(R.id.toolbar).visibility == View.GONE) R.anim.headerin else R.anim.headerout))
        findViewById<LinearLayout>(R.id.ll_reading_bottom).startAnimation(AnimationUtils.loadAnimation(mContext, if (findViewById<LinearLayout>(R.id.ll_reading_bottom).visibility == View.GONE) R.anim.footerin else R.anim.footerout))
        findViewById<Toolbar>(R.id.toolbar).visibility = if (findViewById<Toolbar>(R.id.toolbar).visibility == View.GONE) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_reading_bottom).visibility = if (findViewById<LinearLayout>(R.id.ll_reading_bottom).visibility == View.GONE) View.VISIBLE else View.GONE
    }

    private fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar).title = ""
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.detail_back)
        // The back arrow goes through onBackPressed, so the chapter list and favorite dialog rules
        // apply to it too.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    private fun syncProgressBar() {
        findViewById<SeekBar>(R.id.sb_chapter_progress).progress = readProgress
    }

    /**
     * Calls MenuBuilder's setOptionalIconsVisible through reflection so overflow items show their
     * icons; any failure is ignored and the menu shows without icons.
     */
    override fun onPrepareOptionsPanel(view: View?, menu: Menu): Boolean {
        if (menu.javaClass == MenuBuilder::class.java) {
            try {
                val m = menu.javaClass.getDeclaredMethod("setOptionalIconsVisible", Boolean::class.java)
                m.isAccessible = true
                m.invoke(menu, true)
            } catch (e: Exception) {

            }
        }

        return super.onPrepareOptionsPanel(view, menu)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_reading, menu)
        return true
    }

    /**
     * addshelf opens the presenter's pay dialog for logged-in users and the login screen for
     * everyone else; share uses the fields filled by chapter loads. Every item reports as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.addshelf -> {
                if (AppUtils.isLoggedIn()) {
                    readingManager?.showPayDialog(this, novelId)
                } else {
                    navigateToLogin()
                }
            }

            R.id.share -> {
                ShareDialog(mContext, shareUrl, shareTitle, currentContent?.novel_info?.novel_desc
                        ?: "", shareCover, null).show()
            }
        }

        return true
    }

    /**
     * Consumes volume key presses in all cases, so the system volume does not change on this
     * screen even when volume paging is off.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * With volume paging on, volume up taps (190, 420) and volume down taps (930, 1400); with
     * paging off, both fall through to super.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                if (volumeKeyPaging) {
                    val readerView = findViewById<ReaderView>(R.id.readerview)
                    simulateSwipe(readerView, 190f, 420f)
                    return true
                }
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (volumeKeyPaging) {
                    val readerView = findViewById<ReaderView>(R.id.readerview)
                    simulateSwipe(readerView, 930f, 1400f)
                    return true
                }

            }
            else -> return super.onKeyUp(keyCode, event)
        }
        return super.onKeyUp(keyCode, event)
    }


    override fun showLoading() {
        statusOverlay?.showLoading()
    }

    override fun isAttached() {
        statusOverlay?.showContent()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_reading
    }

    override fun detach() {
    }

    override fun showMessage(msg: String) {
        showToastText(msg)
    }

    /**
     * Only the hideprogress type is acted on, by dismissing the waiting dialog; any other error
     * type is ignored here.
     */
    override fun showError(msg: String?, type: String?) {
        when (type) {
            "hideprogress" -> waitingDialog?.dismiss()
        }
    }

    /**
     * -1 gives control back to the system. Other values are levels from 0 to 255 scaled to 0..1,
     * with 0 or less raised to 1 so the window never goes fully dark; 127 becomes about 0.498.
     */
    private fun setScreenBrightness(value: Int) {
        val lp = window.attributes
        if (value == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        } else {
            val result = if (value <= 0) 1 else value
            lp.screenBrightness = result.toFloat() / 255
        }
        window.attributes = lp
    }

    /**
     * Font size changes apply live while the bar moves, and light waits for onStopTrackingTouch;
     * any other bar is the speed bar, mapped the same way as in initSettings.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (seekBar.id) {
            R.id.sb_fontsize -> {
                findViewById<ReaderView>(R.id.readerview).setTextSize(when (seekBar.progress) {
                    0 -> 40
                    1 -> 50
                    2 -> 60
                    3 -> 70
                    4 -> 80
                    5 -> 90
                    else -> 60
                })
            }
            R.id.sb_light -> {
            }
            else -> {
                autoTurnSeconds = when (seekBar.progress) {
                    0 -> 15
                    2 -> 5
                    else -> 10
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    /**
     * The last brightness level released on the light bar; it is applied only when writing
     * settings is allowed.
     */
    private var brightnessValue: Int = 50
    /**
     * Preferences are saved when the bar is released. On API 23 and above without write-settings
     * permission, brightness is neither saved nor applied, and the dialog sends the user to the
     * system permission screen instead.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (seekBar.id) {
            R.id.sb_fontsize -> {
                putSpValue("novelreadingtextsize", seekBar.progress)
            }
            R.id.sb_light -> {
                brightnessValue = seekBar.progress
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !Settings.System.canWrite(mContext)) {
                    AlertDialog.Builder(mContext, R.style.BDAlertDialog).setTitle("调节亮度权限申请")
                            .setMessage("开启设置权限，以正常使用调节亮度功能")
                            .setCancelable(false)
                            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                            .setPositiveButton("去设置", object : DialogInterface.OnClickListener {
                                override fun onClick(di: DialogInterface, p1: Int) {
                                    val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                    intent.data = Uri.parse("package:" + packageName)
                                    startActivityForResult(intent, writeSettingsRequest)
                                    di.dismiss()
                                }
                            }).show()
                } else {
                    putSpValue(Constant.BRIGHT, seekBar.progress)
                    setScreenBrightness(brightnessValue)
                }
            }
            else -> {
                putSpValue(Constant.AUTOTIME, seekBar.progress)
            }
        }
    }

    /**
     * An open chapter list is dismissed and nothing else happens. A source of "gene" starts
     * MainActivity and finishes, then the method continues. The favorite dialog replaces the
     * normal back only while the application's night flag is false and the count threshold is met.
     */
    override fun onBackPressed() {

        if (chapterListDialog != null) {
            if (chapterListDialog!!.isShowing) {
                chapterListDialog!!.dismiss()
                return
            }
        }

        if (fromSource == "gene") {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
        val app = MediaApplication.getInstance()!!
        if (!app.isNightMode() && readCount >= 3) {
            showFavoriteDialog(this,novelId)
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Only successful logins reload the current chapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: LoginEvent) {
        if (event.login) {
            ReaderView.loadDirection = 1
            readerAdapter?.notifyDataSetChanged()
            findViewById<ReaderView>(R.id.readerview).refresh()
        }
    }

    /**
     * Reloads the current chapter and dismisses both gift dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: RefreshFromWebViewEvent) {
        ReaderView.loadDirection = 1
        readerAdapter?.notifyDataSetChanged()
        findViewById<ReaderView>(R.id.readerview).refresh()
        firstGiftDialog?.dismiss()
        freeGiftDialog?.dismiss()
    }

    /**
     * Saves the current page index and chapterId through DBTool, then stops auto turning.
     * loadDirection is reset to 1 because it is a static ReaderView field that outlives this
     * activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        EventBus.getDefault().post(UpdateHistoryEvent(0))
        DBTool.instance.saveProgress(novelId, readerManager?.getCurrentPage()?.getIndex(), chapterId
                ?: 0)
        ReaderView.loadDirection = 1
        autoTurning = false
        autoTurnHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Sends a tap rather than a swipe: DOWN and UP at the same point, 1000 ms apart. Both events
     * are recycled because MotionEvent.obtain takes them from a pool.
     */
    private fun simulateSwipe(view: View, x: Float, y: Float) {
        val curTime = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(curTime, curTime, MotionEvent.ACTION_DOWN, x, y, 0)
        val event2 = MotionEvent.obtain(curTime + 1000, curTime + 1000, MotionEvent.ACTION_UP, x, y, 0)
        view.onTouchEvent(event)
        view.onTouchEvent(event2)
        event.recycle()
        event2.recycle()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("playRoll");
        MobclickAgent.onResume(this);

        // After a payment has left the app, checks the stored trade number once the reader is back
        // in front.
        if (!tradeNo.isNullOrEmpty() && pendingPay) {
            readingManager?.queryOrderStatus(tradeNo!!)
        }
    }

    /**
     * Ensures one buyFreeChapter3 call per reward; onAllMarkedRead resets it.
     */
    private var rewardGranted: Boolean = false
    private var rewardVideoAd: TTRewardVideoAd? = null
    private var adDownloading: Boolean = false
    /**
     * Requests one reward video for Constant.adSlotIdFour. Load errors are ignored, leaving
     * rewardVideoAd null, so the charge dialog's ad option only toasts.
     */
    fun loadRewardAd() {
        val adSlot = AdSlot.Builder().
                setCodeId(Constant.adSlotIdFour).
                setSupportDeepLink(true).
                setAdCount(1).
                setImageAcceptedSize(1080, 1920).
                setRewardName("金币").
                setRewardAmount(40).
                setUserID("").
                setOrientation(1).
                setMediaExtra("").build()
        AdSdkManager.getAdManager().createAdNative(this).loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {}

            override fun onRewardVideoAdLoad(rewardVideo: TTRewardVideoAd?) {
                rewardVideoAd = rewardVideo
                rewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {

                    }

                    override fun onAdVideoBarClick() {

                    }

                    override fun onAdClose() {

                    }

                    override fun onVideoComplete() {

                    }

                    override fun onVideoError() {

                    }

                    // Unlocks the current chapterId with buyFreeChapter3 on the first valid reward
                    // only.
                    override fun onRewardVerify(isRewardValid: Boolean, rewardAmount: Int, rewardName: String?) {
                        if (isRewardValid && !rewardGranted) {
                            rewardGranted = true
                            readingManager?.buyFreeChapter3(chapterId ?: 0)
                        }
                    }

                    override fun onSkippedVideo() {

                    }
                })
                rewardVideoAd?.setDownloadListener(object : TTAppDownloadListener {
                    override fun onInstalled(fileName: String?, appName: String?) {

                    }

                    override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {

                    }

                    override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {

                    }

                    override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                        if (!adDownloading) {
                            adDownloading = true
                        }
                    }

                    override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {

                    }

                    override fun onIdle() {
                        adDownloading = false
                    }
                })
            }

            override fun onRewardVideoCached() {

            }
        })
    }

    override fun navigateToLogin() {

        // Request code 1100 is handled in onActivityResult.
        startActivityForResult(Intent(mContext, LoginActivity::class.java), 1100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1100 -> {
                when (resultCode) {
                    // A cancelled login closes the reader; RESULT_OK only reads the current page.
                    Activity.RESULT_CANCELED -> finish()
                    Activity.RESULT_OK -> {
                        readerManager?.getCurrentPage()
                    }
                }
            }
        }
    }
}
