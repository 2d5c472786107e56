/*
 * Runs a movie detail screen that plays chapters in an embedded GSY video player and puts locked
 * chapters behind login, purchase or reward-ad dialogs. initView either plays a downloaded file
 * straight away or wires the player listeners and creates a VideoDetailPresenter, which loads the
 * movie detail. showMovieDetail then adds the detail fragment and asks for a chapter.
 * showVideoChapter either plays that chapter or keeps it as pendingChapter and opens the unlock
 * dialog. When a chapter finishes, the next one loads until the last, and then related videos are
 * shown. Fields such as currentChapter, pendingChapter, selectedSpeed, selectedType and
 * readChapterId are shared by every reload path, and EventBus events keep collect state and
 * chapter reloads in step with other screens.
 */
package com.solrelin.ui.videodetail

import com.solrelin.util.toggleCollect
import com.solrelin.util.startDownload
import com.solrelin.util.getResourceDir
import com.solrelin.common.BaseApplication
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.dbflow5.isNotNullOrEmpty
import com.google.android.material.appbar.AppBarLayout
import com.like.LikeButton
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import com.solrelin.R
import com.solrelin.adapter.AboutVideoAdapter
import com.solrelin.base.BaseDataActivity
import com.solrelin.base.CommonUtils
import com.solrelin.base.PushRouter
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.data.db.DBTool
import com.solrelin.data.db.table.ChapterInfo2
import com.solrelin.data.entity.CollectEvent
import com.solrelin.data.entity.ExtendMsg
import com.solrelin.data.entity.FromStrBean
import com.solrelin.data.entity.RefreshFromWebViewEvent
import com.solrelin.data.entity.ScrollEvent
import com.solrelin.data.entity.UpdateHistoryEvent
import com.solrelin.data.entity.response.ALiPayBean
import com.solrelin.data.entity.response.FirstReChargeBean
import com.solrelin.data.entity.response.ModalX
import com.solrelin.data.entity.response.MovieDetalXBean
import com.solrelin.data.entity.response.PayBean
import com.solrelin.data.entity.response.PayOrderBean
import com.solrelin.data.entity.response.RecentRelateBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.VideoChapterBean
import com.solrelin.databinding.ActivityVideodetailBinding
import com.solrelin.ui.MainActivity
import com.solrelin.ui.authorpage.AuthorInfoActivity
import com.solrelin.ui.dialog.ConfirmWithImageDialog
import com.solrelin.ui.dialog.DialogCallback
import com.solrelin.ui.dialog.FirstRechargeDialog
import com.solrelin.ui.dialog.FreeLimitDialog
import com.solrelin.ui.dialog.ModalDialogHelper
import com.solrelin.ui.dialog.PayDialog
import com.solrelin.ui.download.DownloadList
import com.solrelin.ui.download.DownloadProgress
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.videodetail.videodetailfragment.VideoDetailFragment
import com.solrelin.util.AdLoader
import com.solrelin.util.AppUtils
import com.solrelin.util.Logger
import com.solrelin.util.NetworkUtil
import com.solrelin.util.PaymentUtil
import com.solrelin.util.StatusBarUtils
import com.solrelin.util.ValueCallback
import com.solrelin.util.MessageCallback
import com.solrelin.widgets.LandLayoutVideo
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import com.solrelin.widgets.HeightAnimation
import com.solrelin.widgets.flowlayout.FlowLayout
import com.solrelin.widgets.flowlayout.TagAdapter
import com.solrelin.widgets.flowlayout.TagFlowLayout
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.activity_videodetail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import moe.codeest.enviews.ENPlayView
import kotlin.math.abs

class VideoDetailActivity : BaseDataActivity<ActivityVideodetailBinding>(), VideoDetailView {


