/*
 * Runs a vertical strip-comic reader. Chapters of images come from PlayRollPresenter2 into one
 * RecyclerView list. Reaching the bottom appends the next payload, and flinging at the top
 * prepends the previous one. Each payload overwrites the shared fields (movieId, chapterId, names,
 * share URL) and shows that payload's paywall modal again. Unlocking by a paid order, a reward
 * video or a choice in the modal clears modalDialog and reloads chapterId from scratch. Payment
 * goes through a WeChat request, Alipay PayTask or a browser URL, and the order status is polled
 * in onResume. When a payload has is_over set, MovieDetailPresenter fetches the work's details to
 * build a footer end page.
 */
package com.solrelin.ui.play.playroll

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.adapter.CommentListAdapter
import com.solrelin.adapter.PlayAboutMovieAdapter
import com.solrelin.adapter.PlayRollAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.common.BaseApplication
import com.solrelin.common.util.ScreenUtils
import com.solrelin.common.util.getSpValue
import com.solrelin.data.db.DBTool
import com.solrelin.data.db.table.ChapterInfo2
import com.solrelin.data.entity.DanMuLikeEvent
import com.solrelin.data.entity.DanMuModel
import com.solrelin.data.entity.DanMuStatusEvent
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
import com.solrelin.data.entity.response.MovieCommentListResponse
import com.solrelin.data.entity.response.MovieDetalXBean
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.data.entity.response.PayOrderBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.databinding.LayoutPlayRollLastPageBinding
import com.solrelin.ui.MainActivity
import com.solrelin.ui.danmu.DanmuPresenter
import com.solrelin.ui.dialog.AdmireDialog
import com.solrelin.ui.dialog.ChapterDialog
import com.solrelin.ui.dialog.DialogCallback
import com.solrelin.ui.dialog.FirstRechargeDialog
import com.solrelin.ui.dialog.FreeLimitDialog
import com.solrelin.ui.dialog.ModalDialogHelper
import com.solrelin.ui.dialog.PayDialog
import com.solrelin.ui.dialog.PlayRollSettingPopup
import com.solrelin.ui.dialog.ShareDialog
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.moviedetail.MovieCommentActivity
import com.solrelin.ui.moviedetail.MovieDetailPresenter
import com.solrelin.ui.moviedetail.MovieDetailView
import com.solrelin.ui.play.playhorizontal.PlayHorizontalActivity
import com.solrelin.util.AdSdkManager
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppConfig
import com.solrelin.util.AppUtils
import com.solrelin.util.Constant
import com.solrelin.util.KeyboardUtils
import com.solrelin.util.SpaceItemDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_playroll.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 条漫在线阅读：按章节加载图片，上下滑动续读，付费章节由服务端 modal 弹出解锁框，长按图片发弹幕
 */
class PlayRollActivity : BaseActivity(), PlayRollView, MovieDetailView {
    /**
     * Created and attached in initData before any listener or load can use it, and detached in
     * onDestroy.
     */
    var presenter: PlayRollPresenter2? = null
    var movieDetailPresenter: MovieDetailPresenter? = null
    var playRollAdapter: PlayRollAdapter? = null
    var menuDialog: PlayRollSettingPopup? = null
    /**
     * Built in showMovieDetail and read by buildLastPage and the follow toggle; its author's
     * isFollow is flipped locally after a follow request succeeds.
     */
    var lastPageMessage: LastPageMessage? = null
    /**
     * Starts from the "movie_id" extra, then each showPicList payload overwrites it.
     */
    var movieId: Int = 0

    // 长按的图片：屏幕上的顶部位置、宽、高、所在章节和图片id，发弹幕时换算位置用
    var scrollOffset: Float = 0f
    var selectedPosition: Int = 0
    var bulletSize: Int = 0
    var pendingPosition: Int = 0
    var playIndex: Int = 0

    /**
     * Exposes the base activity's mContext to code outside this class.
     */
    val activityContext: Context
        get() = mContext

