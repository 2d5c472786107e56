/*
 * Shows a chapter's pictures as swipeable pages in a horizontal ViewPager, with a danmu overlay,
 * timed auto paging, day and night backgrounds, and the pay, ad and recharge flows that gate
 * reading. initData reads the intent extras and builds a PlayHorizontalPresenter and a
 * PlayHorizontalPageAdapter that share chapterList, then asks for the first chapter. The presenter
 * answers through the PlayHorizontalView callbacks; showPicList adds pages to chapterList and runs
 * checkModal to decide whether a pay dialog blocks reading. currentPosition is the shared index
 * into chapterList that danmu, seeking, saving and sending all read. EventBus subscribers are
 * registered in initData and unregistered in onDestroy, and a pending order is polled again in
 * onResume.
 */
package com.solrelin.ui.play.playhorizontal

import com.solrelin.util.startDownload
import com.solrelin.util.AppUtils
import com.solrelin.common.BaseApplication
import com.solrelin.util.Constant
import com.solrelin.util.AppConfig
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import com.alipay.sdk.app.PayTask
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.adapter.PlayHorizontalPageAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils.setOnPageSelectedListener
import com.solrelin.base.CommonUtils.buildStatisticsId
import com.solrelin.base.CommonUtils.dpToPx
import com.solrelin.base.CommonUtils.isVisible
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.base.CommonUtils.reportSpmEvent
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.ScreenUtils
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.CollectEvent
import com.solrelin.data.entity.DanMuLikeEvent
import com.solrelin.data.entity.DanMuLocationEvent
import com.solrelin.data.entity.DanMuModel
import com.solrelin.data.entity.DanMuReportEvent
import com.solrelin.data.entity.DanMuStatusEvent
import com.solrelin.data.entity.ExtendMsg
import com.solrelin.data.entity.LastPageMessage
import com.solrelin.data.entity.RefreshFromWebViewEvent
import com.solrelin.data.entity.response.ALiPayBean
import com.solrelin.data.entity.response.AboutMovieBean
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.ChapterListBean
import com.solrelin.data.entity.response.ChapterPicListBean
import com.solrelin.data.entity.response.ChapterPicListInfoBean
import com.solrelin.data.entity.response.FirstReChargeBean
import com.solrelin.data.entity.response.ModalX
import com.solrelin.data.entity.response.MovieDetalXBean
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.data.entity.response.PayOrderBean
import com.solrelin.data.entity.response.PayUnifiedorder
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.ui.danmu.DanMuProvider
import com.solrelin.ui.danmu.DanMuListActivity
import com.solrelin.ui.danmu.DanmuPresenter
import com.solrelin.ui.dialog.AdmireDialog
import com.solrelin.ui.dialog.ChapterListDialog
import com.solrelin.ui.dialog.ConfirmWithImageDialog
import com.solrelin.ui.dialog.FirstRechargeDialog
import com.solrelin.ui.dialog.FreeLimitDialog
import com.solrelin.ui.dialog.RechargeSuccessDialog
import com.solrelin.ui.dialog.PayDialog
import com.solrelin.ui.dialog.DanmuReportDialog
import com.solrelin.ui.dialog.DialogCallback
import com.solrelin.ui.dialog.ModalDialogHelper
import com.solrelin.ui.dialog.PlayRollSettingPopup
import com.solrelin.ui.dialog.ShareDialog
import com.solrelin.ui.download.DownloadProgress
import com.solrelin.ui.makenote.MakeNoteActivity
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.play.playroll.PlayRollActivity
import com.solrelin.ui.play.playroll.PlayRollLocalActivity
import com.solrelin.util.BrightnessUtil
import com.solrelin.util.KeyboardUtils
import com.solrelin.util.Logger
import com.solrelin.util.NetworkUtil
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AdSdkManager
import com.solrelin.widgets.photoview.PhotoView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_play_horizontal.*
import me.jessyan.autosize.internal.CancelAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements the PlayHorizontalView callbacks that the presenter attached in initData calls with
 * loaded data, results and errors.
 */
class PlayHorizontalActivity : BaseActivity(), PlayHorizontalView, CancelAdapt {
    /**
     * Created lazily, so it is built only when the first danmu report or like event arrives.
     */
    private val mDanMuPresenter by lazy { DanmuPresenter(this) }
    private var chapterName: String? = null
    /**
     * Starts as the "chapter_id" extra and is replaced by each chapter that showPicList loads;
     * reloads, pay orders, reward purchases and saved reading progress all use it.
     */
    private var chapterId: Int = 0
    /**
     * Index into chapterList of the page on screen. Page selection and the end of a seek set it,
     * and SendDanMuClickListener reads it, which is why it is internal.
     */
    internal var currentPosition: Int = 0
    internal var movieId: Int = 0
    private var movieName: String? = null
    private var moviePic: String? = null
    private var wxApi: IWXAPI? = null
    /**
     * Id of a picture to jump to once the chapter loads; scrollToTargetImage resets it to 0, so
     * the jump happens only once.
     */
    private var imageId = 0
    private var modal: ModalX? = null
    /**
     * Together with a non-empty tradeNo, this makes onResume query the order status after the user
     * returns from a payment app.
     */
    private var wxPaying = false
    /**
     * Option index picked in the pay dialog; only 0 sends a WeChat pay request in showObject.
     */
    private var payType = 0
    private var tradeNo: String? = null
    private var isLocal = false
    private var payChannel = false
    /**
     * The "index" extra; it goes to the presenter and is passed on when switching to the roll
     * activities.
     */
    private var readingMode = 0
    private var progressDialog: ProgressDialog? = null
    private var freeDialog: FreeLimitDialog? = null
    private var firstGiftDialog: FirstRechargeDialog? = null
    private var danMuHidden = false
    private var giftDialog: Dialog? = null
    private var payDialog: PayDialog? = null
    /**
     * The "line" value from the pay dialog's onSelected; it is passed back into loadChapter calls.
     */
    private var bulletSize: Int = 0
    private var autoPlay = false
    private var rewardVideoAd: TTRewardVideoAd? = null
    /**
     * Makes sure a verified reward triggers buyChapter only once; onAdUnlocked clears it so the
     * next ad can buy again.
     */
    private var rewardVerified = false
    /**
     * Set by showAdmireCount. showGiftList reads it, so the count must arrive first, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var admireInfo: AdmireCountBean
    /**
     * Set when a loaded chapter has is_over == 1. Reaching the last page then stops auto play
     * instead of loading more pages.
     */
    private var hasPayed = false
    private var showAutoTip = false
    /**
     * First non-zero drag offset since the last page selection; onPageScrolled compares later
     * offsets with it to spot a backward drag on page 0.
     */
    private var scrollOffset = 0f
    /**
     * Becomes 1 when the "auto_pay_local_key" preference equals "1"; the pay dialog's onSelected
     * overwrites it with its "mul" value.
     */
    private var autoPlayMode = 0
    private var showShare = false
    /**
     * Persisted as "open_dan_mu"; when false, updateFollowButton pauses danmu and hides the circle
     * counter.
     */
    private var danMuOpened = true
    /**
     * Persisted as "show_dan_mu" and updated by DanMuStatusEvent; it chooses between showing
     * bullets on the page and only counting them.
     */
    private var danMuShown = true
    /**
     * True while llMakeNote is slid out by animateFade; fadeMakeNote slides it back only when this
     * is set.
     */
    private var showDanMu = false
    /**
     * 0 means a day background and 1 a night background; persisted as "readingmodel".
     */
    private var readingModel = 0
    private lateinit var showAnimation: Animation
    private lateinit var hideAnimation: Animation
    private var adapter: PlayHorizontalPageAdapter? = null
    internal var presenter: PlayHorizontalPresenter? = null
    /**
     * The adapter receives this same list in initData, so every add here must be followed by
     * notifyDataSetChanged to keep the pager consistent.
     */
    internal val chapterList = ArrayList<ChapterPicListBean>()
    private var shareUrl: String? = ""
    private var description = ""
    /**
     * Stays true until the first onPageSelected, so only the first primary pages set up the danmu
     * view; it also stays true while setupDanMu returns early on an unmeasured picture.
     */
    private var needSetupDanMu = true
    /**
     * Message "what" code for turning to the next page in handler; prevPageWhat (0) is the code
     * for the previous page.
     */
    private val layoutIdKey = 1
    /**
     * leftKey holds "right" and rightKey holds "left"; the toggles below compare handMode against
     * the literal strings, so these values must not be swapped.
     */
    private val leftKey = "right"

