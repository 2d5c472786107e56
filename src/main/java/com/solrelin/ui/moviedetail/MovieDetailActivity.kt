/*
 * Shows the detail screen for one title, either a video or a novel, and routes the user from it to
 * reading, comments, sharing, downloading, liking and collecting. initView reads the intent,
 * builds the status layout and wires all click listeners, then initPresenter asks
 * MovieDetailPresenter for the detail. The presenter answers through the MovieDetailView
 * callbacks: showMovieDetail stores the result in movieInfo and chapterList, picks the novel or
 * video layout and fragment, and bindDetail fills the header. Most click handlers read movieInfo
 * with !!, so they rely on the detail having loaded first. Like and collect changes update this
 * screen's counters and then the fragment's state.
 */
package com.solrelin.ui.moviedetail

import com.solrelin.util.likeMovie
import com.solrelin.util.startDownload
import com.solrelin.common.BaseApplication
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.RelativeGuide
import com.dbflow5.isNotNullOrEmpty
import com.google.android.material.appbar.AppBarLayout
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.base.BaseDataActivity
import com.solrelin.base.CommonUtils
import com.solrelin.base.PushRouter
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.JUtils
import com.solrelin.common.util.dp2px
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.isNotNullAndEmpty
import com.solrelin.common.util.putSpValue
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.CollectEvent
import com.solrelin.data.entity.response.ChapterListBean
import com.solrelin.data.entity.response.DetailX
import com.solrelin.data.entity.response.MovieDetalXBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.databinding.ActivityMoviedetailnewBinding
import com.solrelin.ui.MainActivity
import com.solrelin.ui.dialog.ShareDialog
import com.solrelin.ui.dialog.UrgeUpdateDialog
import com.solrelin.ui.download.DownloadList
import com.solrelin.ui.download.DownloadProgress
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.me.userrecharge.UserRechargeActivityV2
import com.solrelin.ui.moviedetail.detail.MovieDetailFragment
import com.solrelin.ui.noveldetail.NovelDetailHeader
import com.solrelin.ui.noveldetail.detail.NovelDetailFragment
import com.solrelin.ui.play.playroll.PlayRollActivity
import com.solrelin.ui.reading.BookReadingActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppConfig
import com.solrelin.util.AppUtils
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import kotlinx.android.synthetic.main.activity_moviedetailnew.*
import org.greenrobot.eventbus.EventBus

class MovieDetailActivity : BaseDataActivity<ActivityMoviedetailnewBinding>(), MovieDetailView {
    /**
     * Chapter id the user last read; 0 means none is known, so the read button falls back to the
     * first or last chapter.
     */
    private var readChapterId = 0
    private var statusLayout: StatusLayout? = null
    private var movieId = 0
    private var chapterCount = 0
    private var fromSource: String? = ""
    private var fromSearch: Int? = 0
    /**
     * Stays -1 until showMovieDetail sets it; the value 2 selects the novel layout, fragment and
     * reader everywhere below.
     */
    private var movieType = -1
    private var cover = ""
    private var movieInfo: MovieDetalXBean? = null
    private var movieName = ""
    private var shareUrl = ""
    private var subtitle = ""
    private var banner = ""
    /**
     * Filled once from the loaded detail; the read and cover buttons do nothing while it is empty.
     */
    private val chapterList = ArrayList<ChapterListBean>()
    private var presenter: MovieDetailPresenter? = null
    private lateinit var detailFragment: Fragment
    var shareDialog: ShareDialog? = null

    /**
     * A status of 2 also opens the recharge screen. The message toast is shown in every case.
     */
    override fun showResult(likeCollectBean: ResultMessage) {
        if (likeCollectBean.status == 2) {
            startActivity(Intent(this, UserRechargeActivityV2::class.java))
        }
        Toast.makeText(this, likeCollectBean.message, Toast.LENGTH_SHORT).show()
    }