    /**
     * Created only when the first DanMuLikeEvent with status 1 arrives.
     */
    private val danMuPresenter by lazy { DanmuPresenter(this) }
    /**
     * Starts from the "chapter_id" extra, then each payload overwrites it. After an append or a
     * prepend it holds the chapter just fetched, which may not be the chapter on screen. Reloads,
     * polling, history and sharing all use this value.
     */
    private var chapterId: Int = 0
    /**
     * Read once by the first replacing load to scroll to that image, then reset to 0 so later
     * loads do not scroll.
     */
    private var imageId: Int = 0
    private var chapterName: String? = null
    private var movieName: String? = null
    private var moviePic: String? = null
    /**
     * The "" default is replaced in initData by the intent extra, which may be null; shareMovie
     * checks for both null and empty.
     */
    private var shareUrl: String? = ""
    private var description: String = ""
    /**
     * The values "gene" and "push" make onBackPressed open MainActivity instead of returning a
     * result.
     */
    private var fromSource: String? = ""
    /**
     * priceType and autoPay go with every loadPlayRoll call, and onSelected in the paywall
     * overwrites both.
     */
    private var priceType: Int = 0
    private var autoPay: Int = 0
    /**
     * Set true only by the load-more listener and reset by loadChapter. showPicList uses it to
     * choose append or replace, and showError uses it to choose loadMoreFail or the error view.
     * Prepend loads never change it.
     */
    private var isLoadingMore: Boolean = false
    /**
     * Stored from an is_over payload and bound into the end page by buildLastPage.
     */
    private var overShow: OverShow? = null
    /**
     * Kept so buildLastPage can remove the previous footer before adding a new one, which stops
     * end pages from stacking.
     */
    private var footView: View? = null
    private var lastPageBinding: LayoutPlayRollLastPageBinding? = null
    private var commentAdapter: CommentListAdapter? = null
    private var aboutMovieAdapter: PlayAboutMovieAdapter? = null
    /**
     * Created from the first list received; later showChapterList calls reuse this dialog and
     * ignore their list.
     */
    private var chapterDialog: ChapterDialog? = null
    /**
     * Holds the current paywall. While it is non-null, the load-more listener issues no request.
     * It is cleared by onSelected, onRewardUnlocked and a paid order status.
     */
    private var modalDialog: PayDialog? = null
    /**
     * The pay way chosen in the paywall. For a pay_channel 1 order, a WeChat SDK request is sent
     * only when this is 0.
     */
    private var payType: Int = 0
    /**
     * Together with a non-empty tradeNo, this makes onResume query the order. showObject sets it,
     * and a final order status clears it.
     */
    private var wxPaying: Boolean = false
    private var tradeNo: String? = null
    /**
     * Counts order status responses. With a count starting at 0, the first three unpaid responses
     * each query again and the fourth shows the error toast.
     */
    private var pollCount: Int = 0
    private var wxApi: IWXAPI? = null
    private var rewardVideoAd: TTRewardVideoAd? = null
    /**
     * Stops repeated reward callbacks from requesting more than one unlock; onRewardUnlocked
     * resets it for the next ad.
     */
    private var rewardVerified: Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_playroll

