/*
 * Shows a title's chapter pictures as one vertical scrolling list and handles the paywall, payment
 * and end-of-title page around it. initData reads the intent extras and only creates the
 * PlayRollPresenter when is_local is true. Otherwise playRollPresenter stays null, and every call
 * made on it through ?. does nothing. The presenter answers through the view callbacks.
 * showPicList appends, replaces or prepends pages and raises the modal dialog for non-local
 * titles. On the last chapter, a MovieDetailPresenter fills a footer through showMovieDetail and
 * buildLastPage. Payment state (payType, tradeNo, wxPaying) is set in showObject. onResume reads
 * it to poll showOrderStatus, which reloads the chapter once a trade succeeds.
 */
package com.solrelin.ui.play.playroll

import com.solrelin.common.BaseApplication
import com.solrelin.util.Constant
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.adapter.CommentListAdapter
import com.solrelin.adapter.PlayAboutMovieAdapter
import com.solrelin.adapter.PlayRollAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.ScreenUtils
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.DanMuModel
import com.solrelin.data.entity.ExtendMsg
import com.solrelin.data.entity.LastPageMessage
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.OverShow
import com.solrelin.data.entity.response.ALiPayBean
import com.solrelin.data.entity.response.AboutMovieBean
import com.solrelin.data.entity.response.ChapterListBean
import com.solrelin.data.entity.response.ChapterPicListInfoBean
import com.solrelin.data.entity.response.FirstReChargeBean
import com.solrelin.data.entity.response.GiftBean
import com.solrelin.data.entity.response.ModalX
import com.solrelin.data.entity.response.MovieCommentListResponse
import com.solrelin.data.entity.response.MovieDetalXBean
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.data.entity.response.PayOrderBean
import com.solrelin.data.entity.response.PayUnifiedorder
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.databinding.LayoutPlayRollLastPageBinding
import com.solrelin.ui.MainActivity
import com.solrelin.ui.authorpage.AuthorInfoActivity
import com.solrelin.ui.dialog.AdmireDialog
import com.solrelin.ui.dialog.ChapterDialog
import com.solrelin.ui.dialog.DialogCallback
import com.solrelin.ui.dialog.FirstRechargeDialog
import com.solrelin.ui.dialog.FreeLimitDialog
import com.solrelin.ui.dialog.ModalDialogHelper
import com.solrelin.ui.dialog.PayDialog
import com.solrelin.ui.dialog.PlaySettingPopup
import com.solrelin.ui.dialog.ShareDialog
import com.solrelin.ui.makenote.MakeNoteActivity
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.me.userrecharge.UserRechargeActivityV2
import com.solrelin.ui.moviedetail.MovieDetailPresenter
import com.solrelin.ui.moviedetail.MovieDetailView
import com.solrelin.ui.moviedetail.MovieCommentActivity
import com.solrelin.ui.play.playhorizontal.PlayHorizontalActivity
import com.solrelin.util.AdSdkManager
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppConfig
import com.solrelin.util.AppUtils
import com.solrelin.util.Logger
import com.solrelin.util.SpaceItemDecoration

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_playroll.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayRollLocalActivity : BaseActivity(),
    CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, MovieDetailView,
    PlayRollView {
    /**
     * Current chapter, taken from the intent and then overwritten by each showPicList response.
     * Used by reloads, payments, statistics and onPause.
     */
    private var chapterId: Int = 0
    private var movieId: Int = 0
    private var movieName: String? = null
    private var moviePic: String? = null
    private var playRollAdapter: PlayRollAdapter? = null
    private var commentAdapter: CommentListAdapter? = null
    private var aboutMovieAdapter: PlayAboutMovieAdapter? = null
    private var footView: View? = null
    private var overShow: OverShow? = null
    var lastPageMessage: LastPageMessage? = null
    private var lastPageBinding: LayoutPlayRollLastPageBinding? = null

    private var firstPosition: Int = 0
    private var lastPosition: Int = 0
    private var playRollPresenter: PlayRollPresenter? = null
    private var markDrawable: Drawable? = null
    private var markOffDrawable: Drawable? = null
    private var likedDrawable: Drawable? = null
    private var hasLoadedChapters: Boolean = false
    private var chapterName: String? = null
    private var needRefresh: Boolean = false
    private var isFirstPage: Boolean = true
    private var isChapterReady: Boolean = true

    /**
     * priceType and autoPay are chosen in the modal's onSelected and passed back on every
     * loadChapter and load-more request. autoPay also starts at 1 when the "auto_pay_local_key"
     * preference is "1".
     */
    private var priceType: Int = 0
    private var autoPay: Int = 0

    /**
     * True while pages should be appended rather than replace the list. The load-more listener
     * sets it, and reaching the top of the list clears it.
     */
    private var isLoadingMore: Boolean = false
    private var modal: ModalX? = null
    var movieDetailPresenter: MovieDetailPresenter? = null
    /**
     * Holds the last dialog returned by ModalDialogHelper. While it is non-null, the load-more
     * listener sends no request.
     */
    private var rewardDialog: PayDialog? = null
    /**
     * Pay type from onPlayFree. In showObject, 0 means the WeChat request is sent directly.
     */
    private var payType: Int = 0

    /**
     * wxPaying and tradeNo together make onResume query the order status. showOrderStatus clears
     * both once it stops retrying.
     */
    private var wxPaying: Boolean = false
    private var tradeNo: String? = null

    private var downloading: Boolean = false
    /**
     * Guards onRewardVerify so that one ad reward triggers a single buyChapter. onRewardUnlocked
     * resets it.
     */
    private var rewardVerified: Boolean = false

    private var wxApi: IWXAPI? = null
    private var rewardVideoAd: TTRewardVideoAd? = null

    /**
     * Set when the idle list shows its final adapter item. setReachedEnd can also set it from
     * outside.
     */
    private var loadMoreRequested: Boolean = false

    var isLocal: Boolean = false
        private set

    private var shareUrl: String? = ""
    private var description: String = ""

    private var fromSource: String? = ""

    private var chapterIndex: Int = 0

    /**
     * Remembers whether the last page load was a prepend (AppConfig.invalidIndex). This lets
     * showOrderStatus remove items from the matching end.
     */
    private var loadDirection: Int = 0

    /**
     * Counts showOrderStatus callbacks. The first three unpaid results trigger another query, and
     * later ones show an error toast.
     */
    private var pollCount: Int = 0

    private var chapterDialog: ChapterDialog? = null
    /**
     * Presenter callback that closes the progress dialog opened by getAttachedView or onPlayFree.
     */
    override fun isAttached() {
        progressDialog?.dismiss()
    }

    private var progressDialog: ProgressDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_playroll

    /**
     * Values for scrollDirection. The scroll listener sets them from the sign of dy, and the idle
     * handler reads them to choose the top or bottom visible page.
     */
    private val SCROLL_UP: Int = 1
    private val SCROLL_DOWN: Int = 2

    private var scrollDirection: Int = 0

    override fun showGift(data: GiftBean) {
        AdmireDialog(data.admireCount, mContext, data.giftList, movieId).show()
    }

    /**
     * The follow flag changes only when status is 1. The exact "follow succeeded" text sets
     * isFollow to 1, and any other status-1 message sets it to 0. The button is redrawn in every
     * case.
     */
    override fun showResultMessage(collectBean: ResultMessage) {
        if (collectBean.status == 1) {
            if (collectBean.message == "关注成功") {
                lastPageMessage?.author?.isFollow = 1
            } else {
                lastPageMessage?.author?.isFollow = 0
            }
        }
        updateFollowButton()
    }

    /**
     * An empty list swaps every comment view for the no-comment placeholder. A non-empty list
     * reverses this and fills the footer's comment adapter.
     */
    override fun showCommentList(data: List<MovieCommentListResponse>) {
        if (data.isEmpty()) {
            lastPageBinding?.rvComments?.visibility = View.GONE
            lastPageBinding?.tvCommentTitle?.visibility = View.GONE
            lastPageBinding?.tvMoreComments?.visibility = View.GONE
            lastPageBinding?.llNoComment?.visibility = View.VISIBLE
            lastPageBinding?.tvCommentCount?.visibility = View.GONE
        } else {
            lastPageBinding?.llNoComment?.visibility = View.GONE
            lastPageBinding?.rvComments?.visibility = View.VISIBLE
            lastPageBinding?.tvCommentTitle?.visibility = View.VISIBLE
            lastPageBinding?.tvMoreComments?.visibility = View.VISIBLE
            lastPageBinding?.tvCommentCount?.visibility = View.VISIBLE
            commentAdapter?.setNewData(data)
        }
    }

    /**
     * Answer to loadMovieDetail, requested by showPicList on the final chapter. It rebuilds the
     * end-of-title footer from the author and detail data.
     */
    override fun showMovieDetail(movieDetailBean: MovieDetalXBean) {
        lastPageMessage = LastPageMessage(movieDetailBean.author_info, movieDetailBean.detail)
        buildLastPage()
        Logger.logInfo(lastPageMessage.toString())
    }

    /**
     * Status 2 opens the recharge screen first. The server message is shown as a toast for every
     * status.
     */
    override fun showResult(likeCollectBean: ResultMessage) {
        if (likeCollectBean.status == 2) {
            startActivity(Intent(this, UserRechargeActivityV2::class.java))
        }
        Toast.makeText(mContext, likeCollectBean.message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Called after buyChapter succeeds for a rewarded ad. It reloads the current chapter and
     * reopens rewardVerified for the next reward.
     */
    override fun onRewardUnlocked() {
        playRollPresenter?.loadChapterPics(chapterId, AppConfig.defaultIndex, movieId)
        rewardVerified = false
    }

    /**
     * With status 1, the first-recharge offer is shown and closing it falls through to the
     * free-limit dialog. Any other status goes straight to the free-limit dialog.
     */
    override fun showFirstRecharge(bean: FirstReChargeBean) {
        if (bean.status == 1) {
            CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_PLAY_FIRSTGIFT, movieId, chapterId.toString()))
            val dialog = FirstRechargeDialog(mContext, bean)
            dialog.show()
            dialog.setListener(object : FirstRechargeDialog.OnCloseListener {
                override fun onClose() {
                    CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_PLAY_FIRSTGIFT_CLOSE, movieId, chapterId.toString()))
                    showFreeDialog()
                }
            })
        } else {
            showFreeDialog()
        }
    }

    /**
     * Order matters here. The event bus and ad are set up first, then the extras are read so the
     * presenter has movieId and chapterIndex. Views and listeners are wired before loadChapter
     * triggers the first showPicList.
     */
    override fun initData(pSavedInstanceState: Bundle?) {
        AnalyticsTracker.trackPlayRollEnter()
        EventBus.getDefault().register(this)
        AppUtils.requireLogin(this)
        initRewardAd()
        // Missing extras default to 0 for the ids and index, and to false for is_local.
        chapterId = intent.getIntExtra("chapter_id", 0)
        movieId = intent.getIntExtra("movie_id", 0)
        isLocal = intent.getBooleanExtra("is_local", false)
        chapterIndex = intent.getIntExtra("index", 0)

        if (isLocal) {
            playRollPresenter = PlayRollPresenter(isLocal, movieId, chapterIndex)
            playRollPresenter!!.attach(this)
        } else {
            shareUrl = intent.getStringExtra("share_url")
        }

        fromSource = intent.getStringExtra("from")

        // Non-cancelable, so it stays until isAttached, showObject or a "hideprogress" error
        // dismisses it.
        progressDialog = ProgressDialog(this, R.style.BDAlertDialog).apply {
            setMessage("请耐心等待")
            setSecondaryProgress(R.style.TablayoutTextSize)
            setCancelable(false)
        }

        if (getSpValue(BaseApplication.getContext(), "auto_pay_local_key", "") == "1") {
            autoPay = 1
        }

        // First-visit flag. It is 0 until this screen has been opened once, so from the second
        // visit on the top bar, bottom bar and note button start hidden until the page is tapped.
        if (getSpValue(this, "isshowopera", 0) as Int != 0) {
            CommonUtils.setGone(rlTop)
            CommonUtils.setGone(llBottom)
            CommonUtils.setGone(iv_sharecoin)
        }

        putSpValue(this, "isshowopera", 1)

        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID")
        loadDrawables()
        // A readingmodel of 0 gives a white background, and any other value gives the dark one.
        // onCheckedChanged writes this same preference.
        if (getSpValue(this, "readingmodel", 0) == 0) {
            rl_root.setBackgroundColor(Color.parseColor("#ffffff"))
        } else {
            rl_root.setBackgroundColor(Color.parseColor("#18181f"))
        }
        recyclerview.layoutManager = LinearLayoutManager(mContext)
        // The adapter starts empty. showPicList fills it, and onStopTrackingTouch and
        // onCheckedChanged redraw it after reading settings change.
        playRollAdapter = PlayRollAdapter(mContext, R.layout.item_playroll, ArrayList(), ScreenUtils.getScreenWidth(mContext), true)
        //设置预加载
        playRollAdapter?.setPreLoadNumber(3)
        recyclerview.adapter = playRollAdapter
        bindListeners()
        // The feature guide is shown only for non-local titles, highlighting the screen-mode
        // switch and the share button.
        if (!isLocal) {
            NewbieGuide.with(this)
                .setLabel("guide4")
                .addGuidePage(GuidePage.newInstance()
                    .addHighLight(tvScreenModel)
                    .addHighLight(ivShare, HighLight.Shape.CIRCLE)
                    .setLayoutRes(R.layout.guide_play))
                .show()
        }

        loadChapter(chapterId)
    }

    /**
     * Bounds are set by hand because setCompoundDrawables draws a drawable at its own bounds, and
     * an unbounded drawable would not appear. In night mode the mark button starts with the marked
     * icon.
     */
    private fun loadDrawables() {
        markDrawable = resources.getDrawable(R.drawable.detail_marked)
        markDrawable!!.setBounds(0, 0, markDrawable!!.minimumWidth, markDrawable!!.minimumHeight)
        markOffDrawable = resources.getDrawable(R.drawable.detail_mark)
        markOffDrawable!!.setBounds(0, 0, markOffDrawable!!.minimumWidth, markOffDrawable!!
            .minimumHeight)
        likedDrawable = resources.getDrawable(R.drawable.icon_liked)
        likedDrawable!!.setBounds(0, 0, likedDrawable!!.minimumWidth, likedDrawable!!.minimumHeight)

        if (MediaApplication.getInstance()!!.isNightMode()) {
            tv_mark.setCompoundDrawables(null, markDrawable, null, null)
        }

        if (getSpValue(this, "readingmodel", 0) == 1) {
            rl_root.setBackgroundColor(Color.parseColor("#18181f"))

        }

    }

    private fun bindListeners() {
        // Opens the horizontal reader at the presenter's current index. The "isNeedFinish"
        // preference defaults to 1, so the first tap keeps this screen. The tap then stores 0, and
        // every later tap also finishes this activity.
        tvScreenModel.setOnClickListener {
            val intent = Intent(mContext, PlayHorizontalActivity::class.java)
            intent.putExtra("share_url", shareUrl)
            intent.putExtra("chapter_id", chapterId)
            intent.putExtra("movie_id", movieId)
            intent.putExtra("index", playRollPresenter?.getChapterIndex())
            intent.putExtra("is_local", true)
            startActivity(intent)
            if (getSpValue(this, "isNeedFinish", 1) as Int == 0) {
                finish()
            }
            putSpValue(this, "isNeedFinish", 0)
        }
        //返回
        tvTitle.setOnClickListener {
            onBackPressed()
        }

        //分享
        ivShare.setOnClickListener { shareMovie() }
        //收藏
        tv_mark.setOnClickListener {
            if (isLocal) {
                CommonUtils.showToast(this@PlayRollLocalActivity, "本地作品暂不支持收藏~")
            } else {
                if (!AppUtils.isLoggedIn()) {
                    openLogin()
                } else {
                    AnalyticsTracker.trackReadingMark()
                    if (MediaApplication.getInstance()!!.isNightMode()) {
                        playRollPresenter?.onPageScrolled(movieId)
                    } else {
                        playRollPresenter?.onPageSelected(movieId)
                    }
                }
            }
        }

        tvSetting.setOnClickListener {
            // The popup receives this activity, which implements the CompoundButton and SeekBar
            // listener methods near the end of the class.
            PlaySettingPopup(mContext, this@PlayRollLocalActivity, this@PlayRollLocalActivity).showAtAnchor(llBottom)
        }
        tvChapterList.setOnClickListener {
            playRollPresenter?.loadChapterList(movieId)
        }

        // Each tap toggles the top and bottom bars. The animation is picked from the visibility
        // before the toggle, so a hidden bar slides in. The share-coin button is only animated,
        // and its visibility is left unchanged.
        playRollAdapter!!.setOnItemClickListener { _, _, _ ->
            rlTop.startAnimation(AnimationUtils.loadAnimation(mContext, if (rlTop.visibility == View.GONE) R.anim.headerin else R.anim.headerout))
            rlTop.visibility = if (rlTop.visibility == View.GONE) View.VISIBLE else View.GONE
            llBottom.startAnimation(AnimationUtils.loadAnimation(mContext, if (llBottom.visibility == View.GONE) R.anim.footerin else R.anim.footerout))
            llBottom.visibility = if (llBottom.visibility == View.GONE) View.VISIBLE else View.GONE
            val shareAnim: Animation? = AnimationUtils.loadAnimation(mContext, if (iv_sharecoin.visibility == View.GONE) R.anim.sharecoin_in else R.anim.sharecoin_out)
            iv_sharecoin.startAnimation(shareAnim)
        }


        iv_sharecoin.setOnClickListener {
            if (isLocal) {
                CommonUtils.showToast(this@PlayRollLocalActivity, "本地作品暂不支持生成笔记~")
            } else {
                startMakeNote(1)
            }
        }

        // Collecting, sharing and note making are not offered for local titles, so their buttons
        // are hidden.
        if (isLocal) {
            iv_sharecoin.visibility = View.GONE
            tv_mark.visibility = View.GONE
            ivShare.visibility = View.GONE
        }

        // Requests the chapter after the last loaded page by passing that page's chapter_id.
        // isLoadingMore is set first so showPicList appends. Nothing is requested while the list
        // is empty or a modal dialog is held.
        playRollAdapter?.setOnLoadMoreListener({
            isLoadingMore = true
            if (playRollAdapter!!.data.size > 0 && rewardDialog == null) {
                playRollPresenter?.loadChapterPics(playRollAdapter!!.data[playRollAdapter!!.data.size - 1].chapter_id, AppConfig.defaultReadMode, movieId, autoPay, autoPay)
            }
        }, recyclerview)

        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A dy of 0 counts as downward scrolling.
                if (dy < 0) {
                    scrollDirection = SCROLL_UP
                } else {
                    scrollDirection = SCROLL_DOWN
                }

            }

            // The visible range is read on every state change, so the idle branch and the title
            // update both use current positions.
            override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
                Logger.logInfo("state" + ":" + state)
                val layoutManager = recyclerview.layoutManager as LinearLayoutManager
                lastPosition = layoutManager.findLastVisibleItemPosition()
                firstPosition = layoutManager.findFirstVisibleItemPosition()

                if (state == 0) {
                    try {
                        // itemCount includes the adapter's extra views, so this compares against
                        // the true last row rather than the last page.
                        if (lastPosition == playRollAdapter!!.itemCount - 1) {
                            Logger.logError("最后一个")
                            loadMoreRequested = true
                        } else {
                            loadMoreRequested = false
                        }
                        // Clamps to the data list because lastPosition can land on a footer row.
                        // For example, 20 pages with the footer visible at 21 gives picPosition
                        // 19.
                        val picPosition = minOf(lastPosition, playRollAdapter!!.data.size - 1)
                        if (lastPosition > 1) {
                            sbProgress.progress = playRollAdapter!!.data[picPosition].index
                            tvCurPosition.text = playRollAdapter!!.data[picPosition].index.toString()
                        }
                        // Scrolling down reports the bottom visible page and scrolling up reports
                        // the top one. Any out-of-range index, such as -1 from an empty layout, is
                        // caught and logged.
                        if (scrollDirection == SCROLL_DOWN) {
                            playRollPresenter?.selectChapter(playRollAdapter!!.data[picPosition].id)
                        } else {
                            playRollPresenter?.selectChapter(playRollAdapter!!.data[firstPosition].id)
                        }
                    } catch (e: Exception) {
                        Logger.logDebug(e.message)
                    }
                } else {
                    // During a drag or fling the title follows the page entering the screen. The
                    // else branch falls back to the first visible page.
                    if (scrollDirection == SCROLL_DOWN && lastPosition < playRollAdapter!!.data.size) {
                        tvTitle.text = playRollAdapter!!.data[lastPosition].title
                    } else {
                        tvTitle.text = playRollAdapter!!.data[firstPosition].title
                    }
                }

                // A fling that cannot go further up loads the preceding pages with
                // AppConfig.invalidIndex, which showPicList treats as a prepend. isLoadingMore is
                // cleared so a later normal load replaces the list again.
                if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (!recyclerView.canScrollVertically(-1)) {
                        //滑到上边
                        isLoadingMore = false
                        if (playRollAdapter!!.data.size > 0) {
                            playRollPresenter?.loadChapterPics(playRollAdapter!!.data[0].chapter_id, AppConfig.invalidIndex, movieId)
                        }
                    }
                }

            }
        })

        sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            // The seek bar is 1-based and list positions are 0-based. Progress 5 gives
            // lastPosition 4 and the label "5", and progress 0 is clamped to position 0.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                lastPosition = if (progress < 1) 0 else progress - 1
                tvCurPosition.text = (lastPosition + 1).toString()
            }

            // The list only jumps when the thumb is released, not on every progress change.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                lastPosition = if (seekBar.progress < 1) 0 else seekBar.progress - 1
                recyclerview.scrollToPosition(lastPosition)
            }

        })


    }

    fun setReachedEnd(reached: Boolean) {
        loadMoreRequested = reached
    }

    /**
     * type only changes the statistics id: 0 reports an empty chapter part, any other value
     * reports chapterId. The started screen always gets type 1.
     */
    private fun startMakeNote(type: Int) {
        if (AppUtils.isLoggedIn()) {
            CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_PLAY_MAKENOTE, movieId, if (type == 0) "" else chapterId.toString()))
            val intent = Intent(mContext, MakeNoteActivity::class.java)
            intent.putExtra("movie_id", movieId)
            intent.putExtra("type", 1)
            startActivity(intent)
        } else {
            openLogin()
        }
    }

    /**
     * The dialog is built on the first call and reused afterwards, keeping the list it was first
     * given.
     */
    private fun showChapterDialog(mList: List<ChapterListBean>) {
        if (chapterDialog == null) {
            chapterDialog = ChapterDialog(mContext, mList, movieId, isLocal)
        }
        (chapterDialog as ChapterDialog).show()
    }

    /**
     * Passes the stored priceType and autoPay so the reload respects the last modal choice.
     */
    private fun loadChapter(chapterId: Int) {
        playRollPresenter?.loadChapterPics(chapterId, AppConfig.defaultIndex, movieId, priceType, autoPay)
    }

    /**
     * Nothing happens when chapter_list is null. Otherwise the header fields are updated and the
     * pages are prepended, appended or replaced, depending on type and isLoadingMore.
     */
    override fun showPicList(chapterPicListInfoBean: ChapterPicListInfoBean, type: Int) {
        iv_no_result.visibility = View.GONE
        if (chapterPicListInfoBean.chapter_list != null) {
            description = chapterPicListInfoBean.des
            shareUrl = chapterPicListInfoBean.share_url
            movieId = chapterPicListInfoBean.movie_id
            chapterName = chapterPicListInfoBean.chapter_name
            // Only the first response decides whether the horizontal-mode switch stays visible, by
            // joining every page's reading text.
            if (!hasLoadedChapters) {
                hasLoadedChapters = true
                val buffer = StringBuffer()
                for (i in 0 until chapterPicListInfoBean.chapter_list.size) {
                    buffer.append(chapterPicListInfoBean.chapter_list[i].reading)
                }
                // hide the horizontal mode switch when no chapter has text to read
                if (TextUtils.isEmpty(buffer.toString())) {
                    tvScreenModel!!.visibility = View.GONE
                }
            }
            movieName = chapterPicListInfoBean.movie_name
            chapterId = chapterPicListInfoBean.chapter_id
            moviePic = chapterPicListInfoBean.movie_pic
            // Local titles never get the paywall or modal dialog.
            if (!isLocal) {
                modal = chapterPicListInfoBean.modal
                showModalDialog(chapterPicListInfoBean)
            }
            // Prepend path. The new pages go in front, and the list scrolls to the second-to-last
            // new page. With 10 pages it scrolls to position 8. It returns before the load-more
            // and seek-bar resets.
            if (type == AppConfig.invalidIndex) {
                loadDirection = AppConfig.invalidIndex
                playRollAdapter?.addData(0, chapterPicListInfoBean.chapter_list)
                recyclerview!!.scrollToPosition(chapterPicListInfoBean.chapter_list.size - 2)
                tvTitle!!.text = movieName + "  " + chapterName
                return
            }
            playRollAdapter?.loadMoreComplete()
            // isLoadingMore decides between appending the next chapter and starting a fresh list.
            if (isLoadingMore) {
                playRollAdapter?.addData(chapterPicListInfoBean.chapter_list)
            } else {
                playRollAdapter?.setNewData(chapterPicListInfoBean.chapter_list)
            }
            // On the final chapter of a non-local title, load-more is closed. The detail presenter
            // is created once, and its response builds the footer page.
            if (chapterPicListInfoBean.is_over == 1 && !isLocal) {
                playRollAdapter?.loadMoreEnd()
                if (movieDetailPresenter == null) {
                    movieDetailPresenter = MovieDetailPresenter()
                    movieDetailPresenter!!.attach(this)
                }
                movieDetailPresenter?.loadMovieDetail(movieId, 0)
                overShow = chapterPicListInfoBean.overShow
            }
            // The seek bar and total count cover only the pages of the latest load, and the
            // position is reset to page 1.
            sbProgress.max = chapterPicListInfoBean.chapter_list.size
            tvTotalPicture.text = chapterPicListInfoBean.chapter_list.size.toString()
            sbProgress.progress = 1
            tvCurPosition.text = "1"
            tvTitle.text = movieName + "  " + chapterName
        }
    }

    /**
     * A modal of type 0 closes any dialog still held. In every case rewardDialog is then replaced
     * by whatever the helper returns.
     */
    private fun showModalDialog(picListInfo: ChapterPicListInfoBean) {

        if (picListInfo.modal?.type == 0) {
            if (rewardDialog != null) {
                rewardDialog?.dismiss()
            }
        }

        rewardDialog = ModalDialogHelper.showDialog(this, picListInfo.modal, object : DialogCallback() {
            // Used as the "watch ad" action. It closes the dialog and plays the preloaded reward
            // video, or shows a load-failure toast if no ad has loaded.
            override fun onDismissed(pDialog: Dialog) {
                if (rewardVideoAd != null) {
                    pDialog.dismiss()
                    rewardVideoAd?.showRewardVideoAd(this@PlayRollLocalActivity)
                } else {
                    showToastText("广告加载失败，请稍后重试")
                }
            }

            // With isLimit both ids stay 0. Otherwise modal type 1 charges the whole title and
            // other types charge the chapter. For type 1 with movie 12 and chapter 34 this gives
            // ids 12 and 0, and the tag "android.txt.12.34", plus ";type.p_id" when DBTool has a
            // source.
            override fun onPlayFree(speedType: Int, type: Int, freeTime: Int, isLimit: Boolean) {
                payType = type
                progressDialog?.show()
                val fromString = DBTool.instance.getFromStr()
                var tempId = 0
                var tempChapterId = 0
                if (!isLimit) {
                    tempId = if (picListInfo.modal!!.type == 1) movieId else 0
                    tempChapterId = if (picListInfo.modal!!.type != 1) chapterId else 0
                }
                playRollPresenter?.createRecharge(speedType, "android.txt" + "." + movieId + "." + chapterId + (if (fromString == null) "" else ";" + fromString.type + "." + fromString.p_id), type, tempId, tempChapterId)

            }

            // Stores the chosen price and auto-pay flag so later loads reuse them, then reloads
            // the chapter with them.
            override fun onSelected(speedType: Int, type: Int) {
                autoPay = type
                priceType = speedType
                playRollPresenter?.loadChapterPics(chapterId, AppConfig.defaultIndex, movieId, speedType, type)
            }

            // A modal with status 1 and type 1 or 2 checks for a first-recharge offer. Any other
            // confirm closes the reader.
            override fun onPayConfirm(context: Context, dialog: Dialog) {
                needRefresh = false
                if (picListInfo.modal!!.status == 1 && (picListInfo.modal!!.type == 1 || picListInfo
                        .modal!!.type == 2)) {
                    playRollPresenter?.loadFirstRecharge(movieId, chapterId)
                } else {
                    finish()
                }
            }

        }, ExtendMsg(picListInfo.movie_id, 0, picListInfo.chapter_id.toString()))

    }

    fun setMFootView(footView: View?) {
        this.footView = footView
    }

    /**
     * Any earlier footer is removed first, so repeated detail responses leave a single end page.
     * The footer is then rebuilt and bound to overShow and lastPageMessage.
     */
    private fun buildLastPage() {
        if (footView != null) {
            playRollAdapter?.removeFooterView(footView)
        }
        footView = layoutInflater.inflate(R.layout.layout_play_roll_last_page, null)
        lastPageBinding = DataBindingUtil.bind(footView!!)
        lastPageBinding?.show = overShow
        lastPageBinding?.message = lastPageMessage
        lastPageBinding?.tvOverMessage?.text = overShow?.message

        if (lastPageMessage?.detail?.collect_num != null) {
            lastPageBinding?.tvCollectNum?.text = lastPageMessage?.detail?.collect_num.toString()
        }
        lastPageBinding?.tvCommentCount?.text = "（共" + lastPageMessage?.detail?.comments_num + "条）"

        lastPageBinding?.rvComments?.layoutManager = LinearLayoutManager(this)
        commentAdapter = CommentListAdapter(R.layout.item_commentlist, ArrayList())
        commentAdapter?.setShowReplyButton(false)
        lastPageBinding?.rvComments?.adapter = commentAdapter
        lastPageBinding?.tvMoreComments?.text = "查看更多的影评：${lastPageMessage?.detail?.comments_num}条"

        // Answered by showCommentList, which fills the commentAdapter created just above.
        playRollPresenter?.loadComments(movieId)

        //状态
        if (overShow?.isFinished == 1) {
            lastPageBinding?.tvFinishState?.text = "(已完结)"
        } else {
            lastPageBinding?.tvFinishState?.text = "(未完结)"
            lastPageBinding?.tvFinishState?.setTextColor(resources.getColor(R.color.c_e85))
        }

        lastPageBinding?.ivAuthorAvatar?.setOnClickListener {
            val intent = Intent(this@PlayRollLocalActivity, AuthorInfoActivity::class.java)
            intent.putExtra("id", lastPageMessage?.author?.id)
            startActivity(intent)
        }

        lastPageBinding?.tvEndAction?.setOnClickListener(LocalFollowClickListener(this))
        updateFollowButton()
        updateCollectButton()
        // Related titles are laid out in three columns with dp-based spacing.
        lastPageBinding?.rvAboutMovies?.layoutManager = GridLayoutManager(this, 3)
        lastPageBinding?.rvAboutMovies?.addItemDecoration(SpaceItemDecoration(CommonUtils.dpToPx(this,
            10f),
            CommonUtils
                .dpToPx(this,
                    20f),
            3))
        aboutMovieAdapter = PlayAboutMovieAdapter(this, R.layout.item_aboutmovie, ArrayList())
        lastPageBinding?.rvAboutMovies?.adapter = aboutMovieAdapter
        // Closes this reader before opening the chosen title's detail page. A null movies_type is
        // sent as 0.
        aboutMovieAdapter!!.setOnItemClickListener { _, _, position ->
            finish()
            AppUtils.openDetail(mContext, aboutMovieAdapter!!.data[position].movie_id, aboutMovieAdapter!!.data[position]
                .movies_type ?: 0)}

        // Each icon forwards its tap to its text label, so each action has a single handler.
        lastPageBinding?.ivMakeNote?.setOnClickListener {
            lastPageBinding?.tvMakeNote?.performClick()
        }
        lastPageBinding?.tvMakeNote?.setOnClickListener {
            startMakeNote(0)
        }

        lastPageBinding?.ivShareMovie?.setOnClickListener {
            lastPageBinding?.tvShareMovie?.performClick()
        }
        lastPageBinding?.tvShareMovie?.setOnClickListener {
            shareMovie()
        }

        // A followed author whose cancel flag is 0 cannot be unfollowed. Otherwise followAuthor7
        // gets 2 to unfollow or 1 to follow, and showResultMessage updates the button.
        lastPageBinding?.tvFollow?.setOnClickListener {
            if (AppUtils.isLoggedIn()) {
                AnalyticsTracker.trackFollowAuthor()
                if (lastPageMessage?.author?.isFollow == 1) {
                    if (lastPageMessage?.author?.cancel == 0) {
                        Toast.makeText(mContext, "大佬账号不能取关哦", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                }

                playRollPresenter?.followAuthor7(if (lastPageMessage?.author?.isFollow == 1) 2 else 1, lastPageMessage?.author?.id!!)

            } else {
                mContext.startActivity(Intent(mContext, LoginActivity::class.java))
            }
        }

        lastPageBinding?.ivCollect?.setOnClickListener {
            lastPageBinding?.tvCollect?.performClick()
        }
        lastPageBinding?.tvCollect?.setOnClickListener {
            toggleCollect()
        }

        lastPageBinding?.tvAdmire?.setOnClickListener {
            playRollPresenter?.loadGifts(movieId)
        }

        lastPageBinding?.tvMoreComments?.setOnClickListener {
            val intent = Intent(this@PlayRollLocalActivity, MovieCommentActivity::class.java)
            intent.putExtra("movie_id", movieId)
            intent.putExtra("count", lastPageMessage?.detail?.comments_num)
            intent.putExtra("show_admire", false)
            intent.putExtra("title", lastPageMessage?.detail?.name + " 影评")
            startActivity(intent)
        }

        // Answered by showAboutMovies. The footer is attached to the list only after every binding
        // and listener is set.
        playRollPresenter!!.loadAboutMovies(movieId)
        playRollAdapter?.addFooterView(footView)
    }

    /**
     * is_collect of 1 shows the collected state. Any other value, or missing detail, shows the
     * uncollected state.
     */
    private fun updateCollectButton() {
        if (lastPageMessage?.detail?.is_collect == 1) {
            lastPageBinding?.tvCollect?.text = "已收藏"
            lastPageBinding?.tvCollect?.setTextColor(resources.getColor(R.color.c_AAA))
            lastPageBinding?.ivCollect?.setImageResource(R.mipmap.ic_has_collected)
        } else {
            lastPageBinding?.tvCollect?.text = "收藏"
            lastPageBinding?.tvCollect?.setTextColor(resources.getColor(R.color.c_333))
            lastPageBinding?.ivCollect?.setImageResource(R.mipmap.ic_collect)
        }
    }

    private fun updateFollowButton() {
        if (lastPageMessage?.author?.isFollow == 1) {
            lastPageBinding?.tvFollow?.text = "已关注"
            lastPageBinding?.tvFollow?.setTextColor(resources.getColor(R.color.c_AAA))
            lastPageBinding?.tvFollow?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.ic_has_attention), null, null, null)
        } else {
            lastPageBinding?.tvFollow?.text = "关注作者"
            lastPageBinding?.tvFollow?.setTextColor(resources.getColor(R.color.c_333))
            lastPageBinding?.tvFollow?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.ic_attention), null, null, null)
        }
    }

    /**
     * Local titles and titles without a share URL only get a toast.
     */
    private fun shareMovie() {

        if (isLocal) {
            CommonUtils.showToast(this@PlayRollLocalActivity, "本地作品暂不支持分享~")
        } else {
            if (!shareUrl.isNullOrEmpty()) {
                AnalyticsTracker.trackReadingShare()
                ShareDialog(mContext, shareUrl!!, movieName, description, moviePic, null).show()
            } else {
                showToastText("此作品暂不支持分享")
            }
        }
    }

    /**
     * A uid of "0" is sent to login. Otherwise a collected title calls onPageScrolled and reports
     * "0", and an uncollected one calls onPageSelected and reports "1".
     */
    private fun toggleCollect() {
        if (MediaApplication.getInstance()!!.getUserInfo()?.uid != "0") {
            AnalyticsTracker.trackDetailMark()
            if (lastPageMessage?.detail?.is_collect == 1) {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_DETAIL_MARK,
                    movieId, "0"))
                playRollPresenter?.onPageScrolled(movieId)
            } else {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_DETAIL_MARK,
                    movieId, "1"))
                playRollPresenter?.onPageSelected(movieId)
            }
        } else {
            openLogin()
        }
    }

    override fun setCollected(bCollected: Boolean) {
    }

    private fun openLogin() {
        startActivity(Intent(mContext, LoginActivity::class.java))
    }

    override fun showChapterList(mList: List<ChapterListBean>) {
        showChapterDialog(mList)
    }


    /**
     * Runs when a recharge order comes back. On a successful order, channel 1 uses WeChat: the
     * request is sent only when payType is 0, and the trade is then marked for polling in
     * onResume. Other channels open the pay URL. For an Alipay order, channel 1 uses the Alipay
     * SDK and other channels open the URL.
     */
    override fun showObject(pObject: Any) {
        progressDialog?.dismiss()
        if (pObject is PayOrderBean) {
            if (pObject.return_code == "SUCCESS") {
                AnalyticsTracker.trackReadingChargeSuccess()
                if (pObject.pay_channel == 1) {
                    if (payType == 0) {
                        sendWxPay(pObject.wxbiz_content)
                    }
                    wxPaying = true
                    tradeNo = pObject.trade_no
                } else {
                    openPayUrl(pObject.trade_no, pObject.payurl)
                }
            } else {
                AnalyticsTracker.trackReadingChargeFail()
                showToastText(pObject.return_msg)
            }
        } else if (pObject is ALiPayBean) {
            if (pObject.pay_channel == 1) {
                tradeNo = pObject.trade_no
                payWithAlipay(pObject)
            } else {
                openPayUrl(pObject.trade_no, pObject.payurl)
            }
        }
    }

    private fun sendWxPay(unifiedorder: PayUnifiedorder) {
        wxApi!!.sendReq(AppUtils.buildPayRequest(unifiedorder))
    }

    /**
     * payV2 blocks while the Alipay screen is shown, so it runs on the io scheduler. Its result is
     * not read. Back on the main thread wxPaying is set so onResume polls the order.
     */
    private fun payWithAlipay(aliPayBean: ALiPayBean) {
        Observable.just(aliPayBean)
            .map { PayTask(this@PlayRollLocalActivity).payV2(aliPayBean.order_info, true) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                wxPaying = true

            }
    }


    /**
     * A trade_state other than 1 retries while pollCount is at most 3, returning early with
     * tradeNo kept. On success three rows are removed from the start after a prepend, or from the
     * end otherwise (size 20 removes 19, 18, 17), and the chapter is reloaded.
     */
    override fun showOrderStatus(pOrderStatusBean: OrderStatusBean) {
        pollCount++
        if (pOrderStatusBean.trade_state == null || pOrderStatusBean.trade_state != 1) {
            if (pollCount <= 3) {
                playRollPresenter!!.queryOrderStatus(tradeNo)
                return
            } else {
                showToastText("状态异常，请稍后再试")
            }
        } else {
            isChapterReady = true
            val mlist = playRollAdapter!!.data
            val size = mlist.size
            if (loadDirection == AppConfig.invalidIndex) {
                for (i in 0..2) {
                    playRollAdapter!!.data.removeAt(0)
                    playRollAdapter!!.notifyItemRemoved(0)
                }
            } else {
                for (i in size - 1 downTo size - 3) {
                    playRollAdapter!!.data.removeAt(i)
                    playRollAdapter!!.notifyItemRemoved(i)
                }
            }
            playRollPresenter?.loadChapterPics(chapterId, AppConfig.defaultIndex, movieId)
        }
        // Reached on success or after the retries run out. Clearing both fields stops onResume
        // from polling again.
        tradeNo = ""
        wxPaying = false
    }

    /**
     * The first matching branch wins: exact limit types, then substring checks. A "1000" error
     * falls through to later branches unless a load-more is running. The final branch either fails
     * the load-more or shows the error image, and sets that image to retry the chapter when
     * tapped.
     */
    override fun showError(pMessage: String?, type: String?) {
        if (type == "topLimit") {
            CommonUtils.showToast(this@PlayRollLocalActivity, pMessage)
        } else if (type == "bottomLimit") {
            CommonUtils.showToast(this@PlayRollLocalActivity, pMessage)
            playRollAdapter?.loadMoreEnd()
        } else if (type?.contains("limit") == true) {
            showFreeDialog()
        } else if (type?.contains("701") == true) {
            showToastText(pMessage ?: "章节不存在或已下架")
        } else if (type?.contains("1000") == true && isLoadingMore) {
            playRollAdapter?.loadMoreFail()
        } else if (type?.contains("hideprogress") == true) {
            progressDialog?.dismiss()
        } else {
            if (isLoadingMore) {
                playRollAdapter!!.loadMoreFail()
            } else {
                showToastText(pMessage ?: "")
                iv_no_result.visibility = View.VISIBLE
            }
            iv_no_result.setOnClickListener({ playRollPresenter?.loadChapterPics(chapterId, AppConfig.defaultIndex, movieId) })
        }
    }

    /**
     * Shows the error image if it is hidden.
     */
    override fun detach() {
        //卡片出错页
        if (iv_no_result.visibility == View.GONE) {
            iv_no_result.visibility = View.VISIBLE
        }
    }

    /**
     * Delivered on the main thread after a login, and reloads the chapter so paid or locked
     * content reflects the new account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeLoginEvent(event: LoginEvent) {
        if (event.login) {
            playRollPresenter?.loadChapterPics(chapterId, AppConfig.defaultReadMode, movieId)
        }
    }

    /**
     * Shown when the presenter starts work. isAttached closes it again.
     */
    override fun getAttachedView() {
        progressDialog?.show()
    }

    override fun showEmpty() {

    }

    override fun showAboutMovies(chapters: MutableList<AboutMovieBean>) {
        aboutMovieAdapter!!.setNewData(chapters)
        aboutMovieAdapter!!.notifyDataSetChanged()
    }


    /**
     * Reports the free-limit statistic, then shows the dialog for the current chapter and title.
     */
    fun showFreeDialog() {
        CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_PLAY_FREE, movieId, chapterId.toString()))
        FreeLimitDialog(mContext, chapterId, movieId).show()
    }

    override fun hideLoading() {
    }

    /**
     * Saves the latest reading position each time the screen leaves the foreground, so it survives
     * if the activity is killed.
     */
    override fun onPause() {
        super.onPause()
        DBTool.instance.saveLatestRead(chapterName, movieId, chapterId, shareUrl, movieName)
        MobclickAgent.onPageEnd("playRoll")
        MobclickAgent.onPause(this)
    }

    /**
     *   带回章节名和章节id
     */
    override fun onBackPressed() {
        // Screens opened from "gene" or "push" return to the main screen instead of sending a
        // result to a caller.
        if (fromSource == "gene" || fromSource == "push") {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }
        val intent = Intent()
        intent.putExtra("chapterid", chapterId)
        intent.putExtra("chaptername", chapterName)
        setResult(1, intent)
        finish()

    }

    /**
     * Does nothing without a trade number. It stores tradeNo, and onResume polls it only when
     * wxPaying is also set.
     */
    private fun openPayUrl(pTrade_no: String?, pPayurl: String?) {
        if (pTrade_no != null && pTrade_no.isNotEmpty()) {
            tradeNo = pTrade_no
            val intent = Intent(Intent.ACTION_VIEW);
            intent.data = Uri.parse(pPayurl)
            startActivity(intent);
        }
    }

    /**
     * Returning from a payment app or browser triggers the order-status query while a trade is
     * pending.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("playRoll")
        MobclickAgent.onResume(this)
        if (!tradeNo.isNullOrEmpty() && wxPaying) {
            playRollPresenter?.queryOrderStatus(tradeNo)
        }
    }


    /**
     * Undoes the event bus registration made in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        UMShareAPI.get(this).release()
    }

    /**
     * Preloads one vertical reward video when the screen opens, so the modal's ad action can play
     * it at once. A load error is only logged, and rewardVideoAd then stays null.
     */
    fun initRewardAd() {
        val adSlot = AdSlot.Builder()
                .setCodeId(Constant.adSlotIdFour)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(40)  //奖励的数量
                .setUserID("")//用户id
                .setOrientation(TTAdConstant.VERTICAL)//设置横竖屏
                .setMediaExtra("") //用户透传的信息
                .build()
        AdSdkManager.getAdManager().createAdNative(this).loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {

            override fun onError(code: Int, message: String?) {
                Logger.logDebugWithTag("adddddd", "error" + code.toString() + message)
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                rewardVideoAd = ad
                rewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                    }

                    override fun onAdVideoBarClick() {
                    }

                    override fun onAdClose() {
                    }

                    override fun onVideoComplete() {
                    }

                    // A verified reward buys the current chapter once. Repeat callbacks are
                    // ignored until onRewardUnlocked clears rewardVerified.
                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?) {
                        if (rewardVerify && !rewardVerified) {
                            rewardVerified = true
                            playRollPresenter?.buyChapter(chapterId)
                        }

                    }

                    override fun onVideoError() {
                    }

                    override fun onSkippedVideo() {
                    }

                })
                // Tracks whether the ad's app download is active. onDownloadActive sets the flag
                // and onIdle clears it.
                rewardVideoAd?.setDownloadListener(object : TTAppDownloadListener {
                    override fun onIdle() {
                        downloading = false
                    }

                    override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {
                    }

                    override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                        Logger.logDebugWithTag("adddddd", "fail" + totalBytes + currBytes + fileName + appName)
                    }

                    override fun onInstalled(fileName: String?, appName: String?) {
                    }

                    override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                    }

                    override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                        if (!downloading) {
                            downloading = true
                        }
                    }
                })

            }

            override fun onRewardVideoCached() {
            }

        })
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    /**
     * Maps the settings slider to a reading text size of 10 plus 2 per step, so progress 3 stores
     * 16. Values outside 0 to 5 store nothing. The list is then redrawn.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (seekBar.progress) {
            0 -> {
                putSpValue(this, "readingtextsize", 10)
            }
            1 -> {
                putSpValue(this, "readingtextsize", 12)
            }
            2 -> {
                putSpValue(this, "readingtextsize", 14)
            }
            3 -> {
                putSpValue(this, "readingtextsize", 16)
            }
            4 -> {
                putSpValue(this, "readingtextsize", 18)
            }
            5 -> {
                putSpValue(this, "readingtextsize", 20)
            }
        }
        playRollAdapter!!.notifyDataSetChanged()
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    /**
     * Only the sw switch is handled. It uses the same two colours as initData and stores
     * readingmodel as 1 or 0, then redraws the pages.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.id == R.id.sw) {
            rl_root.setBackgroundColor(Color.parseColor(if (isChecked) "#18181f" else "#ffffff"))
            putSpValue(this, "readingmodel", if (isChecked) 1 else 0)
            playRollAdapter!!.notifyDataSetChanged()
        }
    }

    override fun showDanMu(danMuModle: DanMuModel) {

    }

    override fun onAllMarkedRead() {
    }
}