    private val rightKey = "left"

    /**
     * Defaults to leftKey, which is "right"; initData replaces it with the saved "leftorright"
     * preference.
     */
    private var handMode = leftKey

    /**
     * Milliseconds between auto page turns, recomputed from the speed bar as (10 - progress, with
     * 0 raised to 1) * 300. Progress 1 gives 9 * 300 = 2700 ms; progress 10 gives 1 * 300 = 300
     * ms. 500 applies only until initData runs.
     */
    private var autoPlayDelay = 500L

    private val autoPlayStep = 300L

    private val speedStepMax = 10

    // 自动翻页：按消息类型翻到上一页或下一页
    private val handler = object : Handler() {
        // Each turn of the page fires the page-selected listener, which calls scheduleAutoPlay
        // again, so auto play runs as a chain of single delayed messages; a null message matches
        // neither code.
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                prevPageWhat -> pagePrev()
                layoutIdKey -> pageNext()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_play_horizontal

    override fun initData(bundle: Bundle?) {
        AnalyticsTracker.trackPlayHorizontalEnter()
        isLocal = intent.getBooleanExtra("is_local", false)
        // The "open_wifi_tip" preference defaults to true, so the warning shows off Wi-Fi unless
        // the user turned it off.
        if (getSpValue("open_wifi_tip", true) as Boolean && !NetworkUtil.isWifiConnected()) {
            //非wifi
            showToast(this, getString(R.string.string_no_wifi))
        }
        // Paired with the unregister in onDestroy; the @Subscribe methods below receive events
        // only between the two calls.
        EventBus.getDefault().register(this)
        // Loaded early so the ad may be ready when the pay dialog's onDismissed wants to show it.
        loadRewardVideoAd()
        if (!isLocal) {
            // The guide highlights the danmu list and share buttons, which exist only for online
            // reading.
            NewbieGuide.with(this)
                    .setLabel("danmu_hori")
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(tvDanMu)
                            .addHighLight(ivShare, HighLight.Shape.CIRCLE)
                            .setBackgroundColor(0)
                            .setLayoutRes(R.layout.layout_guide_horizontal_3))
                    .show()
        }
        if (getSpValue(BaseApplication.getContext(), "auto_pay_local_key", "") == "1") autoPlayMode = 1

        // Non-cancellable so the user waits until showObject or a "hideprogress" error dismisses
        // it.
        progressDialog = ProgressDialog(this, R.style.BDAlertDialog).apply {
            setMessage("请耐心等待")
            setSecondaryProgress(R.style.TablayoutTextSize)
            setCancelable(false)
        }
        // Missing extras default to 0; an imageId of 0 means no target picture.
        chapterId = intent.getIntExtra("chapter_id", 0)
        movieId = intent.getIntExtra("movie_id", 0)
        imageId = intent.getIntExtra("image_id", 0)
        // Throws if the application instance is null.
        if (MediaApplication.getInstance()!!.isCollect())
            ivCollect.setImageResource(R.drawable.detail_marked)
        shareUrl = intent.getStringExtra("share_url")
        readingMode = intent.getIntExtra("index", 0)
        // Created and attached before loadChapterForPosition at the end of initData, which
        // dereferences it with !!.
        presenter = PlayHorizontalPresenter(isLocal, movieId, readingMode)
        presenter!!.attach(this)
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        handMode = getSpValue("leftorright", leftKey) as String
        adapter = PlayHorizontalPageAdapter(this, chapterList, mContext, movieId, isLocal)
        // The adapter reports its primary page here; danmu geometry depends on that page's
        // measured picture, so setup waits for this callback.
        adapter?.primaryViewListener = {
            if (needSetupDanMu) setupDanMu()
        }
        viewpager.offscreenPageLimit = 3
        viewpager.adapter = adapter

        // The speed listener is attached later in bindLeftRightMakeNote, so setting progress here
        // does not fire it and the delay is computed directly with the same formula.
        sbSpeed.progress = getSpValue("auto_play_speed", 1) as Int
        autoPlayDelay = (speedStepMax - sbSpeed.progress).let { if (it == 0) 1 else it } * autoPlayStep
        sbSpeed.max = speedStepMax

        sbBrightness.progress = BrightnessUtil.getBrightness(this)//亮度
        readingModel = getSpValue("readingmodel", 0) as Int
        showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in)
        hideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_out)
        // 0.4 is the resting alpha that animateFade starts from and fadeMakeNote returns to.
        llMakeNote.alpha = 0.4f
        if (isLocal) {
            this.ivShare.visibility = View.GONE
            this.ivToDownload.visibility = View.GONE
            ivDownloadPicture.visibility = View.GONE
            ivCollect.visibility = View.GONE
            ivNote.visibility = View.GONE
            tvPlayModel.visibility = View.GONE
        }
        // The first load goes out before the listeners are bound; its answer arrives later in
        // showPicList.
        loadChapterForPosition()
        bindLeftRightMakeNote()
        hideControls()
        updateFollowButton()
    }

    /** Closes the danmu input that a long press on a page opens: the keyboard goes down and clDanMu hides. */
    fun collapseInput() {
        KeyboardUtils.hideKeyboard(etInputDanMu)
        clDanMu.visibility = View.GONE
    }

    /**
     * Binds every control's listener; initData calls it once, after the adapter exists, because
     * the adapter listeners are set here too.
     */
    private fun bindLeftRightMakeNote() {
        // First tap slides the note button out; a tap while it is out opens the note screen
        // through ivNote.
        llMakeNote.setOnClickListener {
            if (showDanMu) ivNote.performClick()
            else {
                showDanMu = true
                animateFade()
            }
        }
        llDanMu.setOnClickListener {
            if (danMuHidden) zDanMu.schedulePause(0L)
            else refreshDanMuData()
        }
        tvDanMuNumber.setOnClickListener {
            tvDanMu.performClick()
        }
        tvDanMu.setOnClickListener {
            val intent = Intent(this, DanMuListActivity::class.java)
            intent.putExtra("movie_id", movieId)
            intent.putExtra("orientation", 1)
            startActivity(intent)
        }
        // A long press on a page opens the danmu input; post waits until the now-visible field is
        // laid out before the keyboard is requested.
        adapter?.pageLongClickListener = {
            clDanMu.visibility = View.VISIBLE
            etInputDanMu.post {
                KeyboardUtils.showKeyboard(etInputDanMu)
            }
        }
        // The listener reads the trimmed input and sends it with the current picture's id.
        tvSendDanMu.setOnClickListener(com.solrelin.ui.play.playhorizontal.SendDanMuClickListener(this))
        llOpenDanMu.setOnClickListener {
            // The flipped state is persisted and then applied to the overlay and icons.
            danMuOpened = !danMuOpened
            putSpValue("open_dan_mu", danMuOpened)
            updateFollowButton()
        }
        tv_movieinfo.setOnClickListener { onBackPressed() }
        ivMenu.setOnClickListener {
            if (isVisible(llMenu)) llMenu.visibility = View.GONE
            else llMenu.visibility = View.VISIBLE
        }
        ivToDownload.setOnClickListener {
            val chapterProgress = DownloadProgress(movieId.toString())
            startDownload(this@PlayHorizontalActivity, chapterProgress)
        }
        tvScreenModel.setOnClickListener {
            // Opens the roll activity that matches the local or online source with the same
            // extras, then finishes this screen so only one reader stays open.
            val cls = if (isLocal) PlayRollLocalActivity::class.java else PlayRollActivity::class.java
            val intent = Intent(mContext, cls)
            intent.putExtra("chapter_id", chapterId)
            intent.putExtra("movie_id", movieId)
            intent.putExtra("share_url", shareUrl)
            intent.putExtra("index", readingMode)
            intent.putExtra("is_local", isLocal)
            startActivity(intent)
            finish()
        }
        tvChapterList.setOnClickListener { presenter?.loadChapterList(movieId) }
        ivHandModel.setOnClickListener {
            // A tap flips between "right" and "left" and saves the choice; the chosen icon shows
            // the other hand.
            handMode = if (handMode == "right") "left" else "right"
            showToast(if (handMode == "left") "左手模式" else "右手模式")
            ivHandModel.setImageResource(if (handMode == "left") R.mipmap.icon_hand_right else R.mipmap.icon_hand_left)
            putSpValue("leftorright", handMode)
        }
        sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress counts from 0 and the label from 1, so progress 4 reads "5".
                tvCurPosition.text = (progress + 1).toString()
            }

            override fun onStartTrackingTouch(seek: SeekBar) {}

            // The seek progress counts pages from the start of the current chapter.
            override fun onStopTrackingTouch(seek: SeekBar) {
                val chapter = chapterList.getOrNull(currentPosition)?.chapter_id
                val start = chapterList.indexOfFirst { it.chapter_id == chapter }.coerceAtLeast(0)
                // Example: if the current chapter's first page is at index 5 and the bar stops at
                // 3, the pager jumps to 8. coerceAtLeast turns a not-found -1 (empty list) into 0.
                viewpager.currentItem = start + seek.progress
                currentPosition = start + seek.progress
            }
        })
        // This runs alongside the OnPageChangeListener added below; both fire on each selection.
        // It shows the bean's own index on the bar and label.
        setOnPageSelectedListener(viewpager) { position ->
            currentPosition = position
            sbProgress.progress = chapterList[position].index
            tvCurPosition.text = chapterList[position].index.toString()
            // On the last page, a finished book stops auto play; otherwise the presenter is asked
            // to load using the last page's chapter id.
            if (position == chapterList.size - 1) {
                if (hasPayed) {
                    autoPlay = false
                    updateAutoPlay()
                } else presenter?.loadChapter(chapterList[chapterList.size - 1].chapter_id, AppConfig.defaultReadMode, movieId,
                        autoPlayMode, autoPlayMode)
            }
            tv_movieinfo.text = chapterList[currentPosition].title
            // Keeps the auto-play chain going; it does nothing when autoPlay is off.
            scheduleAutoPlay()
        }
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                Logger.logDebug("status:$state")
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Offset 0 means the pager is resting on a page, not moving.
                if (positionOffset == 0f) return
                fadeMakeNote()
                Log.d("fsfs","$positionOffset position:$position")
                // The first non-zero offset becomes the reference; a later smaller one on position
                // 0 counts as a backward drag. For example 0.3 then 0.2 triggers the load.
                if (scrollOffset != 0f) {
                    // 在第一页向前滑动时加载上一章
                    if (showShare && positionOffset < scrollOffset && currentPosition == 0) {
                        // Cleared first so one drag requests the earlier chapter only once; the
                        // next page selection re-arms it. invalidIndex makes showPicList prepend
                        // the pages.
                        showShare = false
                        presenter!!.loadChapter(chapterList.firstOrNull()?.chapter_id ?: chapterId, AppConfig.invalidIndex, movieId, bulletSize, autoPlayMode)
                    }
                } else {
                    scrollOffset = positionOffset
                }
            }

            override fun onPageSelected(position: Int) {
                showShare = true
                scrollOffset = 0f
                // After the first real selection, the primary page callback no longer repeats
                // danmu setup.
                needSetupDanMu = false
                if (!isLocal) {
                    val data = chapterList[position]
                    // When bullets are shown on the page, the overlay is refilled with this page's
                    // bullets; otherwise it is stopped and only the count label changes.
                    if (danMuShown) {
                        zDanMu.removeAllViews()
                        zDanMu.setNewData(data.bullet)
                    } else zDanMu.scheduleStop(0L)
                    tvDanMuHint.text = "弹幕 " + data.bullet.size
                }
                // Controls stay up during auto play so it can be turned off.
                if (!autoPlay) hideControls()
            }
        }
        )
        ivDownloadPicture.setOnClickListener {
            // Saving needs write storage permission; without it the request uses code 111 and the
            // picture is not saved on this tap.
            val perms = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
            if (EasyPermissions.hasPermissions(this@PlayHorizontalActivity, *perms))
                presenter?.savePicture(chapterList[currentPosition].url, this)
            else EasyPermissions.requestPermissions(this@PlayHorizontalActivity, "需要读取储存权限", 111, *perms)
        }
        ivCollect.setOnClickListener {
            // Guests go to login. Otherwise the app-wide collect flag chooses between the
            // presenter's checkAccess and requireLogin calls.
            if (!AppUtils.isLoggedIn()) showLoginPrompt()
            else {
                if (MediaApplication.getInstance()!!.isCollect()) presenter?.checkAccess(this@PlayHorizontalActivity, movieId)
                else presenter?.requireLogin(this@PlayHorizontalActivity, movieId)
            }
        }
        // Returning false leaves the touch unconsumed so the click listener on the next line still
        // fires.
        tvSetting.setOnTouchListener { _, _ -> false }
        tvSetting.setOnClickListener { showSettingPop() }
        ivShare.setOnClickListener { showShareDialog() }
        if (isLocal) {//如果是本地就隐藏分享和收藏
            ivShare.visibility = View.GONE
            ivCollect.visibility = View.GONE
            ivDownloadPicture.visibility = View.GONE
        }
        adapter?.setOnLastPageListener(object : PlayHorizontalPageAdapter.OnLastPageListener {
            override fun onFollow() {
                // Sends 0 when the author is already followed and 1 otherwise. The author id uses
                // !!, so this needs lastPageMessage set by showMovieDetail.
                presenter?.followAuthor6(if (adapter?.lastPageMessage?.author?.isFollow == 1) 0 else 1,
                        adapter?.lastPageMessage?.author?.id!!)
            }

            override fun onCollect() {
                ivCollect.performClick()
            }

            override fun onLike() {
                val info = MediaApplication.getInstance()!!.getUserInfo()
                // A uid of "0" is treated as not logged in.
                if (info?.uid != "0") {
                    AnalyticsTracker.trackDetailLike()
                    reportSpmEvent(buildStatisticsId(FeatureAndData.F_DETAIL_LIKE, movieId, "1"))
                    presenter?.favoriteMovie(movieId)//添加喜欢
                } else
                    showLoginPrompt()
            }

            override fun onAdmire() {
                presenter?.loadAdmireGifts()
            }

            override fun onShare() {
                ivShare.performClick()
            }

            override fun onMakeNote() {
                ivNote.performClick()
            }

            override fun onHideMenu() {
                rlTop.visibility = View.GONE
                ivHandModel.visibility = View.GONE
                llBottom.visibility = View.GONE
                llSpeed.visibility = View.GONE
                llBrightness.visibility = View.GONE
                llMenu.visibility = View.GONE
                ivReadModel.visibility = View.GONE
            }

            override fun onAttention() {
                // Same as onFollow but sends 2 instead of 0 for an author who is already followed.
                presenter?.followAuthor6(if (adapter?.lastPageMessage?.author?.isFollow == 1) 2 else 1,
                        adapter?.lastPageMessage?.author?.id!!)
            }

            override fun onLastPage(isScrolled: Boolean) {
                if (isScrolled) llOpenDanMu.visibility = View.GONE
                else llOpenDanMu.visibility = View.VISIBLE
            }
        }
        )
        ivNote.setOnClickListener {
            showNote(1)
        }
        // Each wrapper row forwards its touches to its seek bar, so a drag anywhere in the row
        // moves the bar.
        llSeekBar.setOnTouchListener { _, event -> sbProgress.onTouchEvent(event) }
        llBrightness.setOnTouchListener { _, event -> sbBrightness.onTouchEvent(event) }
        llSpeed.setOnTouchListener { _, event -> sbSpeed.onTouchEvent(event) }
        tvPlayModel.setOnClickListener {
            autoPlay = !autoPlay//设置自动播放的模式
            updateAutoPlay()
        }
        sbSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Same delay formula as in initData; the new speed is also persisted as
                // "auto_play_speed".
                autoPlayDelay = (speedStepMax - progress).let { if (it == 0) 1 else it } * autoPlayStep
                this@PlayHorizontalActivity.putSpValue("auto_play_speed", progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        sbBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Every brightness change goes through showGiftDialog, which calls BrightnessUtil
                // only while giftDialog is still null.
                showGiftDialog(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        ivReadModel.setOnClickListener {
            // Flips between 0 and 1, restyles, persists and redraws the pages with the new mode.
            readingModel = if (readingModel == 0) 1 else 0
            updateReadModel()
            putSpValue("readingmodel", readingModel)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Mode 1 sets a night background and adapter night mode; the icon shows the mode a tap would
     * switch to.
     */
    private fun updateReadModel() {

        val resId: Int
        if (readingModel == 1) {//夜间模式
            adapter?.setDayMode(false)
            rl_root.setBackgroundResource(R.color.color_reading_night)
            resId = R.mipmap.ic_read_model_day
        } else {
            rl_root.setBackgroundResource(R.color.color_reading_day)
            resId = R.mipmap.ic_read_model_night
            adapter?.setDayMode(true)
        }
        ivReadModel.setImageResource(resId)
    }

    /**
     * Reloads the current chapter after an ad unlock and re-arms rewardVerified so a later ad can
     * buy again.
     */
    override fun onAdUnlocked() {
        presenter?.loadChapter(chapterId, AppConfig.defaultIndex, movieId)
        rewardVerified = false
    }

    /**
     * Status 1 shows the first-recharge offer and shows the free dialog when it closes; any other
     * status goes straight to the free dialog.
     */
    override fun showFirstRecharge(bean: FirstReChargeBean) {
        if (bean.status == 1) {
            reportSpmEvent(buildStatisticsId(FeatureAndData.F_PLAY_FIRSTGIFT, movieId, chapterId.toString()))
            firstGiftDialog = FirstRechargeDialog(mContext, bean, heightOffset = ScreenUtils.getScreenHeight(this))
            firstGiftDialog!!.show()
            firstGiftDialog!!.setListener(object : FirstRechargeDialog.OnCloseListener {
                override fun onClose() {
                    reportSpmEvent(buildStatisticsId(FeatureAndData.F_PLAY_FIRSTGIFT_CLOSE, movieId, chapterId.toString()))
                    showFreeDialog()
                }
            }
            )
        } else showFreeDialog()
    }

    /**
     * Lays the danmu view exactly over the picture of the primary page, so bullets move only
     * across the image. Local reading hides all danmu controls instead.
     */
    private fun setupDanMu() {
        if (isLocal) {
            zDanMu.visibility = View.GONE
            llDanMu.visibility = View.GONE
            llOpenDanMu.visibility = View.GONE
            tvDanMu.visibility = View.GONE
            tvDanMuNumber.visibility = View.GONE
            ivMenu.visibility = View.GONE
        } else {
            val pictureWidth = adapter?.primaryView?.findViewById<PhotoView>(R.id.pvPicture)?.width ?: 0

            val pictureHeight = adapter?.primaryView?.findViewById<PhotoView>(R.id.pvPicture)?.height  ?: 0
            val pictureX = adapter?.primaryView?.findViewById<PhotoView>(R.id.pvPicture)?.x  ?: 0f

            val pictureY = adapter?.primaryView?.findViewById<PhotoView>(R.id.pvPicture)?.y  ?: 0f
            // The picture has not been measured yet; returning keeps needSetupDanMu true so a
            // later primary page callback tries again, and the preference reads below are skipped.
            if (pictureWidth == 0 && pictureHeight == 0)
                return
            // -2 is WRAP_CONTENT, immediately replaced by the picture's measured size.
            val layoutParams = RelativeLayout.LayoutParams(-2, -2).apply {
                width = pictureWidth
                height = pictureHeight
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }
            zDanMu.layoutParams = layoutParams
            zDanMu.x = pictureX
            zDanMu.y = pictureY
            zDanMu.setAdapter(DanMuProvider(this))
        }
        danMuShown = getSpValue("show_dan_mu", true) as Boolean
        danMuOpened = getSpValue("open_dan_mu", true) as Boolean
        zDanMu.setSpeed(100L)
        updateFollowButton()
    }

    override fun showMovieDetail(info: MovieDetalXBean) {
        adapter?.lastPageMessage = LastPageMessage(info.author_info, info.detail)
    }

    override fun showAboutMovies(data: List<AboutMovieBean>) {
        adapter?.movieList = data
    }

    private fun refreshDanMuData() {
        // Skipped while auto play runs or before any pages exist, since currentPosition would have
        // nothing to index.
        if (!autoPlay && !chapterList.isNullOrEmpty()) {
            zDanMu.setNewData(chapterList[currentPosition].bullet)
        }
    }

    /**
     * Every chapter load ends here. It updates the chapter fields, requests end-of-book data for a
     * finished book, shows any pay modal, then adds the pages before or after the current ones.
     */
    override fun showPicList(chapterData: ChapterPicListInfoBean, type: Int) {
        reportSpmEvent(buildStatisticsId(FeatureAndData.F_PLAY, chapterData.movie_id, chapterData.chapter_id.toString()))
        iv_no_result.visibility = View.GONE
        iv_error.visibility = View.GONE
        description = chapterData.des
        shareUrl = chapterData.share_url
        movieName = chapterData.movie_name
        chapterName = chapterData.chapter_name
        chapterId = chapterData.chapter_id
        moviePic = chapterData.movie_pic
        modal = chapterData.modal
        var needScroll = true
        if (!isLocal) {
            // is_over == 1 sets hasPayed and fetches the detail, related movies and admire count
            // that the adapter's end page uses.
            if (chapterData.is_over == 1) {
                hasPayed = true
                adapter?.overShow = chapterData.overShow
                presenter?.loadMovieDetail(movieId, 0)
                presenter?.loadAboutMovies(movieId)
                presenter?.loadAdmireCount(movieId)
            }
            // checkModal returns true when a pay dialog is up, which blocks the jump to imageId.
            needScroll = checkModal(chapterData)
            tvDanMuNumber.text = chapterData.bullet_num.toString()
            if (chapterData.chapter_list.isNotEmpty() && !chapterData.chapter_list[0].bullet.isNullOrEmpty())
                tvDanMuHint.text = "弹幕 " + chapterData.chapter_list[0].bullet.size
        }
        // invalidIndex marks a prepend from the backward drag. With 20 prepended pages, online
        // reading lands on index 19 and local reading on index 20.
        if (type == AppConfig.invalidIndex) {
            chapterList.addAll(0, chapterData.chapter_list)
            adapter?.notifyDataSetChanged()
            if (isLocal) viewpager.setCurrentItem(chapterData.chapter_list.size, false)
            else viewpager.setCurrentItem(chapterData.chapter_list.size - 1, false)
        } else {
            tv_movieinfo.text = "${chapterData.movie_name}  ${chapterData.chapter_name}"
            // The bar and total cover only this batch's pages.
            sbProgress.max = chapterData.chapter_list.size
            tvTotalPicture.text = chapterData.chapter_list.size.toString()
            chapterList.addAll(chapterData.chapter_list)
            adapter?.notifyDataSetChanged()
        }
        scrollToTargetImage(needScroll, chapterData)
    }

    /**
     * Uses the index inside the loaded batch as the pager item; the last picture matching imageId
     * wins, and no match goes to 0.
     */
    private fun scrollToTargetImage(needScroll: Boolean, bean: ChapterPicListInfoBean) {
        if (!needScroll && imageId != 0) {
            var target = 0
            bean.chapter_list.forEachIndexed { index, chapterPicListBean ->
                if (chapterPicListBean.id == imageId) {
                    target = index
                }
            }
            viewpager.currentItem = target
            imageId = 0
            Logger.logDebug("${isVisible(zDanMu)}" + zDanMu.width + " " + zDanMu.height + " " + zDanMu.x + " " + zDanMu.y)
        }
    }

    /**
     * Dismisses any previous pay dialog, then asks ModalDialogHelper for a new one; it returns
     * null when there is nothing to show, which becomes the false result.
     */
    private fun checkModal(chapterInfo: ChapterPicListInfoBean): Boolean {
        payDialog?.dismiss()
        Logger.logDebug("height:${ScreenUtils.getScreenHeight(this)} width:${ScreenUtils.getScreenWidth(this)}")
        val needScroll = chapterInfo.modal.let {
            payDialog = ModalDialogHelper.showDialog(this@PlayHorizontalActivity, it, object : DialogCallback() {
                // Stores the chosen line and mul values and reloads the chapter with them.
                override fun onSelected(line: Int, mul: Int) {
                    bulletSize = line
                    autoPlayMode = mul
                    presenter?.loadChapter(chapterId, AppConfig.defaultIndex, movieId, line, mul)
                }

                override fun onPlayFree(count: Int, position: Int, chapterId: Int, isMakeNote: Boolean) {
                    payType = position
                    progressDialog?.show()
                    val fromRecord = DBTool.instance.getFromStr()
                    val modal = chapterInfo.modal!!
                    val mmovieId: Int
                    val mchapterId: Int
                    // For a type-1 modal only the movie id is sent, for other types only the
                    // chapter id, and for note purchases neither.
                    if (!isMakeNote) {
                        mmovieId = if (modal.type == 1) movieId else 0
                        mchapterId = if (modal.type != 1) this@PlayHorizontalActivity.chapterId else 0
                    } else {
                        mmovieId = 0
                        mchapterId = 0
                    }
                    // The attach string is "android.txt.<movieId>.<chapterId>", plus
                    // ";<type>.<p_id>" when a source record exists. With movie 12, chapter 34 and
                    // no record: "android.txt.12.34".
                    presenter?.createPayOrder(count, "android.txt." + movieId + "." + this@PlayHorizontalActivity.chapterId + if (fromRecord == null) "" else ";" + fromRecord.type + "." + fromRecord.p_id, position, mmovieId, mchapterId)
                }

                override fun onPayConfirm(context: Context, dialog: Dialog) {
                    payChannel = false
                    // Status 1 with type 1 or 2 asks for the first-recharge offer; any other
                    // confirm leaves the reader.
                    if (chapterInfo.modal!!.status == 1 && (chapterInfo.modal!!.type == 1 || chapterInfo.modal!!.type == 2)) presenter?.loadFirstRecharge(movieId, chapterId)
                    else finish()
                }

                override fun onDismissed(dialog: Dialog) {
                    // The reward ad plays only if it has loaded; onRewardVerify then buys the
                    // chapter.
                    if (rewardVideoAd != null) {
                        dialog.dismiss()
                        rewardVideoAd?.showRewardVideoAd(this@PlayHorizontalActivity)
                    } else {
                        showToast("广告加载失败，请稍后重试")
                    }
                }
            }, ExtendMsg(chapterInfo.movie_id, chapterId = chapterInfo.chapter_id.toString()), ScreenUtils.getScreenHeight(this).toDouble())
            payDialog != null
        }
        return needScroll
    }

    override fun showChapterList(mList: List<ChapterListBean>) {
        // An empty list shows nothing.
        if (mList.isNotEmpty()) {
            showChapterDialog(mList)
        }
    }

    private fun showChapterDialog(list: List<ChapterListBean>) {
        val dialog = ChapterListDialog(mContext, movieId, list, chapterId, shareUrl, isLocal)

        dialog.show()
    }

    override fun showResult(status: ResultMessage) {
        // A status of 1 marks the end page's detail as liked and redraws it.
        if (status.status == 1) {
            adapter?.lastPageMessage?.detail?.is_like = 1
            adapter?.notifyDataSetChanged()
        }

    }

    override fun showAdmireCount(bean: AdmireCountBean) {
        admireInfo = bean
    }

    override fun showGiftList(list: List<AdmireGiftBean>) {
        AdmireDialog(admireInfo, mContext, list, movieId).show()
    }

    override fun showResultMessage(collectBean: ResultMessage) {
        if (collectBean.status == 1) {
            // An author who is not yet followed becomes followed, with a one-time dialog gated by
            // the "show_attention_dialog" preference; otherwise the flag drops to 0.
            if (adapter?.lastPageMessage?.author?.isFollow != 1) {
                if (getSpValue("show_attention_dialog", true) as Boolean) {
                    putSpValue("show_attention_dialog", false)
                    ConfirmWithImageDialog(this, ConfirmWithImageDialog.Type.ATTENTION, 0.4).show()
                }


                adapter?.lastPageMessage?.author?.isFollow = 1
            } else
                adapter?.lastPageMessage?.author?.isFollow = 0

            adapter?.notifyDataSetChanged()
        }
    }

    override fun showDanMu(model: DanMuModel) {
        // The new bullet goes to the head of the current page's list, then the overlay and count
        // refresh and the input is cleared.
        chapterList[currentPosition].bullet.add(0, model)
        refreshDanMuData()
        tvDanMuHint.text = "弹幕 ${chapterList[currentPosition].bullet.size}"
        etInputDanMu.setText(Editable.Factory.getInstance().newEditable(""))
    }

    override fun onCancelCollectSuccess() {
        // Keeps the toolbar icon, the app-wide flag and the end page's detail in step.
        ivCollect.setImageResource(R.drawable.play_mark)
        MediaApplication.getInstance()!!.setCollect(false)
        adapter?.lastPageMessage?.detail?.is_collect = 0
        adapter?.notifyDataSetChanged()
    }

    override fun onCollectSuccess() {
        EventBus.getDefault().post(CollectEvent(true, 0))
        ivCollect.setImageResource(R.drawable.detail_marked)
        MediaApplication.getInstance()!!.setCollect(true)
        adapter?.lastPageMessage?.detail?.is_collect = 1
        adapter?.notifyDataSetChanged()
    }

    override fun showObject(orderBean: Any) {
        progressDialog?.dismiss()
        // A SUCCESS order on channel 1 sends a WeChat request only for option 0 and arms onResume
        // polling. Other channels open payurl in a browser.
        if (orderBean is PayOrderBean) {
            when {
                orderBean.return_code == "SUCCESS" -> {
                    AnalyticsTracker.trackChargeSuccess()
                    if (orderBean.pay_channel == 1) {
                        if (payType == 0) sendWechatPay(orderBean.wxbiz_content)
                        wxPaying = true
                        tradeNo = orderBean.trade_no
                    } else openPayUrl(orderBean.trade_no, orderBean.payurl)
                }
                else -> {
                    AnalyticsTracker.trackChargeFail()
                    showToast(orderBean.return_msg)
                }
            }

        } else if (orderBean is ALiPayBean) {
            // Channel 1 records tradeNo and starts the Alipay SDK; other channels open payurl like
            // the order case.
            if (orderBean.pay_channel == 1) {
                tradeNo = orderBean.trade_no
                startAliPay(orderBean)
            } else openPayUrl(orderBean.trade_no, orderBean.payurl)
        }
    }


    private fun sendWechatPay(order: PayUnifiedorder?) {
        wxApi!!.sendReq(AppUtils.buildPayRequest(order!!))

    }

    private fun startAliPay(aliPayBean: ALiPayBean) {
        // payV2 blocks, so it runs on the io scheduler; its result is ignored and the main-thread
        // subscriber only sets wxPaying so onResume polls.
        Observable.just(aliPayBean).map { PayTask(this).payV2(aliPayBean.order_info, true) }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            wxPaying = true
        }
    }

    override fun showOrderStatus(orderStatusBean: OrderStatusBean) {
        // Counted before the check. Unpaid answers at counts 1 to 3 re-query, and the fourth shows
        // the delay toast.
        payChannelCount++
        when (orderStatusBean.trade_state) {
            1 -> {
                if (!orderStatusBean.pic.isNullOrEmpty()){

                    RechargeSuccessDialog(this, orderStatusBean).show()
                }
                // Payment succeeded: show the optional result dialog and reload the chapter.
                presenter?.loadChapter(chapterId, AppConfig.defaultIndex, movieId)
            }
            else -> {
                if (payChannelCount <= 3) {
                    presenter!!.queryOrderStatus(tradeNo)
                    // Returning here keeps wxPaying and tradeNo, so polling can continue on the
                    // next answer.
                    return
                }
                showToast("网络可能会延迟，请在个人中心查看金币")
            }
        }
        // Cleared after success or giving up, so onResume stops querying.
        wxPaying = false
        tradeNo = ""
    }

    fun showFreeDialog() {

        reportSpmEvent(buildStatisticsId(FeatureAndData.F_PLAY_FREE, movieId, chapterId.toString()))
        freeDialog = FreeLimitDialog(mContext, chapterId, movieId, h = ScreenUtils.getScreenHeight(this))
        freeDialog?.show()
    }

    private var payChannelCount = 0

    private fun openPayUrl(orderNo: String?, payUrl: String?) {
        // Only a non-empty order number opens the page; tradeNo is kept, but onResume polls only
        // when wxPaying is also set.
        if (!orderNo.isNullOrEmpty()) {
            tradeNo = orderNo
            val action = Intent(Intent.ACTION_VIEW)
            action.data = Uri.parse(payUrl)
            startActivity(action)
        }
    }

    override fun showError(msg: String?, error: String?) {
        // error uses !!, so a null error throws. A "701" code on page 0 shows the first-page
        // toast, and elsewhere shows msg.
        if (error!!.startsWith("701")) {//第一页
            if (viewpager.currentItem == 0) {
                showToast("已经是第一页了")
                return
            }
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
        } else if (error.startsWith("limit")) {
            showFreeDialog()
        } else if (error == "hideprogress") {
            progressDialog?.dismiss()
        }
        // Set again on each error; tapping the error image retries the current chapter.
        iv_error.setOnClickListener {
            presenter?.loadChapter(chapterId, AppConfig.defaultIndex, movieId)
        }
    }

    override fun onAllMarkedRead() {
        navigateToLogin()
    }

    override fun showEmpty() {
        // Shows the empty image once and hides the error image.
        if (iv_no_result.visibility == View.GONE) {
            iv_no_result.visibility = View.VISIBLE
            iv_error.visibility = View.GONE
        }
    }


    private fun showShareDialog() {
        // Without a share URL the user gets the "sharing not supported" toast.
        if (!shareUrl.isNullOrEmpty()) {
            ShareDialog(mContext, shareUrl!!, movieName, description, moviePic, null).show()
        } else
            Toast.makeText(mContext, "该作品暂不支持分享", Toast.LENGTH_SHORT).show()
    }

    private fun showSettingPop() {
        // The popup reports a text size that is saved as "readingtextsize"; the pages redraw to
        // use it.
        PlayRollSettingPopup(mContext, 1) { progress: Int ->
            putSpValue("readingtextsize", progress)
            adapter?.notifyDataSetChanged()  //刷新大小
        }.showAtAnchor(llBottom)
    }

    private fun showLoginPrompt() {
        mContext.startActivity(Intent(mContext, LoginActivity::class.java))
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("playHorizontal")
        MobclickAgent.onResume(this@PlayHorizontalActivity)
        // Returning from a pay app or browser triggers an order status query while a payment is
        // pending.
        if (!tradeNo.isNullOrEmpty() && wxPaying) presenter?.queryOrderStatus(tradeNo)
    }

    /**
     * Enabling restyles the button and starts the chain. Disabling stops further scheduling but
     * leaves any message already queued.
     */
    private fun updateAutoPlay() {
        val res: Int
        if (autoPlay) {
            tvPlayModel.text = "取消自动"
            tvPlayModel.setTextColor(resources.getColor(R.color.color_auto_play))
            res = R.mipmap.ic_read_auto_played
            scheduleAutoPlay()
        } else {
            tvPlayModel.text = "自动"
            res = R.mipmap.ic_read_auto_play
            tvPlayModel.setTextColor(resources.getColor(R.color.color_auto_play_disable))
        }
        val drawable= resources.getDrawable(res)
        // setCompoundDrawables draws nothing without bounds, so the bounds are set from the
        // drawable's own size.
        drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
        tvPlayModel.setCompoundDrawables(null,drawable,null,null)
    }

    private fun scheduleAutoPlay() {
        if (autoPlay) {
            // handMode equal to leftKey ("right") pages forward; the other mode pages backward.
            if (leftKey == handMode) {
                handler.sendEmptyMessageDelayed(layoutIdKey, autoPlayDelay)
            } else {
                handler.sendEmptyMessageDelayed(prevPageWhat, autoPlayDelay)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Saves the last read position every time the screen pauses.
        DBTool.instance.saveLatestRead(chapterName, movieId, chapterId, shareUrl, movieName)
        MobclickAgent.onPageEnd("playHorizontal")
        MobclickAgent.onPause(this@PlayHorizontalActivity)
    }

    private fun showNote(count: Int) {
        if (AppUtils.isLoggedIn()) {
            // Count 0 would send an empty chapter id in the event; ivNote always passes 1.
            reportSpmEvent(buildStatisticsId(FeatureAndData.F_PLAY_MAKENOTE, movieId, if (count == 0) "" else chapterId.toString()))
            val intent = Intent(mContext, MakeNoteActivity::class.java)
            intent.putExtra("movie_id", movieId)
            intent.putExtra("type", 1)
            startActivity(intent)
        } else showLoginPrompt()
    }

    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this@PlayHorizontalActivity).release()
        // Drops queued auto-page messages so none turns a page after the screen is gone.
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    private fun hideControls() {
        rlTop.visibility = View.GONE
        llMenu.visibility = View.GONE
        ivHandModel.visibility = View.GONE
        ivReadModel.visibility = View.GONE
        llBottom.visibility = View.GONE
        llSpeed.visibility = View.GONE
        llBrightness.visibility = View.GONE
        fadeMakeNote()
    }

    /**
     * Runs only while the note button is out. It slides back from -85dp to 0 and fades to 0.4 over
     * 700 ms.
     */
    private fun fadeMakeNote() {
        if (showDanMu) {
            showDanMu = false
            val animator = ObjectAnimator.ofFloat(llMakeNote, "translationX", -dpToPx(this, 85f).toFloat(), dpToPx(this, 0f).toFloat())
            val animator1 = ObjectAnimator.ofFloat(llMakeNote, "alpha", 1f, 0.7f, 0.4f)
            AnimatorSet().apply {
                duration = 700
                playTogether(animator, animator1)
                start()
            }
        }
    }

    /**
     * Slides the note button 85dp left while raising alpha to 1 over 700 ms. When the slide ends,
     * the icon shakes -4dp, +4dp and back, each step 500 ms, for 1500 ms in total.
     */
    private fun animateFade() {
        val animator = ObjectAnimator.ofFloat(llMakeNote, "translationX", 0f, -dpToPx(this, 85f).toFloat())
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationEnd(p0: Animator?) {
                AnimatorSet().apply {
                    val animator1 = ObjectAnimator.ofFloat(ivMakeNote, "translationX", 0f, -dpToPx(this@PlayHorizontalActivity, 4f).toFloat())
                    val animator2 = ObjectAnimator.ofFloat(ivMakeNote, "translationX", -dpToPx(this@PlayHorizontalActivity, 4f).toFloat(), dpToPx(this@PlayHorizontalActivity, 4f).toFloat())
                    val animator3 = ObjectAnimator.ofFloat(ivMakeNote, "translationX", dpToPx(this@PlayHorizontalActivity, 4f).toFloat(), 0f)
                    duration = 500
                    playSequentially(animator1, animator2, animator3)
                    start()
                }
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }
        })
        val animator1 = ObjectAnimator.ofFloat(llMakeNote, "alpha", 0.4f, 0.7f, 1f)
        AnimatorSet().apply {
            duration = 700
            playTogether(animator, animator1)
            start()
        }
    }

    private fun showGiftDialog(progress: Int) {

        // Only the first call reaches BrightnessUtil.setBrightness, and its return value is
        // stored; later calls reshow that stored dialog.
        if (giftDialog != null) {
            giftDialog?.show()
        } else {
            giftDialog = BrightnessUtil.setBrightness(this, progress)
        }
    }

    /**
     * With danmu open and shown, the overlay refreshes and the counter hides. Open but not shown
     * shows a counter for a page that has bullets and pauses; closed pauses and hides everything.
     */
    private fun updateFollowButton() {
        if (isLocal) return
        if (danMuOpened) {
            if (danMuShown) {
                refreshDanMuData()
                llDanMu.visibility = View.GONE

            } else {
                // This branch indexes chapterList, so at least one page must be loaded.
                val it = chapterList[currentPosition]
                if (chapterList[currentPosition].bullet.size == 0) {
                    llDanMu.visibility = View.GONE
                } else {
                    tvCircleNumber.text = it.bullet.size.toString()
                    tvDanMuHint.text = "弹幕 ${it.bullet.size}"
                    llDanMu.visibility = View.VISIBLE
                }
                zDanMu.schedulePause(0L)
            }
            ivDanMuIcon.setImageResource(R.mipmap.ic_danmu_circle_selected)
        } else {
            zDanMu.schedulePause(0L)
            llDanMu.visibility = View.GONE
            ivDanMuIcon.setImageResource(R.mipmap.icon_danmu_unselect)
        }
    }

    /**
     * Splits the width into quarters. With a width of 1080, x < 270 goes back, x > 810 goes
     * forward and the middle toggles the controls.
     */
    fun handleDoubleTap(x: Float) {
        val width = ScreenUtils.getScreenWidth(mContext)
        when {
            x < width / 4 -> {
                prevPage()
            }
            x > width * 3 / 4 -> {
                nextPage()
            }
            else -> toggleChrome() //显示或者隐藏头部 底部
        }
    }
    /**
     * In "right" mode forward means the next page; in any other mode the directions swap.
     */
    private fun nextPage() {
        if (handMode == "right") pageNext()
        else pagePrev()
    }

    private fun prevPage() {
        if (handMode == "right") pagePrev()
        else pageNext()
    }

    private fun pagePrev() {
        // ViewPager clamps an out-of-range item, so stepping back from page 0 stays on page 0.
        viewpager.currentItem = currentPosition - 1
    }

    private fun pageNext() {
        viewpager.currentItem = currentPosition + 1
    }

    private fun toggleChrome() {
        //正在显示
        if (isVisible(llBottom)) {
            rlTop.startAnimation(hideAnimation)
            rlTop.visibility = View.GONE

            ivHandModel.startAnimation(hideAnimation)
            ivHandModel.visibility = View.GONE

            ivReadModel.visibility = View.GONE
            llBottom.startAnimation(hideAnimation)
            llBottom.visibility = View.GONE

            llMenu.startAnimation(hideAnimation)
            llMenu.visibility = View.GONE

            llSpeed.startAnimation(hideAnimation)
            llSpeed.visibility = View.GONE


            llBrightness.startAnimation(hideAnimation)
            llBrightness.visibility = View.GONE
        } else {
            rlTop.startAnimation(showAnimation)
            rlTop.visibility = View.VISIBLE

            llBottom.startAnimation(showAnimation)
            llBottom.visibility = View.VISIBLE

            llSpeed.startAnimation(showAnimation)
            llSpeed.visibility = View.VISIBLE

            llBrightness.startAnimation(showAnimation)
            llBrightness.visibility = View.VISIBLE

            ivReadModel.startAnimation(showAnimation)
            ivReadModel.visibility = View.VISIBLE


            ivHandModel.startAnimation(showAnimation)
            ivHandModel.visibility = View.VISIBLE
        }
        fadeMakeNote()
    }

    private fun loadChapterForPosition() {
        // Loads the chapter from the intent with the current line and mode values.
        presenter!!.loadChapter(chapterId, AppConfig.defaultIndex, movieId, bulletSize, autoPlayMode)
    }

    /**
     * Message code 0 for the previous page in handler.
     */
    private var prevPageWhat = 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: DanMuReportEvent) {
        // Only status 1 asks for confirmation before reporting.
        if (event.status == 1) {
            DanmuReportDialog(this) {
                mDanMuPresenter.reportDanmu(event.id)
            }.show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: RefreshFromWebViewEvent) {
        // Reloads the chapter and closes the recharge dialogs once a web page reports a change.
        presenter?.loadChapter(chapterId, AppConfig.defaultIndex, movieId)
        firstGiftDialog?.dismiss()
        freeDialog?.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: DanMuLikeEvent) {
        //弹幕点赞回调
        if (event.status == 1) mDanMuPresenter.likeDanmu(event.id) {
            refreshDanMuData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: DanMuLocationEvent) {
        // Any location event closes this reader.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: DanMuStatusEvent) {
        // Applies the new show state to the overlay and counter.
        danMuShown = event.opened
        updateFollowButton()
    }

    /**
     * Asks the ad SDK for one reward video. A load error is ignored, so rewardVideoAd stays null
     * and the pay dialog's dismiss shows a toast instead.
     */
    fun loadRewardVideoAd() {
        val adSlot = AdSlot.Builder()
                .setCodeId(Constant.REWARD_VIDEO_CODE_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1920, 1080)
                .setRewardName("免费观看")
                .setRewardAmount(40)
                .setUserID("")
                .setOrientation(2)
                .setMediaExtra("")
                .build()
        AdSdkManager.getAdManager().createAdNative(this).loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(i: Int, s: String?) {}

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                rewardVideoAd = ad
                rewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onVideoComplete() {}

                    override fun onAdVideoBarClick() {}

                    override fun onSkippedVideo() {}

                    override fun onAdClose() {}

                    override fun onVideoError() {}

                    override fun onRewardVerify(p0: Boolean, p1: Int, p2: String?) {
                        // Buys the chapter on the first verified reward only; onAdUnlocked clears
                        // rewardVerified again.
                        if (p0 && !rewardVerified) {
                            rewardVerified = true
                            presenter?.buyChapter(chapterId)
                        }
                    }

                    override fun onAdShow() {}
                })

                rewardVideoAd?.setDownloadListener(object : TTAppDownloadListener {
                    override fun onIdle() {
                        showAutoTip = false
                    }

                    override fun onDownloadFinished(p0: Long, p1: String?, p2: String?) {
                    }

                    override fun onInstalled(p0: String?, p1: String?) {
                    }

                    override fun onDownloadPaused(p0: Long, p1: Long, p2: String?, p3: String?) {
                    }

                    override fun onDownloadFailed(p0: Long, p1: Long, p2: String?, p3: String?) {
                    }

                    override fun onDownloadActive(p0: Long, p1: Long, p2: String?, p3: String?) {
                        // Download callbacks change only showAutoTip: it is set on active
                        // downloads and cleared when idle.
                        if (!showAutoTip) {
                            showAutoTip = true
                        }
                    }
                })
            }

            override fun onRewardVideoCached() {
            }
        })
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    private class SendDanMuClickListener(private val owner: PlayHorizontalActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            // Blank input is ignored. The danmu is sent for the current picture at 0.5, 0.5, and
            // showDanMu clears the field when it returns.
            val content = owner.etInputDanMu.text.toString().trim()
            if (content.isEmpty()) return
            val picture = owner.chapterList[owner.currentPosition]
            owner.presenter?.sendDanMu2(owner.movieId, owner.chapterId, picture.id, content, 0.5f, 0.5f)
        }
    }
}