    /**
     * The order matters here: the presenter is attached and autoPay is read from preferences
     * before bindListeners and loadChapter, so the first request already carries the saved
     * auto-pay choice.
     */
    override fun initData(savedInstanceState: Bundle?) {
        AnalyticsTracker.trackPlayRollEnter()
        EventBus.getDefault().register(this)
        chapterId = intent.getIntExtra("chapter_id", 0)
        movieId = intent.getIntExtra("movie_id", 0)
        imageId = intent.getIntExtra("image_id", 0)
        shareUrl = intent.getStringExtra("share_url")
        fromSource = intent.getStringExtra("from")
        presenter = PlayRollPresenter2()
        presenter!!.attach(this)
        if (getSpValue(BaseApplication.getContext(), "auto_pay_local_key", "") == "1") {
            autoPay = 1
        }
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID")
        initRewardAd()
        // A readingmodel preference of 0 gives a white background; any other value gives the dark
        // one.
        rl_root.setBackgroundColor(Color.parseColor(if (getSpValue("readingmodel", 0) == 0) "#ffffff" else "#18181f"))
        tv_mark.isSelected = MediaApplication.getInstance()!!.isNightMode()
        groupInput.visibility = View.GONE
        recyclerview.layoutManager = LinearLayoutManager(mContext)
        // The adapter starts empty; the first showPicList fills it with setNewData.
        playRollAdapter = PlayRollAdapter(mContext, R.layout.item_playroll, ArrayList(), ScreenUtils.getScreenWidth(mContext), false)
        playRollAdapter!!.setDanMuEnabled(getSpValue("show_dan_mu", true))
        playRollAdapter!!.setPreLoadNumber(3)
        recyclerview.adapter = playRollAdapter
        bindListeners()
        loadChapter(chapterId)
    }