    /**
     * Assigned in initPresenterCallbacks and read by initSpeedAndTypeTags, so that method must run
     * first or the lateinit access throws. Index 2 holds 1.0, which the speed tags preselect.
     */
    private lateinit var speedList: List<Double>
    private lateinit var typeList: List<String>
    private var progressDialog: ProgressDialog? = null
    /**
     * Set to true when the last chapter ends outside fullscreen; while it is true the fullscreen
     * button does nothing, until the replay or "see" action on the recommend card clears it.
     */
    private var isReplay = false
    /**
     * Last AppBarLayout offset seen, used to drop repeated callbacks that carry the same offset.
     */
    private var intOffset = 0
    /**
     * Overlay mode mirrored from updateStatus: -1 means no overlay, 0 means login is needed, and 1
     * to 3 come from a modal status plus one. onResume only resumes playback at -1 and reloads the
     * chapter at 0 once the user is logged in.
     */
    private var videoStatusMode = -1
    private var aboutVideoAdapter: AboutVideoAdapter? = null
    /**
     * Filled by showPay and handed to PaymentUtil.checkOrderStatus from onResume.
     */
    private var tradeNo: String? = null // 保存交易号用来查询
    private var wxApi: IWXAPI? = null
    private var orientationUtils: OrientationUtils? = null
    /**
     * 1 in landscape and 0 in portrait, set by onConfigurationChanged. It picks between window
     * fullscreen and rotation and between grid and horizontal layouts for related videos.
     */
    private var orientation = 0
    private var statusLayout: StatusLayout? = null
    override fun detach() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_videodetail
    }

    private var presenter: VideoDetailPresenter? = null

    /**
     * Read from the "movieid" extra and reused for retry, related-video and first-recharge
     * requests; it stays 0 in local playback.
     */
    private var movieId: Int = 0
    private var chapterCount = 0
    /**
     * True when the loaded chapter has next_chapter equal to 0, which switches the completion
     * handler from loading the next chapter to showing related videos.
     */
    private var isLastChapter = false
    private var movieDetail: MovieDetalXBean? = null
    private var currentChapter: VideoChapterBean? = null
    /**
     * The chapter that came back with a modal. Payment success, reward-ad unlock, WebView refresh
     * and the overlay button all reload or reopen this chapter.
     */
    private var pendingChapter: VideoChapterBean? = null
    /**
     * Second argument of every loadVideoChapter call; onSelected sets it to 0 or 1 following the
     * autoPay flag.
     */
    private var selectedSpeed = 0
    /**
     * Third argument of every loadVideoChapter call; it starts at 1 when the "auto_pay_local_key"
     * preference holds "1".
     */
    private var selectedType = 0
    /**
     * Chapter to open first. A non-zero value from the intent wins over the detail's
     * read_chapter_id, and onResume reloads this id after login.
     */
    private var readChapterId: Int = 0
    private var freePlayDialog: FreeLimitDialog? = null
    private var firstGiftDialog: FirstRechargeDialog? = null
    private var modalDialog: PayDialog? = null
    private var isModalPending = false

    /**
     * Set through payCallback.onBooleanChanged so that onResume queries the order status after the
     * user comes back from a payment app.
     */
    private var shouldCheckPayOnResume = false

    /**
     * Status 1 reports the gift event and shows the first-recharge dialog; closing it reports a
     * close event and then opens the free-limit dialog. Any other status goes straight to the
     * free-limit dialog.
     */
    override fun showFirstRecharge(bean: FirstReChargeBean) {
        if (bean.status == 1) {
            // The id combines a feature constant, the movie id (0 when the detail has not loaded)
            // and the chapter number as text; a null chapter gives the text "null" through
            // toString.
            val statisticsId = CommonUtils.buildStatisticsId(
                FeatureAndData.F_PLAY_FIRSTGIFT,
                movieDetail?.detail?.movie_id ?: 0,
                currentChapter?.curr_chapter.toString() + ""
            )
            CommonUtils.reportSpmEvent(statisticsId)
            firstGiftDialog = FirstRechargeDialog(mContext, bean)
            firstGiftDialog?.show()
            // The close listener is attached after show(), so only closes that happen after this
            // line chain into showFreeDialog.
            firstGiftDialog?.setListener(object : FirstRechargeDialog.OnCloseListener {
                override fun onClose() {
                    val statisticsId = CommonUtils.buildStatisticsId(
                        FeatureAndData.F_PLAY_FIRSTGIFT_CLOSE,
                        movieDetail?.detail?.movie_id ?: 0,
                        "${currentChapter?.curr_chapter}"
                    )
                    CommonUtils.reportSpmEvent(statisticsId)
                    showFreeDialog()
                }
            })
        } else {
            showFreeDialog()
        }
    }

    /**
     * Reports the free-play event and then shows FreeLimitDialog for the current chapter. The
     * movie id is force-unwrapped, so movieDetail must already be loaded or this throws.
     */
    fun showFreeDialog() {
        val statisticsId = CommonUtils.buildStatisticsId(
            FeatureAndData.F_PLAY_FREE,
            movieDetail?.detail?.movie_id ?: 0,
            "${currentChapter?.curr_chapter}"
        )
        CommonUtils.reportSpmEvent(statisticsId)

        freePlayDialog = FreeLimitDialog(
            mContext, currentChapter?.curr_chapter,
            movieDetail?.detail?.movie_id!!
        )
        freePlayDialog?.show()
    }

    private var isLocalPlay = false

    /**
     * Shared by the WeChat and Alipay payment paths and by the order check in onResume.
     * onIntChanged counts as success: it closes the pay dialog and reloads pendingChapter with the
     * current speed and type.
     */
    private val payCallback = object : ValueCallback {
        override fun onBooleanChanged(value: Boolean) {
            shouldCheckPayOnResume = value
        }

        override fun onIntChanged(value: Int) {
            modalDialog?.dismiss()
            presenter?.loadVideoChapter(pendingChapter?.curr_chapter ?: 0, selectedSpeed, selectedType)
            showToastText("")
        }

        override fun onStringChanged(value: String) {
            value?.let {
                showToastText(it)
            }
        }
    }

    /**
     * Only status 1 swaps the like icon, while the server message is toasted in every case.
     * setBounds is needed because setCompoundDrawables draws the drawable using the bounds already
     * set on it.
     */
    override fun showActionResult(likeCollectBean: ResultMessage) {
        if (likeCollectBean.status != null && likeCollectBean.status == 1) {
            val drawable = resources.getDrawable(R.drawable.icon_update_liked)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            videoPlayer.currentPlayer.findViewById<TextView>(R.id.tv_like).setCompoundDrawables(null, drawable, null, null)
        }
        showToastText(likeCollectBean.message)
    }

    /**
     * Success with an empty message is handled as a follow: the author is marked followed and the
     * button switches to the followed background. Success with a non-empty message is handled as
     * an unfollow. The message is toasted whatever the status.
     */
    override fun showFollowResult(likeCollectBean: ResultMessage) {
        if (likeCollectBean.status != null && likeCollectBean.status == 1) {
            if (likeCollectBean.message == "") {
                // The attention prompt appears only while the "show_attention_dialog" preference
                // is still true, and the preference is set to false before the dialog is shown, so
                // it acts as a one-time prompt.
                if (getSpValue(
                        this@VideoDetailActivity,
                        "show_attention_dialog", true
                    )
                ) {
                    putSpValue(this@VideoDetailActivity, "show_attention_dialog", false)
                    ConfirmWithImageDialog(
                        this@VideoDetailActivity,
                        ConfirmWithImageDialog.Type.ATTENTION
                    ).show()
                }

                // Updating the cached author flag lets the follow button's click handler in
                // bindUserControls pick the right action (1 to follow, 2 to unfollow) next time.
                movieDetail?.author_info?.setIsFollow(1)
                val view = videoPlayer.currentPlayer.findViewById<TextView>(R.id.tv_attention)
                view.text = ""
                view.setBackgroundResource(R.drawable.bg_followed)
                if (getSpValue(this@VideoDetailActivity, "show_attention_dialog", true)) {
                    putSpValue(this@VideoDetailActivity, "show_attention_dialog", false)
                    ConfirmWithImageDialog(
                        this@VideoDetailActivity as Context,
                        ConfirmWithImageDialog.Type.ATTENTION
                    ).show()

                }

            } else {
                movieDetail?.author_info?.setIsFollow(0)
                val view = videoPlayer.currentPlayer.findViewById<TextView>(R.id.tv_attention)
                view.text = ""
                view.setBackgroundResource(R.drawable.bg_unfollow)
            }
        }
        showToastText(likeCollectBean.message)
    }

    /**
     * The parameter is the orientation: 0 gives a two-column vertical grid, and any other value
     * gives a horizontal list. A toast warns when the "open_wifi_tip" preference is on and Wi-Fi
     * is not connected.
     */
    private fun initAdapter(i: Int) {
        aboutVideoAdapter = AboutVideoAdapter(R.layout.item_about_video, java.util.ArrayList())
        if (getSpValue(this@VideoDetailActivity, "open_wifi_tip", true) && !NetworkUtil.isWifiConnected()) {
            CommonUtils.showToast(this@VideoDetailActivity, getString(R.string.string_no_wifi))
        }
        videoPlayer.currentPlayer.findViewById<RecyclerView>(R.id.recyclerview).apply {
            layoutManager = if (i == 0) {
                GridLayoutManager(
                    this@VideoDetailActivity.mContext,
                    2, GridLayoutManager.VERTICAL, false
                )
            } else {
                LinearLayoutManager(this@VideoDetailActivity.mContext, LinearLayoutManager.HORIZONTAL, false)
            }
            adapter = aboutVideoAdapter
        }
        // Inside the lambda, i is the clicked adapter position, not the orientation parameter.
        // This screen finishes before the chosen movie's detail opens.
        aboutVideoAdapter?.setOnItemClickListener { baseQuickAdapter, view, i ->
            finish()
            AppUtils.openDetail(
                mContext, aboutVideoAdapter!!.data[i].movie_id!!,
                aboutVideoAdapter!!.data[i].movies_type ?: 0
            )
        }
    }

    /**
     * In fullscreen the whole list goes into the adapter that bindUserControls created. Otherwise
     * only the first item fills the small last-page card, and an empty list changes nothing.
     */
    override fun showRelatedVideos(list: List<RecentRelateBean>) {
        if (videoPlayer.currentPlayer.isIfCurrentIsFullscreen) {
            aboutVideoAdapter?.setNewData(list)
        } else {
            if (list.isNotEmpty())
                updateLayoutForRecommend(list[0])
        }
    }

    /**
     * The progress dialog closes and the trade number is kept for later status checks. The runtime
     * subtype picks the payment route, and any other PayBean subtype only records tradeNo.
     */
    override fun showPay(orderBean: PayBean) {
        progressDialog?.dismiss()
        tradeNo = orderBean.trade_no
        if (orderBean is PayOrderBean) {
            PaymentUtil.payByWechat(this, this, orderBean, payCallback)
        } else if (orderBean is ALiPayBean) {
            PaymentUtil.payByAlipay(this, orderBean, payCallback)
        }
    }

    /**
     * A chapter counts as playable when its modal is null or equal to a default ModalX(). Anything
     * else becomes pendingChapter and opens the unlock dialog instead of playing.
     */
    override fun showVideoChapter(info: VideoChapterBean) {
        modalDialog?.dismiss()
        if (info.modal == null || info.modal == ModalX()) {
            updateStatus(-1)
            currentChapter = info
            // For example, next_chapter 0 marks the last chapter, so the completion handler will
            // load related videos instead of the next chapter.
            isLastChapter = currentChapter?.next_chapter == 0
            // videoFragment is set in showMovieDetail, so a chapter result arriving before the
            // detail would throw here.
            videoFragment!!.bindChapters(info.curr_chapter)

            // Chapters with source_type 1 get a 490dp player. The AppBar listener later shrinks it
            // to 296dp once the bar fully collapses, and ScrollEvent animates it back.
            if (info.source_type == 1) {
                videoPlayer.layoutParams.height = CommonUtils.dpToPx(this, 490f)
            }
            // Resume, setUp with caching enabled, then startPlayLogic: the player is reset to the
            // new source before playback starts.
            videoPlayer.currentPlayer.onVideoResume()
            videoPlayer.currentPlayer.setUp(info.source_url, true, info.chapter_title)
            videoPlayer.currentPlayer.startPlayLogic()


            // Guests keep local history. ChapterInfo2 fields are reused to store it: pageHeight
            // holds the chapter, pageWidth the movie id, description the score, and pageCount is
            // fixed at 2.
            if (!AppUtils.isLoggedIn()) {
                val chapterInfo = ChapterInfo2()
                chapterInfo.pageHeight = info.curr_chapter
                chapterInfo.pageWidth = info.movies_id
                chapterInfo.title = movieDetail?.detail?.name
                chapterInfo.setSummary(info.desc)
                chapterInfo.setCover(movieDetail?.detail?.cover ?: "")
                chapterInfo.setRead(true)
                chapterInfo.setPageCount(2)
                chapterInfo.setDescription(movieDetail?.detail?.score)
                presenter?.saveTable(chapterInfo)
            }
        } else {
            pendingChapter = info
            // The overlay changes only for modal types 1 to 3 with status 0 to 2. For example,
            // type 2 with status 1 calls updateStatus(2), which shows the purchase text. The
            // dialog opens in every case.
            if (info.modal!!.type in 1..3 && info.modal!!.status in 0..2) {
                updateStatus(info.modal!!.status + 1)
            }
            showModalDialog(info)
        }
    }

    /**
     * The modal is captured when the dialog opens, so all the callbacks below act on that snapshot
     * together with the current pendingChapter.
     */
    private fun showModalDialog(chapter: VideoChapterBean) {
        val modal = chapter.modal!!
        modalDialog = ModalDialogHelper.showDialog(
            mContext,
            chapter.modal,
            object : DialogCallback() {
                override fun onPlayFree(payType: Int, amount: Int, count: Int, rechargeOnly: Boolean) {

                    val bean: FromStrBean? = DBTool.instance.getFromStr()
                    var payMovieId = 0
                    var payChapterId = 0
                    // When recharge-only, both ids stay 0. Otherwise modal type 1 sends the movie
                    // id with chapter 0, and any other type sends the chapter id with movie 0.
                    if (!rechargeOnly) {
                        payMovieId = if (modal.type == 1) chapter.movies_id else 0
                        payChapterId = if (modal.type != 1) chapter.curr_chapter else 0

                    }


                    // The source text is "android.txt.<movie>.<chapter>", and ";<type>.<p_id>" is
                    // appended when an origin is stored. For example, movie 12, chapter 3 and no
                    // stored origin give "android.txt.12.3".
                    presenter?.pay(
                        payType,
                        "android.txt." + chapter.movies_id + "." + chapter.curr_chapter + if (bean == null) "" else ";" + bean.type + "." + bean.p_id,
                        amount,
                        payMovieId,
                        payChapterId
                    )
                }

                // This reload passes mode directly as the speed argument. Afterwards selectedSpeed
                // becomes 0 or 1 following autoPay, and later reloads send that value.
                override fun onSelected(mode: Int, autoPay: Int) {
                    selectedType = autoPay

                    presenter?.loadVideoChapter(pendingChapter?.curr_chapter ?: 0, mode, autoPay)
                    if (autoPay == 0) {
                        selectedSpeed = 0
                    } else {
                        selectedSpeed = 1
                    }
                }

                // Only a modal with status 1 and type 1 or 2 asks for the first-recharge offer;
                // the dialog is dismissed in every case.
                override fun onPayConfirm(context: Context, dialog: Dialog) {
                    isModalPending = false
                    if (modal.status == 1) {
                        when (modal.type) {
                            1, 2 -> {
                                presenter?.loadFirstRecharge(movieId, readChapterId)
                            }
                        }
                    }
                    dialog.dismiss()
                }

                // Dismissing the dialog offers a rewarded ad. When the reward is granted, the
                // pending chapter is bought through buyFreeChapter4, and onDone closes the dialog
                // and reloads that chapter with the current speed and type. A failure only shows a
                // toast.
                override fun onDismissed(dialog: Dialog) {
                    AdLoader.showRewardVideo(this@VideoDetailActivity, object : AdLoader.RewardAdListener {
                        override fun onRewarded() {
                            PaymentUtil.buyFreeChapter4(pendingChapter?.curr_chapter ?: 0, object : MessageCallback {
                                override fun onMessage(msg: String) {
                                    showToastText(msg)
                                }

                                override fun onDone() {
                                    dialog.dismiss()
                                    presenter?.loadVideoChapter(
                                        pendingChapter?.curr_chapter ?: 0, selectedSpeed,
                                        selectedType
                                    )
                                    Logger.logInfo("激励视频观看，调用接口")
                                }

                            })
                        }

                        override fun onRewardFailed(msg: String?) {
                            showToastText(msg ?: "")
                        }

                        override fun onRewardShown() {

                        }

                    })
                }

            },
            ExtendMsg(chapter.movies_id, 0, chapter.curr_chapter.toString())
        )

    }

    /**
     * Assigned in showMovieDetail; any earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var videoFragment: VideoDetailFragment

    /**
     * The comment length limits and hint are stored as string preferences. The overlay is cleared,
     * the detail is kept for later handlers, and a fragment built from it is added to flContainer
     * before the first chapter loads.
     */
    override fun showMovieDetail(bean: MovieDetalXBean) {
        putSpValue(BaseApplication.getContext(), "comments_max", bean.detail.comments_max.toString())
        putSpValue(BaseApplication.getContext(), "comments_min", bean.detail.comments_min.toString())
        putSpValue(BaseApplication.getContext(), "comments_hint", bean.detail.comments_tips)
        updateStatus(-1)
        movieDetail = bean

        chapterCount = bean.chapter_list.size

        videoFragment = VideoDetailFragment.showDetail(bean)
        supportFragmentManager.beginTransaction()
            .add(R.id.flContainer, videoFragment!! as Fragment)
            .commit()

        // The ad image and its click are set up only when the icon is non-empty, and the click is
        // routed through PushRouter with the ad's yy2c value.
        if (bean.detail.info_ad.icon.isNotNullOrEmpty()) {
            GlideUtil.load(this,
                bean.detail.info_ad.icon, ivAd)

            ivAd.setOnClickListener {

                PushRouter.handlePush(0, this@VideoDetailActivity, bean.detail.info_ad.yy2c.toString(), 0)
            }
        }

        // A chapter from the intent wins. Otherwise the server's read_chapter_id is loaded and
        // also stored; for example, an intent value of 0 with read_chapter_id 7 loads chapter 7
        // and sets readChapterId to 7.
        if (readChapterId != 0) {
            presenter?.loadVideoChapter(readChapterId, selectedSpeed, selectedType)
        } else {
            presenter?.loadVideoChapter(bean.detail?.read_chapter_id ?: 0, selectedSpeed, selectedType)
            readChapterId = bean.detail?.read_chapter_id ?: 0
        }
    }

    /**
     * Registration comes first so events reach this screen in both modes. Local playback returns
     * before any network setup, while online mode reads the extras, builds the status layout and
     * the dialogs, and only then starts the presenter.
     */
    override fun initView(bundle: Bundle?) {

        EventBus.getDefault().register(this)

        if (initLocalPlayback()) return
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.black))
        movieId = intent.getIntExtra("movieid", 0)
        readChapterId = intent.getIntExtra("chapterid", 0)
        fromSource = intent.getStringExtra("from") ?: ""
        wxApi = WXAPIFactory.createWXAPI(this, "")

        // The retry action on the error layout reloads the detail for the same movieId.
        statusLayout = StatusLayout.Builder(flVideoDetail)
            .setLoadingLayout(R.layout.layout_detail_loading)
            .setErrorLayout(R.layout.layout_detail_error)
            .setEmptyLayout(R.layout.layout_detail_empty)
            .setOnRetryListener(object : OnRetryListener {
                override fun onRetry(view: View?) {
                    presenter?.loadMovieDetail(movieId)
                }
            }).build()
        val statisticsId = CommonUtils.buildStatisticsId(FeatureAndData.F_DETAIL, movieId, "")

        CommonUtils.reportSpmEvent(statisticsId)
        progressDialog = ProgressDialog(this, R.style.BDAlertDialog)
        progressDialog!!.setMessage("")
        progressDialog!!.secondaryProgress = R.style.TablayoutTextSize
        progressDialog!!.setCancelable(false)
        // For a push launch the origin is saved for payment reporting and the push click is
        // reported. The extra read here defaults to -1 when absent, which jumpToChapter treats as
        // nothing to report.
        if (fromSource == "push") {
            DBTool.instance.saveFromStr(movieId, intent.getIntExtra("", -1), "push")
            jumpToChapter(intent.getIntExtra("", -1))
        }

        if (getSpValue(BaseApplication.getContext(), "auto_pay_local_key", "") == "1") {
            selectedType = 1
        }
        // Order matters: listeners and the tag lists must exist before initPresenter starts the
        // first load, whose results touch the player views.
        initPresenterCallbacks()
        bindPlayerListeners()
        initPresenter()

    }

    /**
     * Hides the last-page card and resets the player with an empty source and the new title while
     * the chapter request runs. readChapterId is updated so a reload on resume targets this
     * chapter.
     */
    fun playChapterFromSource(chapterId: Int, title: String) {
        readChapterId = chapterId
        videoPlayer.currentPlayer.findViewById<ConstraintLayout>(R.id.clSmallLastPage)?.visibility =
            View.GONE
        videoPlayer.currentPlayer.setUp("", true, title)
        videoPlayer.currentPlayer.startPlayLogic()
        presenter?.loadVideoChapter(chapterId, selectedSpeed, selectedType)
    }

    /**
     * Returns true when the intent asks for local playback. The file path is built as
     * getResourceDir(4, movieId) followed by "/" and the chapter id, for example ".../42" for
     * chapter 42.
     */
    private fun initLocalPlayback(): Boolean {
        isLocalPlay = intent.getBooleanExtra("is_local", false)
        if (isLocalPlay) {
            initPresenterCallbacks()
            val chapterId = intent.getIntExtra("chapter_id", 0)
            // This local movieId hides the field, so the field stays 0 in local mode.
            val movieId = intent.getIntExtra("movie_id", 0)
            val title = intent.getStringExtra("title")
            val url = getResourceDir(
                4,
                movieId
            ) + "/" + chapterId


            videoPlayer.currentPlayer.setUp(url, true, title)
            // orientationUtils was just created by initPresenterCallbacks, so this call switches
            // the orientation before playback begins.
            orientationUtils?.resolveByClick()
            videoPlayer.currentPlayer.startPlayLogic()
            // Installed after initPresenterCallbacks has set its own callback, so this handler,
            // which closes the screen when the file ends, replaces that one.
            videoPlayer.currentPlayer.setVideoAllCallBack(object : com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                    super.onAutoComplete(url, *objects)
                    finish()
                }
            })
            return true
        }
        return false
    }

    /**
     * Builds the speed and type lists and the orientation helper, then sets the fullscreen button,
     * the layout-update hook and the completion and error callbacks on the current player.
     */
    private fun initPresenterCallbacks() {
        speedList =
            listOf<Double>(0.5, 0.75, 1.0, 1.25, 1.5)
        typeList = listOf(
            "", "", "", ""
        )
        orientationUtils = OrientationUtils(this, videoPlayer)
        // Ignored while the replay card is showing. A source_type 1 chapter in portrait opens
        // window fullscreen, and any other case rotates through orientationUtils.
        videoPlayer.currentPlayer.fullscreenButton.setOnClickListener {
            if (isReplay) {
                return@setOnClickListener
            }
            if (currentChapter != null && currentChapter!!.source_type == 1
                && orientation == 0
            ) {
                videoPlayer.startWindowFullscreen(this, true, true)
            } else {
                orientationUtils?.resolveByClick()
            }
        }
        // On every layout update, bindAuthor rebinds the controls found through currentPlayer,
        // since those views are looked up fresh on each call.
        videoPlayer.setUpdateListener(object : LandLayoutVideo.OnUpdateListener {
            override fun onUpdate(ivStart: ImageView, layoutBottom: RelativeLayout) {
                bindAuthor()
            }
        })
        videoPlayer.currentPlayer.setIsTouchWiget(true)
        videoPlayer.currentPlayer.backButton.setOnClickListener { onBackPressed() }
        videoPlayer.currentPlayer.setVideoAllCallBack(object : com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
            // 最后一章时加载相关推荐，否则加载下一章
            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
                if (isLastChapter) {
                    if (isLocalPlay) finish()
                    // In fullscreen the end page with related videos is built by bindUserControls.
                    // Outside fullscreen isReplay is set, and showRelatedVideos later fills the
                    // small recommend card.
                    if (videoPlayer.currentPlayer.isIfCurrentIsFullscreen) {
                        bindUserControls()
                    } else
                        isReplay = true
                    presenter?.loadRelatedVideos(movieId)
                } else {
                    // Looping is turned off first so the next chapter loads instead of the current
                    // one repeating.
                    videoPlayer.currentPlayer.setLooping(false)
                    presenter?.loadVideoChapter(currentChapter?.next_chapter ?: 0, selectedSpeed, selectedType)
                }
            }

            // 播放出现错误时调用
            override fun onPlayError(url: String?, vararg objects: Any?) {
                super.onPlayError(url, *objects)
                showToastText("出错了,请稍后重试!")
            }

        })
        videoPlayer.currentPlayer.setBackFromFullScreenListener { onBackPressed() }

    }

    /**
     * Replaces the play button with the last-page card. Replay reloads the first entry of
     * chapter_list, which must be non-empty, and "see" opens the recommended movie. Both actions
     * clear isReplay.
     */
    private fun updateLayoutForRecommend(recommend: RecentRelateBean) {
        val startView = videoPlayer.currentPlayer.findViewById<ENPlayView>(R.id.start)
        startView.visibility = View.GONE
        videoPlayer.currentPlayer.findViewById<ConstraintLayout>(R.id.clSmallLastPage).visibility =
            View.VISIBLE
        videoPlayer.currentPlayer.findViewById<TextView>(R.id.tvReplay).setOnClickListener {

            videoPlayer.currentPlayer.findViewById<ConstraintLayout>(R.id.clSmallLastPage).visibility =
                View.GONE

            isReplay = false
            presenter?.loadVideoChapter(movieDetail!!.chapter_list[0].chapter_id!!, selectedSpeed, selectedType)
        }

        GlideUtil.loadWithLeftRoundCorners(this, recommend.banner,
            videoPlayer.currentPlayer.findViewById<ImageView>(R.id.ivRecommendCover),
            8f, R.mipmap.base_video_default
        )
        videoPlayer.currentPlayer.findViewById<TextView>(R.id.tvRecommendName).text = recommend.name
        videoPlayer.currentPlayer.findViewById<TextView>(R.id.tvRecommendSee).setOnClickListener {


            AppUtils.openDetail(this, recommend.movie_id, recommend.movies_type ?: 0)

            videoPlayer.currentPlayer.findViewById<ConstraintLayout>(R.id.clSmallLastPage).visibility =
                View.GONE
            isReplay = false
        }
    }

    /**
     * A new intent replaces the movie and chapter ids and reloads the detail, so showMovieDetail
     * runs again with the new readChapterId; fromSource keeps its earlier value.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            movieId = intent.getIntExtra("movieid", 0)
            readChapterId = intent.getIntExtra("chapterid", 0)
            presenter?.loadMovieDetail(movieId)
        }
    }

    /**
     * Builds the fullscreen end page: it hides the scroll layout, sets up related videos for the
     * current orientation and wires replay, like, collect, back, avatar and follow. movieDetail
     * must be loaded.
     */
    private fun bindUserControls() {
        val clLayout = videoPlayer.currentPlayer.findViewById<NestedScrollView>(R.id.cl_layout)
        CommonUtils.setGone(clLayout)
        initAdapter(orientation)
        videoPlayer.currentPlayer.findViewById<TextView>(R.id.tv_seeagain).setOnClickListener {
            CommonUtils.setVisible(clLayout)

            presenter?.loadVideoChapter(movieDetail!!.chapter_list[0].chapter_id!!, selectedSpeed, selectedType)

        }

        videoPlayer.currentPlayer.findViewById<TextView>(R.id.tv_like)
            .setOnClickListener {
                if (AppUtils.isLoggedIn()) {
                    presenter?.loadActionResult(movieDetail!!.detail.movie_id!!)
                } else {
                    navigateToLogin()
                }
            }

        // The collect state shown comes from the cached detail, which the CollectEvent subscriber
        // keeps current.
        showCollectState(movieDetail!!.detail.is_collect == 1)

        videoPlayer.currentPlayer.findViewById<TextView>(R.id.tv_mark)
            .setOnClickListener { toggleCollect() }
        videoPlayer.currentPlayer.findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener { onBackPressed() }
        videoPlayer.currentPlayer.findViewById<CircleImageView>(R.id.ivAvatar).setOnClickListener {
            val intent = Intent(mContext, AuthorInfoActivity::class.java)
            intent.putExtra("", movieDetail?.author_info?.id)
            startActivity(intent)
        }
        GlideUtil.loadAvatar(
            mContext, movieDetail?.author_info?.avatar
                ?: "", videoPlayer.currentPlayer.findViewById<CircleImageView>(R.id.ivAvatar),
            RequestOptions().placeholder(R.drawable.base_default_face)
        )
        videoPlayer.currentPlayer.findViewById<TextView>(R.id.tv_name).text =
            movieDetail?.author_info?.name
        videoPlayer.currentPlayer.findViewById<TextView>(R.id.tv_attention).text = ""
        videoPlayer.currentPlayer.findViewById<TextView>(R.id.tv_attention).background =
            if (movieDetail?.author_info?.isFollow == 1) mContext.resources.getDrawable(R.drawable.bg_followed) else mContext.resources.getDrawable(
                R.drawable.bg_unfollow
            )
        videoPlayer.currentPlayer.findViewById<TextView>(R.id.tv_attention).setOnClickListener {
            if (AppUtils.isLoggedIn()) {

                // A followed author whose getCancel() returns 0 cannot be unfollowed; a toast is
                // shown and no request is sent.
                if (movieDetail != null && movieDetail?.author_info != null && movieDetail?.author_info!!.isFollow == 1 && movieDetail?.author_info != null && movieDetail?.author_info!!.getCancel() == 0
                ) {


                    Toast.makeText(mContext, "大佬账号不能取关哦", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // Sends 2 when the cached flag says the user already follows the author, and 1
                // otherwise; the author id falls back to 0.
                presenter?.followAuthor(
                    if (movieDetail != null && movieDetail?.author_info != null && movieDetail?.author_info!!.isFollow == 1
                    ) 2 else 1, movieDetail?.author_info?.id ?: 0
                )
            } else {
                // This path opens LoginActivity directly, so unlike navigateToLogin it does not
                // set the login overlay.
                startActivity(Intent(mContext, LoginActivity::class.java))
            }
        }

    }

    /**
     * Sets the LikeButton state and swaps the collect icon on the "mark" text to match; the
     * drawable needs bounds before setCompoundDrawables can draw it.
     */
    private fun showCollectState(collected: Boolean) {
        if (collected) {
            val likeButton =
                videoPlayer.currentPlayer.findViewById<LikeButton>(R.id.lb_mark)
            likeButton.isLiked = collected
            val drawable = resources.getDrawable(R.drawable.icon_update_collected)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            videoPlayer.currentPlayer.findViewById<TextView>(R.id.tv_mark)
                .setCompoundDrawables(null, drawable, null, null)
            videoPlayer.currentPlayer.findViewById<LikeButton>(R.id.lb_mark).isLiked = true
        } else {
            val likeButton =
                videoPlayer.currentPlayer.findViewById<LikeButton>(R.id.lb_mark)
            likeButton.isLiked = false
            val drawable = resources.getDrawable(R.drawable.icon_update_collect)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            videoPlayer.currentPlayer.findViewById<TextView>(R.id.tv_mark)
                .setCompoundDrawables(null, drawable, null, null)

            videoPlayer.currentPlayer.findViewById<LikeButton>(R.id.lb_mark).isLiked = false
        }
    }

    private var fromSource = ""

    /**
     * The presenter is tied to this activity's lifecycle through the LifecycleProvider cast and
     * attached before the first load, so results always have a view to reach.
     */
    private fun initPresenter() {
        presenter = VideoDetailPresenter(this as LifecycleProvider<ActivityEvent>)
        presenter?.attach(this)
        presenter?.loadMovieDetail(movieId)
    }

    /**
     * Only reports the push click; -1 means the intent carried no id.
     */
    private fun jumpToChapter(id: Int) {
        if (id != -1) {
            CommonUtils.reportPushClick(id)
        }

    }

    /**
     * Fills the speed and type tag rows from speedList and typeList and preselects index 2 (speed
     * 1.0) and index 0. bindAuthor calls this each time, which resets both selections.
     */
    private fun initSpeedAndTypeTags() {
        val speedAdapter = object : TagAdapter<Double>(speedList) {
            override fun getView(parent: FlowLayout, position: Int, item: Double): View {
                val tv = layoutInflater.inflate(
                    R.layout.tag_playopera, videoPlayer.currentPlayer.findViewById<TagFlowLayout>(
                        R.id.tf_speed
                    ), false
                ) as TextView

                tv.text = item.toString()
                return tv
            }
        }
        videoPlayer.currentPlayer.findViewById<TagFlowLayout>(R.id.tf_speed).adapter = speedAdapter
        speedAdapter.setSelectedList(2)
        val typeAdapter = object : TagAdapter<String>(typeList) {
            override fun getView(parent: FlowLayout, position: Int, item: String): View {
                val tv = layoutInflater.inflate(
                    R.layout.tag_playopera, videoPlayer.currentPlayer.findViewById<TagFlowLayout>(
                        R.id.tf_type
                    ), false
                ) as TextView

                tv.text = item
                return tv
            }
        }
        videoPlayer.currentPlayer.findViewById<TagFlowLayout>(R.id.tf_type).adapter = typeAdapter
        typeAdapter.setSelectedList(0)

    }

    private fun bindPlayerListeners() {


        // Tapping the panel background triggers the close button, so both close the operation
        // panel the same way.
        videoPlayer.currentPlayer.findViewById<RelativeLayout>(R.id.rlPlayOperation)
            .setOnClickListener {
                videoPlayer.currentPlayer.findViewById<ImageView>(R.id.ivOperationClose).performClick()
            }

        // For source_type 1, the player shrinks to 296dp once the bar is fully collapsed. For
        // example, a total scroll range of 400 with offset -400 shrinks it, while -399 does not.
        appbarlayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if (i == intOffset) return@OnOffsetChangedListener
            intOffset = i
            Logger.logError("${appBarLayout?.totalScrollRange}offset $i")
            if (currentChapter != null && currentChapter!!.source_type == 1)
                if (abs(i) >= (appBarLayout?.totalScrollRange ?: 0))
                    videoPlayer.layoutParams.height = CommonUtils.dpToPx(this, 296f)
        })

        // The empty listener makes the input area clickable, so taps on it are consumed there.
        include_inputtext.setOnClickListener { }
    }

    /**
     * The message is always toasted. The code is then checked in order: containing "limit" opens
     * the free dialog, containing "hideprogress" closes the progress dialog, and exactly "702"
     * closes the screen. A null code only shows the toast.
     */
    override fun showError(msg: String?, code: String?) {
        showToastText(msg ?: "")
        if (code != null && code.contains("limit")) {
            showFreeDialog()
        } else if (code != null && code.contains("hideprogress")) {
            progressDialog?.dismiss()
        } else if (code == "702") {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The order status query is also gated by shouldCheckPayOnResume, which payCallback sets
        // when a payment app is opened.
        if (!tradeNo.isNotNullOrEmpty() && shouldCheckPayOnResume) {
            PaymentUtil.checkOrderStatus(this, tradeNo!!, payCallback)
        }
        if (videoStatusMode == -1)
            videoPlayer?.onVideoResume()
        // This covers coming back from login: the overlay is cleared and readChapterId is reloaded
        // with the current settings.
        if (videoStatusMode == 0 && AppUtils.isLoggedIn()) {
            updateStatus(-1)
            presenter?.loadVideoChapter(readChapterId, selectedSpeed, selectedType)
        }

    }

    /**
     * Records the mode and shows the overlay. Status 0 offers login, and statuses 1 to 3 reopen
     * the modal for pendingChapter, which must be non-null. Any other value, such as -1, hides the
     * overlay again.
     */
    private fun updateStatus(status: Int) {
        videoStatusMode = status
        videoPlayer.currentPlayer.findViewById<View>(R.id.videoStatus)?.visibility = View.VISIBLE
        videoPlayer.currentPlayer
        if (status == 0) {
            videoPlayer.currentPlayer.findViewById<TextView>(R.id.tvVideoStatus).text =
                "登录后即可观看后续内容"
            videoPlayer.currentPlayer.findViewById<TextView>(R.id.tvVideoStatusBtn).text = ""
            videoPlayer.currentPlayer.findViewById<TextView>(R.id.tvVideoStatusBtn)
                .setOnClickListener {
                    navigateToLogin()
                }
        } else if (status == 1) {
            videoPlayer.currentPlayer.findViewById<TextView>(R.id.tvVideoStatus).text =
                "后续内容购买后可观看"
            videoPlayer.currentPlayer.findViewById<TextView>(R.id.tvVideoStatusBtn).text = ""
            videoPlayer.currentPlayer.findViewById<TextView>(R.id.tvVideoStatusBtn)
                .setOnClickListener {
                    showModalDialog(pendingChapter!!)

                }
        } else if (status == 2 || status == 3) {
            videoPlayer.currentPlayer.findViewById<TextView>(R.id.tvVideoStatus).text =
                "后续内容购买后可观看"
            videoPlayer.currentPlayer.findViewById<TextView>(R.id.tvVideoStatusBtn).text = ""
            videoPlayer.currentPlayer.findViewById<TextView>(R.id.tvVideoStatusBtn)
                .setOnClickListener {
                    showModalDialog(pendingChapter!!)
                }
        } else {
            videoPlayer.currentPlayer.findViewById<View>(R.id.videoStatus)?.visibility = View.GONE
        }

    }

    /**
     * Setting status 0 lets onResume see that login was requested and reload the chapter once the
     * user is logged in.
     */
    override fun navigateToLogin() {
        super.navigateToLogin()
        updateStatus(0)
    }

    override fun onPause() {
        super.onPause()
        videoPlayer.currentPlayer.onVideoPause()
    }

    /**
     * The UI is not changed here. On code 1 a CollectEvent of type 4 is posted, and this
     * activity's own subscriber updates the cached detail and the icons.
     */
    private fun toggleCollect() {
        var isCollect = movieDetail?.detail?.is_collect == 1
        toggleCollect(this, movieDetail!!.detail.movie_id!!, !isCollect) { code, msg ->
            if (code == 1) {
                isCollect = !isCollect
                EventBus.getDefault().post(CollectEvent(isCollect, 4))
                CommonUtils.showToast(this, msg)
            }
        }
    }

    /**
     * Only type 4 events apply here; the cached flag is stored as 1 or 0 so later bindings read
     * the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: CollectEvent) {
        if (event.type == 4) {
            movieDetail?.detail?.is_collect = if (event.isCollected) 1 else 0
            showCollectState(event.isCollected)
        }
    }

    /**
     * Fired after a WebView flow: the pending chapter is reloaded with the current settings and
     * any open gift or free-limit dialog is closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: RefreshFromWebViewEvent) {
        presenter?.loadVideoChapter(pendingChapter?.curr_chapter?:0, selectedSpeed, selectedType)
        firstGiftDialog?.dismiss()
        freePlayDialog?.dismiss()
    }

    /**
     * Status 1 grows a source_type 1 player back to 490dp through the lazy animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: ScrollEvent) {
        if (currentChapter != null && currentChapter!!.source_type == 1) {
            if (event.status == 1) videoPlayer.startAnimation(zoomInAnimation)
        }
    }



    /**
     * Built lazily on first use, when the player view and context are ready; the animation changes
     * the player height to 490dp over 500 ms.
     */
    private val zoomInAnimation: Animation by lazy {
        HeightAnimation(videoPlayer, CommonUtils.dpToPx(this, 490f)).apply {
            duration = 500
        }
    }
    private val zoomOutAnimation: Animation by lazy {
        HeightAnimation(videoPlayer, CommonUtils.dpToPx(this, 296f)).apply {
            duration = 500
        }
    }


    /**
     * The history update is posted before unregistering. Releasing all GSY players and the
     * orientation listener stops playback and sensor callbacks after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(UpdateHistoryEvent(2))
        EventBus.getDefault().unregister(this)

        GSYVideoManager.releaseAllVideos()
        orientationUtils?.releaseListener()
    }

    /**
     * Local playback just closes. Otherwise the screen returns to portrait, and if GSY was in
     * window fullscreen that back press is consumed. The player callback is then cleared so a
     * finishing chapter cannot start a new load while leaving.
     */
    override fun onBackPressed() {
        if (isLocalPlay) {
            finish()
            return
        }
        orientationUtils?.backToProtVideo()
        if (GSYVideoManager.backFromWindowFull(this as Context)) {
            return
        }
        videoPlayer.setVideoAllCallBack(null)

        // Launches from "gene" or "push" open MainActivity before finishing, and
        // super.onBackPressed still runs afterwards.
        if (fromSource == "gene" || fromSource == "push") {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        super.onBackPressed()
    }

    /**
     * The player switches its fullscreen state to follow the new configuration, and the stored
     * orientation feeds the fullscreen button and the related-video layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        videoPlayer.onConfigurationChanged(
            this@VideoDetailActivity, newConfig, orientationUtils,
            true, true
        )

        orientation = if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            1
        } else {
            0
        }
    }

    /**
     * Rebinds the controls inside the player layout: the "more" panel toggle, download, collect,
     * speed and loop tags. Local playback hides the network-only controls, and the tag rows are
     * rebuilt at the end.
     */
    private fun bindAuthor() {
        videoPlayer.currentPlayer.findViewById<ImageView>(R.id.iv_videomore)
            .setOnClickListener {
                val rlPlayOperation =
                    videoPlayer.currentPlayer.findViewById<RelativeLayout>(R.id.rlPlayOperation)
                // The animation is chosen from the visibility before the toggle, so a visible
                // panel slides out and a hidden one slides in.
                rlPlayOperation.startAnimation(
                    AnimationUtils.loadAnimation(
                        mContext,
                        if (CommonUtils.isVisible(videoPlayer.currentPlayer.findViewById<RelativeLayout>(R.id.rlPlayOperation))) R.anim.footerout else R.anim.footerin
                    )
                )
                videoPlayer.currentPlayer.findViewById<RelativeLayout>(R.id.rlPlayOperation).visibility =
                    if (videoPlayer.currentPlayer.findViewById<RelativeLayout>(R.id.rlPlayOperation).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        videoPlayer.currentPlayer.findViewById<ImageView>(R.id.ivOperationClose)?.setOnClickListener { videoPlayer.currentPlayer.findViewById<RelativeLayout>(R.id.rlPlayOperation).visibility = View.GONE }

        videoPlayer.currentPlayer.findViewById<ImageView>(R.id.ivToDownload).setOnClickListener {

            // Queues every chapter in chapter_list for download under the movie's id, name, cover
            // and type; movieDetail must be loaded.
            startDownload(this, DownloadProgress(
                movieID = movieDetail!!.detail.movie_id.toString(),
                name = movieDetail!!.detail.name,
                cover = movieDetail!!.detail.cover,
                type = movieDetail!!.detail.movies_type
            ), DownloadList(movieDetail!!.chapter_list))
        }
        videoPlayer.currentPlayer.findViewById<LikeButton>(R.id.lb_mark).isLiked =
            movieDetail?.detail?.is_collect == 1
        videoPlayer.currentPlayer.findViewById<LikeButton>(R.id.lb_mark).setOnClickListener {
            toggleCollect()
        }

        // Uses the tag value as the speed, so tapping 1.25 plays at 1.25f.
        videoPlayer.currentPlayer.findViewById<TagFlowLayout>(R.id.tf_speed)
            .setOnTagClickListener { _, i, _ ->
                val item =
                    videoPlayer.currentPlayer.findViewById<TagFlowLayout>(R.id.tf_speed).adapter.getItem(
                        i
                    ) as Double
                videoPlayer.setSpeedPlaying(item.toFloat(), true)
                true
            }

        // The tapped index is saved in "videoplaytype". Index 0 turns looping off and 1 turns it
        // on, while indexes 2 and 3 are only saved.
        videoPlayer.currentPlayer.findViewById<TagFlowLayout>(R.id.tf_type)
            .setOnTagClickListener { _, i, _ ->

                putSpValue(this@VideoDetailActivity, "videoplaytype", i)
                when (i) {
                    0 -> {
                        videoPlayer.setLooping(false)
                    }
                    1 -> {
                        videoPlayer.setLooping(true)
                    }
                }
                true
            }

        if (isLocalPlay) {
            videoPlayer.currentPlayer.findViewById<ImageView>(R.id.ivToDownload).visibility = View.GONE
            videoPlayer.currentPlayer.findViewById<LikeButton>(R.id.lb_mark).visibility = View.GONE
            videoPlayer.currentPlayer.findViewById<ImageView>(R.id.iv_videomore).visibility = View.GONE
            videoPlayer.currentPlayer.fullscreenButton.visibility = View.GONE
        }
        initSpeedAndTypeTags()
    }


}