    override fun initView(bundle: Bundle?) {
        AnalyticsTracker.trackMovieDetail()
        // Retry repeats the same load with the intent's id and search flag, so the error layout
        // can recover without restarting the screen.
        statusLayout = StatusLayout.Builder(flMovieDetail)
            .setLoadingLayout(R.layout.layout_detail_loading)
            .setErrorLayout(R.layout.layout_detail_error)
            .setEmptyLayout(R.layout.layout_detail_empty)
            .setOnRetryListener(object : OnRetryListener {
                override fun onRetry(view: View) {
                    presenter?.loadMovieDetail(movieId, fromSearch)
                }
            }).build()
        putSpValue("isOver", 0)
        // A missing extra leaves movieId at 0, and that 0 is what gets reported and loaded.
        movieId = intent.getIntExtra("movieid", 0)
        CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_DETAIL, movieId, ""))
        fromSource = intent.getStringExtra("from")
        fromSearch = intent.getIntExtra("fromsearch", 0)
        // Launches from a push save their origin and report the click. A p_id of -1 means the
        // extra was absent, so recordPushChapter skips the report.
        if (fromSource == "push") {
            DBTool.instance.saveFromStr(movieId, intent.getIntExtra("p_id", -1), "push")
            recordPushChapter(intent.getIntExtra("p_id", -1))
        }
        AppUtils.setTransparentStatusBar(this)
        initToolbar()
        bindClickListeners()
        // Runs last, after the toolbar and listeners exist, because the load result is delivered
        // back into these views.
        initPresenter()
        // The guide highlights the like and collect buttons. It can only be closed through
        // btnDismiss, because tapping elsewhere is disabled.
        NewbieGuide.with(this).setLabel("movie_detail")
            .addGuidePage(GuidePage.newInstance()
                .addHighLight(ivLike, RelativeGuide(R.layout.layout_guide_movie_detail_like, Gravity.TOP))
                .addHighLight(lb_mark, RelativeGuide(R.layout.layout_guide_movie_detail_collect, Gravity.TOP))
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.layout_guide_movie_detail_btn, *intArrayOf(R.id.btnDismiss)))
            .show()
        // The share dialog is kept in a field so that this bus event can dismiss it once a share
        // through that channel completes.
        LiveEventBus.get().with("WChatShare").observe(this, Observer<Any> {
            shareDialog?.dismiss()
        })
        targetView = bg
    }

    private fun recordPushChapter(pId: Int) {
        if (pId != -1) {
            CommonUtils.reportPushClick(pId)
        }
    }

    private fun bindClickListeners() {
        ivToDownload.setOnClickListener {
            // The download entry is built from the loaded detail and its chapter list. It assumes
            // movieInfo is already set, and the button only becomes visible in showMovieDetail.
            startDownload(this, DownloadProgress(movieID = movieInfo!!.detail.movie_id.toString(), cover = movieInfo!!.detail.cover, name = movieInfo!!.detail.name, type = movieInfo!!.detail.movies_type), DownloadList(movieInfo!!.chapter_list))
        }
        tvCommentHint.setOnClickListener {
            // Any tap on the hint or on the comment button stores false, so the hint stays hidden
            // in later sessions (see showMovieDetail).
            putSpValue("comment_hint", false)
            tvCommentHint.visibility = View.INVISIBLE
        }
        // Consumes clicks so they don't pass through the background
        bg.setOnClickListener {
            return@setOnClickListener
        }
        ivToComment.setOnClickListener {
            tvCommentHint.visibility = View.INVISIBLE
            putSpValue("comment_hint", false)
            // Only a count string of one character that parses to 0 passes, so "0" opens the
            // first-comment dialog in the fragment, while "12" has length 2 and opens the comment
            // list. The fragment cast must match movieType, as it does in showMovieDetail.
            if (movieInfo!!.detail.comments_num.length <= 1 && movieInfo!!.detail.comments_num.toInt() == 0) {
                return@setOnClickListener if (movieType == 2) (detailFragment as NovelDetailFragment).showCommentDialog() else (detailFragment as MovieDetailFragment).showCommentDialog()
            }
            val intent = Intent(this, MovieCommentActivity::class.java)
            intent.putExtra("movie_id", movieInfo!!.detail.movie_id)
            intent.putExtra("count", movieInfo?.detail?.comments_num)
            intent.putExtra("show_admire", false)
            startActivity(intent)
        }
        ivToDetail.setOnClickListener {
            AnalyticsTracker.trackDetailCoverToPlay()
            if (chapterList.isEmpty())
                return@setOnClickListener
            startReader(chapterList[0].chapter_id)
        }
        tv_startreading.setOnClickListener {
            AnalyticsTracker.trackDetailBtnToPlay()
            if (chapterList.size <= 0)
                return@setOnClickListener
            CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_DETAIL_NOW, movieId, ""))
            AnalyticsTracker.trackBtnRead()
            // A chapter_sort of 0 starts from the first chapter, any other value starts from the
            // last. For example, with chapters [5, 6, 7], sort 1 and readChapterId 0, reading
            // opens chapter 7; if readChapterId is 6, it opens 6 whatever the sort.
            if (getSpValue("chapter_sort", 0) as Int == 0) {
                val chapterId = if (readChapterId == 0) chapterList[0].chapter_id else readChapterId
                startReader(chapterId)
            } else {
                val chapterId = if (readChapterId == 0) chapterList[chapterList.size - 1].chapter_id else readChapterId
                startReader(chapterId)
            }

        }
        tvUrgeUpdate.setOnClickListener {
            // Urging an update needs a login. The presenter call only happens when the dialog's
            // callback fires.
            if (AppUtils.isLoggedIn()) {
                AnalyticsTracker.trackUrgeUpdate()
                UrgeUpdateDialog(this) {
                    presenter?.urgeUpdate2(movieId)
                }.show()
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
        // Fades the blurred picture in as the bar collapses, because the offset i is 0 when
        // expanded and grows negative. For example, i = -289 gives an alpha of 289/578 = 0.5.
        appbarlayout.addOnOffsetChangedListener { _, i -> iv_picblur.alpha = (-i / 578f) }
        appbarlayout.addOnOffsetChangedListener(object : AppbarChangeListener() {
            // Collapsed state swaps the info block for the fading toolbar title. Expanded and any
            // in-between state show the block again. Which block is shown depends on movieType,
            // and before the detail loads (-1) it is the video one. The null checks guard the
            // synthetic view lookups.
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.EXPANDED -> {
                        if (ctl_layout != null && rl_movieinfo != null && tv_toolbartitle != null) {
                            if (movieType == 2) {
                                novel_info.visibility = View.VISIBLE
                            } else {
                                rl_movieinfo.visibility = View.VISIBLE
                            }
                            tv_toolbartitle.visibility = View.GONE
                        }
                    }
                    State.COLLAPSED -> {
                        if (ctl_layout != null && rl_movieinfo != null && tv_toolbartitle != null) {
                            if (movieType == 2) {
                                novel_info.visibility = View.GONE
                            } else {
                                rl_movieinfo.visibility = View.GONE
                            }
                            tv_toolbartitle.visibility = View.VISIBLE
                            tv_toolbartitle.startAnimation(AnimationUtils.loadAnimation(this@MovieDetailActivity, R.anim.fade_in))
                        }
                    }
                    else -> {
                        if (ctl_layout != null && rl_movieinfo != null && tv_toolbartitle != null) {
                            if (movieType == 2) {
                                novel_info.visibility = View.VISIBLE
                            } else {
                                rl_movieinfo.visibility = View.VISIBLE
                            }
                            tv_toolbartitle.visibility = View.GONE
                        }
                    }
                }
            }

        })
        lb_mark.setOnClickListener {
            toggleCollect()
        }
        toolbar.setOnMenuItemClickListener { it ->
            if (it.itemId == R.id.item1) {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_DETAIL_SHARE, movieId, ""))
                AnalyticsTracker.trackDetailShare()
                // A new dialog is created on every tap, using the share fields that bindDetail
                // filled. Before the detail loads these are still empty strings.
                shareDialog = ShareDialog(this, shareUrl, movieName, subtitle, banner, null, movieType)
                shareDialog?.show()
            }
            true
        }
        tv_activity_content.setOnClickListener {
            LiveEventBus.get().with("popcomment").post(1)
        }
        ivLike.setOnClickListener {
            val user = MediaApplication.getInstance()!!.userInfo
            // A uid of "0" is treated as logged out and leads to login. A null user also differs
            // from "0", so it takes the like path.
            if (user?.uid != "0") {
                AnalyticsTracker.trackDetailLike()
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_DETAIL_LIKE, movieId, "1"))
                likeMovie()
            } else {
                goToLogin()
            }
        }
    }

    private fun likeMovie() {
        // A code of 1 counts as success and bumps the local counter. Only video titles have a
        // MovieDetailFragment to notify, so novels skip the fragment update.
        likeMovie(movieId) { code, msg ->
            if (code == 1) {
                updateLikeCount()
                if (movieInfo!!.detail.movies_type != 2) {
                    (detailFragment as MovieDetailFragment).updateLikeState(true)
                }
            } else {
                CommonUtils.showToast(this, msg)
            }
        }
    }

    /**
     * Liking is one-way here: the button is disabled and shows the liked icon in both branches.
     * When fromServer is true, the server's count is shown as is. Otherwise calculateCount derives
     * a new count, and a result of -1 leaves the text and the model unchanged.
     */
    fun updateLikeCount(fromServer: Boolean = false) {
        ivLike.isEnabled = false
        ivLike.setImageResource(R.mipmap.black_yidianzan)
        if (fromServer) {
            tvLikeNumber.text = movieInfo!!.detail.liked_num

        } else {
            val result = JUtils.calculateCount(movieInfo?.detail?.liked_num, true)
            if (result == -1)
                return
            tvLikeNumber.text = result.toString()
            movieInfo!!.detail.liked_num = result.toString()
        }

    }

    /**
     * The button stays clickable only while the title is not liked, which blocks a second like
     * request.
     */
    private fun setLikeIcon(isLiked: Boolean) {
        if (isLiked) {
            ivLike.isEnabled = false
            ivLike.setImageResource(R.mipmap.black_yidianzan)
        } else {
            ivLike.isEnabled = true
            ivLike.setImageResource(R.mipmap.black_dianzan)
        }

    }

    private fun toggleCollect() {
        val user = MediaApplication.getInstance()!!.userInfo
        if (user?.uid != "0") {
            AnalyticsTracker.trackDetailMark()
            val info = movieInfo!!.detail
            // isCollect is the target state: a title already collected (1) gives false, meaning
            // "remove". The report's third field carries that target as "1" or "0".
            val isCollect = info.is_collect != 1
            if (isCollect) {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_DETAIL_MARK, info.id, "1"))
            } else {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_DETAIL_MARK, info.id, "0"))
            }
            // The presenter shows the confirmation dialog. Whether the change lands is reported
            // back later through setCollected.
            presenter!!.showCollectDialog(this, isCollect, info.id)
        } else {
            goToLogin()
        }

    }

    private fun goToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    private fun initToolbar() {
        toolbar.title = ""
        toolbar.inflateMenu(R.menu.detail_menu)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.detail_back)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        // Launches from a push or "gene" may have no main screen underneath, so MainActivity is
        // started before this screen finishes.
        if (fromSource == "push" || fromSource == "gene") {
            startActivity(Intent(this, MainActivity::class.java))
        }
        super.onBackPressed()
    }

    private fun initPresenter() {
        if (presenter == null) {
            presenter = MovieDetailPresenter()
            presenter?.attach(this)
        }
        presenter?.loadMovieDetail(movieId, fromSearch)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_moviedetailnew
    }

    override fun showMovieDetail(movieMainInfo: MovieDetalXBean) {
        // Comment limits and tips are saved to shared preferences for the comment screens to read
        // later. They are stored as strings.
        putSpValue(BaseApplication.getContext(), "comments_max", movieMainInfo.detail.comments_max.toString())
        putSpValue(BaseApplication.getContext(), "comments_min", movieMainInfo.detail.comments_min.toString())
        putSpValue(BaseApplication.getContext(), "comments_hint", movieMainInfo.detail.comments_tips)
        movieType = movieMainInfo.detail.movies_type
        cover = movieMainInfo.detail.cover
        groupComment.visibility = View.VISIBLE
        if (!(getSpValue("comment_hint", true) as Boolean))
            tvCommentHint.visibility = View.INVISIBLE
        else
            tvCommentHint.visibility = View.VISIBLE
        // Download is offered only for types 0 to 3; every other type hides it.
        if (movieType == 0 || movieType == 1 || movieType == 2 || movieType == 3) {
            ivToDownload.visibility = View.VISIBLE
        } else {
            ivToDownload.visibility = View.GONE
        }
        // Assigned before bindDetail, because updateCollectState inside it reads movieInfo for the
        // server count.
        movieInfo = movieMainInfo
        if (movieType == 2) {
            iv_novelpicblur.visibility = View.VISIBLE
            val headerDbHelper = NovelDetailHeader(this, movieMainInfo.detail.novel_tags)
            binding?.setHeaderState(headerDbHelper)
            novel_info.visibility = View.VISIBLE
            rl_movieinfo.visibility = View.GONE
            tvNovelAuthor.visibility = View.GONE
        } else {
            rl_movie_bg.visibility = View.VISIBLE
            novel_info.visibility = View.GONE
            rl_movieinfo.visibility = View.VISIBLE
        }
        rlMovieMask.visibility = View.VISIBLE
        val layoutParams = iv_shadow.layoutParams
        layoutParams.width = DensityUtil.dpToPx(412f)
        // Keeps a 640:460 aspect ratio at a width of 412 dp. For example, a width of 1236 px gives
        // 1236 × 460 / 640 = 888 px after integer division.
        layoutParams.height = (DensityUtil.dpToPx(412f) * 460) / 640
        iv_shadow.layoutParams = layoutParams
        binding?.setDetail(movieMainInfo.detail)
        binding?.setTitle(movieMainInfo.detail.banner)
        chapterList.addAll(movieMainInfo.chapter_list)
        // The fragment type chosen here is the one that the casts in the comment, like and collect
        // handlers rely on.
        detailFragment = if (movieType == 2)
            NovelDetailFragment.newInstance(movieMainInfo)
        else
            MovieDetailFragment.newInstance(movieMainInfo)
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, detailFragment)
            .commit()

        chapterCount = movieMainInfo.detail.chapter_num


        bindDetail(movieMainInfo.detail)
    }

    override fun showError(msg: String?, code: String?) {
        // A code starting with "702" closes the screen and shows the message. The error layout is
        // shown in every case.
        if (code.orEmpty().startsWith("702")) {
            finish()
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
        statusLayout?.showError()
    }

    override fun setCollected(isMarked: Boolean) {
        // Writes the confirmed state into the model first, so that updateCollectState counts from
        // it and toggleCollect later reads the new value.
        movieInfo!!.detail.is_collect = if (isMarked) 1 else 0
        updateCollectState(isMarked)
        if (movieInfo!!.detail.movies_type != 2) {
            (detailFragment as MovieDetailFragment).updateCollectState(isMarked)
        }
    }

    fun updateCollectState(isMarked: Boolean, fromServer: Boolean = false) {
        lb_mark.setImageResource(if (isMarked) R.mipmap.black_yishoucang else R.mipmap.black_shoucang)
        // The event carries 2 for novels and 0 for every other type.
        EventBus.getDefault().post(CollectEvent(isMarked, if (movieType == 2) movieType else 0))
        if (fromServer) {
            tvCollectNumber.text = movieInfo?.detail?.collect_num
        } else {
            // When fromServer is false, the count is derived locally from the stored string and
            // the direction. A -1 result means no update, so both the model and the label keep
            // their old count.
            val result = JUtils.calculateCount(movieInfo!!.detail.collect_num, isMarked)
            if (result == -1)
                return
            movieInfo?.detail?.collect_num = result.toString()
            tvCollectNumber.text = movieInfo?.detail?.collect_num
        }

    }

    private fun bindDetail(detail: DetailX?) {
        detail?.let {
            subtitle = it.subtitle
            shareUrl = it.share_url
            tvScore.text = it.score
            // Both states are applied as they come from the server, without local counting.
            updateCollectState(it.is_collect == 1, true)
            setLikeIcon(it.is_like != 0)
            // The like flag is kept in the application's isInForeground field. onResume reads it
            // back to restore the icon, and onDestroy clears it.
            MediaApplication.getInstance()!!.isInForeground = it.is_like != 0
            movieName = it.name
            banner = it.banner
            // A non-empty read_to shows the last chapter read and relabels the button. The chapter
            // to open comes from read_chapter_id below.
            if (!TextUtils.isEmpty(it.read_to)) {
                tv_currentchapter.text = it.read_to
                tv_startreading.text = "继续阅读"
            }
            tvSeeTime.text = it.read_min
            // With a VIP tag, the name text is built with a 35 dp margin so it leaves room for the
            // tag image. Without one, the tag view is hidden and the plain name is used.
            if (isNotNullAndEmpty(it.vip_tag)) {
                val tagUrl = it.vip_tag!!
                GlideUtil.load(this@MovieDetailActivity, tagUrl, ivVip)
                tvMovieName.text = JUtils.setImageMargin(dp2px(35f, this@MovieDetailActivity), it.name, tvMovieName.textSize)
            } else {
                ivVip.visibility = View.GONE
                tvMovieName.text = it.name
            }
            readChapterId = it.read_chapter_id
            // Each banner icon is loaded only when present, and a tap hands its own yy2c value to
            // PushRouter for routing.
            if (it.info_ad.icon.isNotNullOrEmpty()) {
                val tagUrl = it.info_ad.icon
                GlideUtil.load(this@MovieDetailActivity, tagUrl, ivAd)
                ivAd.setOnClickListener {
                    PushRouter.handlePush(context = this@MovieDetailActivity, yy2c = detail.info_ad.yy2c.toString())
                }

            }
            if (it.info_tag.icon.isNotNullOrEmpty()) {
                val tagUrl = it.info_tag.icon
                GlideUtil.load(this@MovieDetailActivity, tagUrl, ivAdTag)
                ivAdTag.setOnClickListener {
                    PushRouter.handlePush(context = this@MovieDetailActivity, yy2c = detail.info_tag.yy2c.toString())
                }
            }

        }

    }

    /**
     * These three view callbacks each switch the status layout: loading, empty and content
     * respectively.
     */
    override fun detach() {
        statusLayout?.showLoading()
    }

    override fun getAttachedView() {
        statusLayout?.showEmpty()
    }

    override fun isAttached() {
        statusLayout?.showContent()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.detail_menu, menu)
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, and the like icon is refreshed from the application
        // flag set in bindDetail.
        putSpValue("isNeedFinish", 1)
        MobclickAgent.onPageStart("movieDetail")
        MobclickAgent.onResume(this)
        setLikeIcon((MediaApplication.getInstance()?.isInForeground)!!)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("movieDetail")
        MobclickAgent.onPause(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
        // Clears the like flag so a later detail screen does not start with a stale value, and
        // turns the ad flag back on.
        MediaApplication.getInstance()!!.isInForeground = false
        AppConfig.enableAdFlag = true

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Request code 1 is what startReader uses for both readers. The returned chapter
            // becomes the button's new target, and a missing chapterid extra keeps the current
            // value.
            if (requestCode == 1) {
                tv_currentchapter.text = data?.getStringExtra("chaptername")
                readChapterId = data?.getIntExtra("chapterid", readChapterId)!!
                tv_startreading.text = "继续阅读"
            }
        } catch (e: Exception) {

        }
    }

    private fun startReader(chapterId: Int) {
        AnalyticsTracker.trackReadingFromDetail()
        // Novels open BookReadingActivity with the chapter count. Other types open
        // PlayRollActivity with the share URL.
        if (movieType == 2) {
            val intent = Intent(this, BookReadingActivity::class.java)
            intent.putExtra("chapter_id", chapterId)
            intent.putExtra("novel_id", movieId)
            intent.putExtra("size", chapterCount)
            startActivityForResult(intent, 1)
        } else {
            val intent = Intent(this, PlayRollActivity::class.java)
            intent.putExtra("share_url", shareUrl)
            intent.putExtra("chapter_id", chapterId)
            intent.putExtra("movie_id", movieId)
            startActivityForResult(intent, 1)
        }
    }

}