    private fun bindListeners() {
        tvTitle.setOnClickListener { onBackPressed() }
        ivShare.setOnClickListener { shareMovie() }
        tvSetting.setOnClickListener(TextSizeClickListener(this))
        tvSendDanMu.setOnClickListener(SendDanMuClickListener(this))
        tvChapterList.setOnClickListener { presenter?.loadChapterList(movieId) }
        // Opens the horizontal reader at the current chapterId and finishes this screen, so back
        // does not return here.
        tvScreenModel.setOnClickListener {
            val intent = Intent(mContext, PlayHorizontalActivity::class.java)
            intent.putExtra("share_url", shareUrl)
            intent.putExtra("chapter_id", chapterId)
            intent.putExtra("movie_id", movieId)
            startActivity(intent)
            finish()
        }
        // A logged-out user goes to login. Otherwise tv_mark's selected state picks which
        // permission check runs, and the presenter callbacks showEmpty and onPermissionChecked
        // later set that state to true or false.
        tv_mark.setOnClickListener {
            if (!AppUtils.isLoggedIn()) {
                startActivity(Intent(mContext, LoginActivity::class.java))
            } else if (tv_mark.isSelected) {
                presenter?.checkPermission(this, movieId)
            } else {
                presenter?.checkVipPermission(this, movieId)
            }
        }
        // A tap shows or hides both bars together, based on rlTop alone, and always hides the
        // danmu input.
        playRollAdapter!!.setOnItemClickListener { _, _, _ ->
            val gone = rlTop.visibility == View.GONE
            rlTop.visibility = if (gone) View.VISIBLE else View.GONE
            llBottom.visibility = if (gone) View.VISIBLE else View.GONE
            groupInput.visibility = View.GONE
        }
        // 长按图片：记下图片位置，弹出弹幕输入框
        playRollAdapter!!.setLongPressCallback { longPressY, imgWidth, imgHeight, bean, _ ->
            scrollOffset = longPressY
            selectedPosition = imgWidth
            bulletSize = imgHeight
            pendingPosition = bean.chapter_id
            playIndex = bean.id
            llBottom.visibility = View.VISIBLE
            groupInput.visibility = View.VISIBLE
            // Posted so the keyboard request runs after the input group has been made visible.
            etInputDanMu.post { KeyboardUtils.showKeyboard(etInputDanMu) }
        }
        // 滑到底加载下一章；付费框未关闭时不续读
        playRollAdapter!!.setOnLoadMoreListener({
            val data = playRollAdapter!!.data
            if (data.size > 0 && modalDialog == null) {
                isLoadingMore = true
                // The request is keyed on the last loaded image's chapter with
                // AppConfig.defaultReadMode. Because isLoadingMore is now true, showPicList
                // appends the result.
                presenter?.loadPlayRoll(data[data.size - 1].chapter_id, AppConfig.defaultReadMode, movieId, priceType, autoPay)
            }
        }, recyclerview)
        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
                val data = playRollAdapter!!.data
                val last = (recyclerview.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Only when scrolling stops, the last visible image drives the progress display.
                // index is zero-based, so an image with index 4 shows 5.
                if (state == RecyclerView.SCROLL_STATE_IDLE && last in data.indices) {
                    sbProgress.progress = data[last].index + 1
                    tvCurPosition.text = (data[last].index + 1).toString()
                    tvTitle.text = data[last].title
                }
                // 滑到顶部加载上一章
                if (state == RecyclerView.SCROLL_STATE_SETTLING && !recyclerView.canScrollVertically(-1) && data.size > 0) {
                    // The request is keyed on the first loaded image's chapter with
                    // AppConfig.invalidIndex, which makes showPicList prepend the result. It fires
                    // on each settling scroll while the list is at its top.
                    presenter?.loadPlayRoll(data[0].chapter_id, AppConfig.invalidIndex, movieId, priceType, autoPay)
                }
            }
        })
        sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tvCurPosition.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // Seeking looks for the image in the last visible image's chapter whose index is
            // progress - 1. For example, progress 5 looks for index 4. If no image matches,
            // progress - 1 is used directly as an adapter position.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val data = playRollAdapter!!.data
                val last = (recyclerview.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val cur = if (last in data.indices) data[last].chapter_id else chapterId
                val target = data.indexOfFirst { it.chapter_id == cur && it.index == seekBar.progress - 1 }
                recyclerview.scrollToPosition(if (target >= 0) target else seekBar.progress - 1)
            }
        })
    }

    /**
     * Resets isLoadingMore so the result replaces the whole list; it is used for the first load,
     * retries and every reload after an unlock.
     */
    private fun loadChapter(chapterId: Int) {
        isLoadingMore = false
        presenter?.loadPlayRoll(chapterId, AppConfig.defaultIndex, movieId, priceType, autoPay)
    }

    /**
     * The fields and the paywall are refreshed for every payload, including appended and prepended
     * ones. A prepend returns early: it scrolls to the last image of the inserted chapter, so the
     * view stays near where it was, and it skips the progress, is_over and history updates.
     */
    override fun showPicList(data: ChapterPicListInfoBean, operaType: Int) {
        iv_no_result.visibility = View.GONE
        description = data.des
        shareUrl = data.share_url
        movieId = data.movie_id
        movieName = data.movie_name
        moviePic = data.movie_pic
        chapterId = data.chapter_id
        chapterName = data.chapter_name
        showModalDialog(data)
        tvTitle.text = "$movieName  $chapterName"
        if (operaType == AppConfig.invalidIndex) {
            playRollAdapter?.addData(0, data.chapter_list)
            recyclerview.scrollToPosition(data.chapter_list.size - 1)
            return
        }
        // Ends the adapter's load-more state before the data changes, whether or not this result
        // came from load-more.
        playRollAdapter?.loadMoreComplete()
        if (isLoadingMore) {
            playRollAdapter?.addData(data.chapter_list)
        } else {
            playRollAdapter?.setNewData(data.chapter_list)
            // 从弹幕列表跳来时定位到那张图
            data.chapter_list.indexOfFirst { it.id == imageId }.let { if (it > 0) recyclerview.scrollToPosition(it) }
            imageId = 0
        }
        // 完结章：不再续读，拉取作品详情搭建结束页
        if (data.is_over == 1) {
            playRollAdapter?.loadMoreEnd()
            overShow = data.overShow
            if (movieDetailPresenter == null) {
                movieDetailPresenter = MovieDetailPresenter()
                movieDetailPresenter!!.attach(this)
            }
            movieDetailPresenter?.loadMovieDetail(movieId, 0)
        }
        // The progress bar covers only the newest payload's images and restarts at 1, even after
        // an append.
        sbProgress.max = data.chapter_list.size
        tvTotalPicture.text = data.chapter_list.size.toString()
        sbProgress.progress = 1
        tvCurPosition.text = "1"
        saveHistory()
    }

    /**
     * 未登录时阅读记录存本地，字段沿用本地收藏表的用法：pageWidth 作品id，pageHeight 章节id
     */
    private fun saveHistory() {
        // Runs only for logged-out users. title, url and summary hold the work name, the chapter
        // name and the cover picture.
        if (!AppUtils.isLoggedIn()) {
            val record = ChapterInfo2()
            record.pageWidth = movieId
            record.pageHeight = chapterId
            record.title = movieName
            record.url = chapterName
            record.summary = moviePic
            record.setRead(true)
            record.pageCount = 1
            presenter?.saveHistory(record)
        }
    }

    /**
     * Any earlier paywall is dismissed first. The callbacks capture this payload's info, so they
     * act on its modal and ids.
     */
    private fun showModalDialog(info: ChapterPicListInfoBean) {
        modalDialog?.dismiss()
        modalDialog = ModalDialogHelper.showDialog(this, info.modal, object : DialogCallback() {
            // When a reward ad has loaded, the dialog closes and the ad plays. The unlock request
            // is sent later by onRewardVerify in initRewardAd.
            override fun onDismissed(dialog: Dialog) {
                if (rewardVideoAd != null) {
                    dialog.dismiss()
                    rewardVideoAd?.showRewardVideoAd(this@PlayRollActivity)
                } else {
                    showToastText("广告加载失败，请稍后重试")
                }
            }

            override fun onPlayFree(goodsId: Int, payWay: Int, freeTime: Int, isLimit: Boolean) {
                // 付费框回传商品id和支付方式；限免时不带作品和章节id
                payType = payWay
                progressDialog2.show()
                val from = DBTool.instance.getFromStr()
                val modal = info.modal!!
                // Only one id goes with an order. A modal type of 1 orders the whole work by
                // movieId; any other type orders the chapter by chapterId. A limited free offer
                // sends 0 for both.
                val orderMovieId = if (!isLimit && modal.type == 1) movieId else 0
                val orderChapterId = if (!isLimit && modal.type != 1) chapterId else 0
                // The order tag for movieId 12 and chapterId 34 is "android.txt.12.34". When
                // DBTool returns a from record, ";" plus its type, ".", and p_id are appended.
                presenter?.createPayOrder(goodsId, "android.txt." + movieId + "." + chapterId + (if (from == null) "" else ";" + from.type + "." + from.p_id), payWay, orderMovieId, orderChapterId)
            }

            // Stores the chosen price type and auto-pay setting, then clears modalDialog so
            // load-more works again and reloads the chapter from scratch.
            override fun onSelected(select: Int, payType: Int) {
                priceType = select
                autoPay = payType
                modalDialog = null
                loadChapter(this@PlayRollActivity.chapterId)
            }

            override fun onPayConfirm(context: Context, dialog: Dialog) {
                val modal = info.modal!!
                // Only status 1 with a modal type of 1 or 2 leads to the first-recharge check; any
                // other confirm finishes the reader.
                if (modal.status == 1 && (modal.type == 1 || modal.type == 2)) {
                    presenter?.loadFirstRecharge(movieId, chapterId)
                } else {
                    finish()
                }
            }
        }, ExtendMsg(info.movie_id, 0, info.chapter_id.toString()))
    }

    /**
     * With status 1 the first-recharge offer is shown and the free dialog follows when it closes;
     * otherwise the free dialog is shown at once.
     */
    override fun showFirstRecharge(data: FirstReChargeBean) {
        if (data.status == 1) {
            val dialog = FirstRechargeDialog(mContext, data)
            dialog.show()
            dialog.setListener(object : FirstRechargeDialog.OnCloseListener {
                override fun onClose() {
                    showFreeDialog()
                }
            })
        } else {
            showFreeDialog()
        }
    }

    private fun showFreeDialog() {
        FreeLimitDialog(mContext, chapterId, movieId).show()
    }

    /**
     * The reward flag is reset only after the reload starts, so a later ad can unlock another
     * chapter.
     */
    override fun onRewardUnlocked() {
        modalDialog = null
        loadChapter(chapterId)
        rewardVerified = false
    }

    /**
     * For a successful PayOrderBean on pay_channel 1, wxPaying and tradeNo are set whatever
     * payType is, so returning to the screen starts polling. Other channels open the pay URL. For
     * Alipay on channel 1, wxPaying is set only after payV2 returns, on the main thread.
     */
    override fun showObject(data: Any) {
        progressDialog2.dismiss()
        if (data is PayOrderBean) {
            if (data.return_code == "SUCCESS") {
                AnalyticsTracker.trackReadingChargeSuccess()
                if (data.pay_channel == 1) {
                    if (payType == 0) {
                        wxApi!!.sendReq(AppUtils.buildPayRequest(data.wxbiz_content))
                    }
                    wxPaying = true
                    tradeNo = data.trade_no
                } else {
                    openPayUrl(data.trade_no, data.payurl)
                }
            } else {
                AnalyticsTracker.trackReadingChargeFail()
                showToastText(data.return_msg)
            }
        } else if (data is ALiPayBean) {
            if (data.pay_channel == 1) {
                tradeNo = data.trade_no
                // payV2 阻塞到支付宝流程结束，放到 io 线程；回到页面后再查单
                Observable.just(data)
                    .map { PayTask(this@PlayRollActivity).payV2(it.order_info, true) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { wxPaying = true }
            } else {
                openPayUrl(data.trade_no, data.payurl)
            }
        }
    }

    /**
     * Does nothing when the order number is null or empty; otherwise it keeps the number for
     * polling and opens the URL in an external app.
     */
    private fun openPayUrl(orderNo: String?, payUrl: String?) {
        if (!orderNo.isNullOrEmpty()) {
            tradeNo = orderNo
            startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(payUrl)))
        }
    }

    /**
     * 查单最多重试三次；支付成功后重新加载当前章节
     */
    override fun showOrderStatus(data: OrderStatusBean) {
        // Counted before the check, so every response counts toward the limit.
        pollCount++
        if (data.trade_state != 1) {
            if (pollCount <= 3) {
                presenter?.queryOrderStatus(tradeNo)
                return
            }
            showToastText("状态异常，请稍后再试")
        } else {
            modalDialog = null
            loadChapter(chapterId)
        }
        // Reached only on a final result; clearing both fields stops onResume from polling again.
        // A retry returns earlier and keeps them.
        tradeNo = ""
        wxPaying = false
    }

    override fun showError(mainMsg: String?, detail: String?) {
        // The order of these checks matters. The special detail codes come before isLoadingMore,
        // so a failed load-more only marks the adapter failed. Any other failure shows the retry
        // view, which reloads chapterId.
        when {
            detail == "hideprogress" -> progressDialog2.dismiss()
            detail?.contains("limit") == true -> showFreeDialog()
            detail == "701" -> {
                // Code "701" ends load-more, so no more appends are attempted.
                showToastText(mainMsg)
                playRollAdapter?.loadMoreEnd()
            }
            isLoadingMore -> playRollAdapter?.loadMoreFail()
            else -> {
                showToastText(mainMsg)
                iv_no_result.visibility = View.VISIBLE
                iv_no_result.setOnClickListener { loadChapter(chapterId) }
            }
        }
    }

    override fun onAllMarkedRead() {
        startActivity(Intent(mContext, LoginActivity::class.java))
    }

    override fun showEmpty() {
        tv_mark.isSelected = true
    }

    override fun onPermissionChecked() {
        tv_mark.isSelected = false
    }

    override fun showLoading() {
        progressDialog2.show()
    }

    override fun hideLoading() {
        progressDialog2.dismiss()
    }

    override fun showChapterList(list: List<ChapterListBean>) {
        if (chapterDialog == null) {
            chapterDialog = ChapterDialog(mContext, list, movieId)
        }
        chapterDialog!!.show()
    }

    override fun showDanMu(data: DanMuModel) {
        playRollAdapter?.addDanMu(data)
        // The input is cleared only after a danmu is added successfully.
        etInputDanMu.setText("")
    }

    override fun showMovieDetail(bean: MovieDetalXBean) {
        // Every detail response rebuilds the end page from scratch.
        lastPageMessage = LastPageMessage(bean.author_info, bean.detail)
        buildLastPage()
    }

    override fun showResult(result: ResultMessage) {
        showToastText(result.message)
    }

    override fun setCollected(collected: Boolean) {
    }

    /**
     * 结束页：完结状态、作者、评论、相关作品；每次拿到详情重建一次
     */
    private fun buildLastPage() {
        // The footer is rebuilt on each call. The previous footer view is removed first, and new
        // comment and related-work adapters replace the old ones.
        footView?.let { playRollAdapter?.removeFooterView(it) }
        footView = layoutInflater.inflate(R.layout.layout_play_roll_last_page, null)
        lastPageBinding = DataBindingUtil.bind(footView!!)
        lastPageBinding?.show = overShow
        lastPageBinding?.message = lastPageMessage
        lastPageBinding?.tvOverMessage?.text = overShow?.message
        lastPageBinding?.tvFinishState?.text = if (overShow?.isFinished == 1) "(已完结)" else "(未完结)"
        // For comments_num 8 this shows "（共8条）"; a missing detail shows "null" in place of the
        // number.
        lastPageBinding?.tvCommentCount?.text = "（共" + lastPageMessage?.detail?.comments_num + "条）"
        lastPageBinding?.rvComments?.layoutManager = LinearLayoutManager(this)
        commentAdapter = CommentListAdapter(R.layout.item_commentlist, ArrayList())
        lastPageBinding?.rvComments?.adapter = commentAdapter
        lastPageBinding?.tvMoreComments?.setOnClickListener {
            val intent = Intent(this, MovieCommentActivity::class.java)
            intent.putExtra("movie_id", movieId)
            intent.putExtra("count", lastPageMessage?.detail?.comments_num)
            intent.putExtra("show_admire", false)
            startActivity(intent)
        }
        lastPageBinding?.tvEndAction?.setOnClickListener(FollowClickListener(this))
        lastPageBinding?.tvFollow?.setOnClickListener {
            if (AppUtils.isLoggedIn()) {
                AnalyticsTracker.trackFollowAuthor()
                // Sends 2 when already following and 1 otherwise. showResultMessage flips the
                // local flag only when the result status is 1.
                presenter?.followAuthor(if (lastPageMessage?.author?.isFollow == 1) 2 else 1, lastPageMessage!!.author.id)
            } else {
                startActivity(Intent(mContext, LoginActivity::class.java))
            }
        }
        lastPageBinding?.tvShareMovie?.setOnClickListener { shareMovie() }
        lastPageBinding?.tvAdmire?.setOnClickListener { presenter?.loadAdmireGifts(movieId) }
        lastPageBinding?.rvAboutMovies?.layoutManager = GridLayoutManager(this, 3)
        lastPageBinding?.rvAboutMovies?.addItemDecoration(SpaceItemDecoration(CommonUtils.dpToPx(this, 10f), CommonUtils.dpToPx(this, 20f), 3))
        aboutMovieAdapter = PlayAboutMovieAdapter(this, R.layout.item_aboutmovie, ArrayList())
        lastPageBinding?.rvAboutMovies?.adapter = aboutMovieAdapter
        // Leaves the reader before opening the tapped work's detail; a null movies_type is sent as
        // 0.
        aboutMovieAdapter!!.setOnItemClickListener { _, _, position ->
            finish()
            AppUtils.openDetail(mContext, aboutMovieAdapter!!.data[position].movie_id, aboutMovieAdapter!!.data[position].movies_type ?: 0)
        }
        updateFollowButton()
        // Comments and related works are requested after their adapters exist; showCommentList and
        // showAboutMovies then fill them.
        presenter?.loadComments(movieId)
        presenter?.loadAboutMovies(movieId)
        playRollAdapter?.addFooterView(footView)
    }

    private fun updateFollowButton() {
        lastPageBinding?.tvFollow?.text = if (lastPageMessage?.author?.isFollow == 1) "已关注" else "关注作者"
    }

    override fun showCommentList(list: List<MovieCommentListResponse>) {
        lastPageBinding?.llNoComment?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        commentAdapter?.setNewData(list)
    }

    override fun showAboutMovies(list: MutableList<AboutMovieBean>) {
        aboutMovieAdapter?.setNewData(list)
    }

    override fun showGift(data: GiftBean) {
        AdmireDialog(data.admireCount, mContext, data.giftList, movieId).show()
    }

    /**
     * The label is refreshed even on failure, so it always matches the local isFollow value.
     */
    override fun showResultMessage(resultMessage: ResultMessage) {
        if (resultMessage.status == 1) {
            lastPageMessage?.author?.isFollow = if (lastPageMessage?.author?.isFollow == 1) 0 else 1
        }
        updateFollowButton()
        showToastText(resultMessage.message)
    }

    private fun shareMovie() {
        // Sharing needs a non-empty shareUrl, which the latest payload or the intent extra
        // supplies.
        if (!shareUrl.isNullOrEmpty()) {
            AnalyticsTracker.trackReadingShare()
            ShareDialog(mContext, shareUrl!!, movieName, description, moviePic, null).show()
        } else {
            showToastText("此作品暂不支持分享")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeLoginEvent(event: LoginEvent) {
        // A successful login reloads the current chapter so paid content and the paywall reflect
        // the new account.
        if (event.login) {
            loadChapter(chapterId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: DanMuStatusEvent) {
        playRollAdapter?.setDanMuEnabled(event.opened)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: DanMuLikeEvent) {
        // Only events with status 1 send a like.
        if (event.status == 1) {
            danMuPresenter.likeDanmu(event.id, DanMuLikeCallback(event))
        }
    }

    /**
     * 从推送或引导页进入时返回首页，否则把当前章节带回详情页
     */
    override fun onBackPressed() {
        // Entries from "gene" or "push" go back to the main screen; otherwise result code 1
        // returns the current chapter id and name to the caller.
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

    override fun onResume() {
        super.onResume()
        // Polls only after a payment flow has set both a trade number and wxPaying.
        if (!tradeNo.isNullOrEmpty() && wxPaying) {
            presenter?.queryOrderStatus(tradeNo)
        }
    }

    override fun onPause() {
        super.onPause()
        // Saves the latest chapterId and names on every pause, so the record follows whatever
        // chapter was loaded last.
        DBTool.instance.saveLatestRead(chapterName, movieId, chapterId, shareUrl, movieName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from EventBus to pair with the registration in initData.
        EventBus.getDefault().unregister(this)
        presenter?.detach()
        movieDetailPresenter?.detach()
    }

    private fun initRewardAd() {
        // Loads one reward video at startup. Until it arrives, rewardVideoAd is null and the
        // paywall's dismiss shows the failure toast.
        val adSlot = AdSlot.Builder()
            .setCodeId(Constant.adSlotIdFour)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setImageAcceptedSize(1080, 1920)
            .setRewardName("金币")
            .setRewardAmount(40)
            .setUserID("")
            .setOrientation(TTAdConstant.VERTICAL)
            .setMediaExtra("")
            .build()
        AdSdkManager.getAdManager().createAdNative(this).loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                AdErrorLogger("$code $message")
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                // The ad object is kept for showRewardVideoAd; only the reward verification
                // callback has any effect.
                rewardVideoAd = ad
                rewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {}
                    override fun onAdVideoBarClick() {}
                    override fun onAdClose() {}
                    override fun onVideoComplete() {}
                    override fun onVideoError() {}
                    override fun onSkippedVideo() {}
                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?) {
                        // 看完广告由服务端解锁本章，只处理第一次回调
                        if (rewardVerify && !rewardVerified) {
                            rewardVerified = true
                            presenter?.buyFreeChapter2(chapterId)
                        }
                    }
                })
            }

            override fun onRewardVideoCached() {}
        })
    }
}
