/*
 * Shows one album: its header details, a paged list of the movies in it and a footer of related
 * albums, and lets the user collect or share it. initView builds the status layout, movie adapter
 * and listeners, then creates the presenter, which loads the album detail. showAlbumDetail leads
 * into bindAlbumDetail, which builds the header and footer and asks for the first page of movies.
 * Later pages come through the adapter's load-more listener. The load-more flag, page offset and
 * collect status are shared fields that tie the presenter callbacks to the click handlers.
 */
package com.solrelin.ui.albumdetail

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI
import com.solrelin.adapter.AlbumMoviesAdapter
import com.solrelin.adapter.ReAlbumAdapter
import com.solrelin.base.BaseDataActivity
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.ScreenUtils
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.data.entity.CollectEvent
import com.solrelin.data.entity.response.AlbumDetailBeanResponse
import com.solrelin.data.entity.response.MovieInAlbumBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.databinding.ActivityAlbumdetailBinding
import com.solrelin.databinding.HeaderAlbumdetailBinding
import com.solrelin.ui.dialog.ConfirmWithImageDialog
import com.solrelin.ui.dialog.ShareDialog
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.moviedetail.AppbarChangeListener
import com.solrelin.util.AppUtils
import com.solrelin.util.AnimationHelper
import com.solrelin.util.AnalyticsTracker
import com.solrelin.widgets.ExpanTextView
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import com.solrelin.R
import org.greenrobot.eventbus.EventBus

class AlbumDetailActivity : BaseDataActivity<ActivityAlbumdetailBinding>(), AlbumDetailView {
    /**
     * Presenter callback for a page of movies. A load-more page is appended. Otherwise a non-empty
     * list replaces the adapter data, and an empty one goes to detach(). The size then decides
     * whether paging ends.
     */
    override fun showMovies(list: List<MovieInAlbumBean>) {
        if (loadingMore) {
            this.movieAdapter?.addData(list)
        } else {
            if (list.isNotEmpty()) {
                this.movieAdapter?.setNewData(list)
            } else {
                detach()
            }
        }
        updateLoadMoreState(list.size, !loadingMore)
    }

    override fun detach() {

    }

    /**
     * Created once in initPresenter; each call on it is null-safe, so clicks made before then do
     * nothing.
     */
    private var presenter: AlbumDetailPresenter? = null
    private var movieAdapter: AlbumMoviesAdapter? = null
    /**
     * Read from the "id" intent extra. Every detail, movie and collect request sends it.
     */
    private var albumId = 0
    /**
     * Set to true by the load-more listener. showMovies and showError read it to tell an appended
     * page from the first load.
     */
    private var loadingMore = false
    /**
     * 1 means collected, and any other value means not collected. It decides which request the
     * collect button sends.
     */
    private var collectStatus: Int = 0
    private var loadService: StatusLayout? = null
    /**
     * Used as an item offset, not a page number: the load-more listener sets it to the number of
     * movies already loaded.
     */
    private var page = 0
    private var headerView: View? = null
    /**
     * Footer holding the related-album list. It is attached only once paging has ended.
     */
    private var footerView: View? = null
    /**
     * Page length, and also the threshold: a page shorter than this ends paging.
     */
    private var pageSize = 5
    private var albumName = ""
    private var subTitle = ""
    private var shareUrl = ""
    private var banner = ""
    private var from = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_albumdetail
    }

    /**
     * Ends paging when the page is short. For example, 3 items with pageSize 5 calls loadMoreEnd
     * and attaches the footer, while 5 items only completes this load so another can follow.
     */
    private fun updateLoadMoreState(listSize: Int, showLoading: Boolean) {
        if (listSize < pageSize) {
            movieAdapter?.loadMoreEnd()
            movieAdapter?.setFooterView(footerView)
        } else {
            movieAdapter?.loadMoreComplete()
        }
    }

    /**
     * A result with status 1 counts as success. collectStatus becomes 1 only when the message is
     * exactly the collect-success text, and 2 otherwise.
     */
    override fun showCollectResult(collect: ResultMessage) {
        if (collect.status != null && collect.status == 1) {
            collectStatus = if (collect.message == "收藏成功") 1 else 2
            // The flag defaults to true and is stored as false on first success. So the image
            // dialog appears once, and later successes show a toast instead.
            if (getSpValue("show_collect_dialog", true) == true) {
                putSpValue("show_collect_dialog", false)
                val dialog = ConfirmWithImageDialog(
                    this,
                    ConfirmWithImageDialog.Type.COLLECT
                )
                dialog.show()
            } else {
                CommonUtils.showToast(this, collect.message)
            }
            updateCollectButton(collectStatus)
        } else {
            CommonUtils.showToast(this, collect.message)
        }
        // Posted after every result, successful or not.
        EventBus.getDefault().post(CollectEvent(true, 1))
    }

    override fun showAlbumDetail(albumDetail: AlbumDetailBeanResponse) {
        bindAlbumDetail(albumDetail)
    }

    /**
     * Sets the text button's label and background and the icon's image from one status value, so
     * both controls stay in step.
     */
    private fun updateCollectButton(status: Int) {
        findViewById<TextView>(R.id.tv_collect).setText(if (status == 1) R.string.collected else R.string.collect)
        findViewById<TextView>(R.id.tv_collect).setBackgroundResource(if (status == 1) R.drawable.bg_followed else R.drawable.bg_unfollow)
        findViewById<ImageView>(R.id.ivCollect).setImageResource(if (status == 1) R.mipmap.white_yishoucang else R.mipmap.white_shoucang)
    }


    /**
     * Runs once per detail response. It caches the share fields, builds a new header and footer,
     * and only then asks for the first page. This order means the footer exists before
     * updateLoadMoreState can attach it.
     */
    private fun bindAlbumDetail(response: AlbumDetailBeanResponse) {
        val movieCount = response.movies.size
        findViewById<TextView>(R.id.tvTitle).text = response.detail.name
        // On click this replaces the movie data with its first movieCount items, then hides the
        // expand row.
        findViewById<ConstraintLayout>(R.id.rl_expand).setOnClickListener {
            movieAdapter?.setNewData(movieAdapter?.data?.take(movieCount))
            findViewById<ConstraintLayout>(R.id.rl_expand).visibility = View.GONE
        }
        // This is the activity's binding. The local binding declared next shadows it for the rest
        // of the method.
        binding?.setDetail(response.detail)
        val binding = DataBindingUtil.inflate<HeaderAlbumdetailBinding>(
            layoutInflater,
            R.layout.header_albumdetail, null, false
        )
        headerView = binding.root
        shareUrl = response.detail.shareUrl
        albumName = response.detail.name
        subTitle = response.detail.subTitle
        banner = response.detail.banner
        val tvIntro = headerView?.findViewById<ExpanTextView>(R.id.tv_movie_type2)
        val ivArrow = headerView?.findViewById<ImageView>(R.id.iv_arrow)
        tvIntro?.setText(response.detail.intro)
        ivArrow?.setOnClickListener { tvIntro?.callOnClick() }
        // The expand callbacks keep the arrow in step with the text: getAttachedView rotates it
        // forward and isAttached rotates it back.
        tvIntro?.setListener(object : ExpanTextView.ExpandListener {
            override fun getAttachedView() {
                AnimationHelper.rotateForward(ivArrow!!)
            }

            override fun isAttached() {
                AnimationHelper.rotateBackward(ivArrow!!)
            }
        })
        tvIntro?.setLineCountChangeListener(object : ExpanTextView.LineCountChangeListener {
            override fun onLineCountChanged(lineCount: Int, line: TextView?) {
                // The arrow shows only when the intro has three or more lines.
                if (lineCount < 3) {
                    ivArrow?.visibility = View.GONE
                } else {
                    ivArrow?.visibility = View.VISIBLE
                }
            }
        })
        updateCollectButton(response.detail.is_collect)
        collectStatus = response.detail.is_collect
        binding.detail = response.detail
        footerView = layoutInflater.inflate(R.layout.footer_albumdetail, null)
        // Vertical scrolling is turned off, so the related list lays out inside the footer and
        // scrolls with the outer movie list.
        val layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically() = false
        }
        val rvRelative = footerView?.findViewById<RecyclerView>(R.id.rvRelativeAlbum)
        rvRelative?.layoutManager = layoutManager
        val margin = resources.getDimension(R.dimen.yy_dp_24).toInt()
        rvRelative?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds a bottom gap of yy_dp_24 under every related-album row.
                outRect.bottom = margin
            }
        })
        val relativeAdapter = ReAlbumAdapter(R.layout.item_albumlist, response.relevant.toMutableList())
        rvRelative?.adapter = relativeAdapter
        // Opens another instance of this screen for the tapped related album. It passes the id
        // under the same "id" key that initView reads.
        relativeAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(mContext, AlbumDetailActivity::class.java)
            intent.putExtra("id", response.relevant[position].id)
            startActivity(intent)
        }
        movieAdapter?.setHeaderView(headerView)
        presenter?.loadMoviesInAlbum(albumId, page, pageSize)
    }

    /**
     * Keeps the state of the loaded screen when a later page fails: it only completes the
     * load-more. If nothing has loaded yet, the error layout is shown, and its retry reloads the
     * whole detail.
     */
    override fun showError(error: String?, code: String?) {
        if (loadingMore) {
            movieAdapter?.loadMoreComplete()
        } else {
            loadService?.showError()
        }
    }

    override fun initView(bundle: Bundle?) {
        AnalyticsTracker.trackAlbumDetail()
        albumId = intent.getIntExtra("id", 0)
        from = intent.getStringExtra("from") ?: ""
        // Reports the push click only when the intent came from a push and carries a p_id other
        // than -1.
        if (from == "push") {
            val id = intent.getIntExtra("p_id", -1)
            openPushTarget(id)
        }
        loadService = StatusLayout.Builder(findViewById<LinearLayout>(R.id.ll_info))
            .setLoadingLayout(R.layout.layout_detail_loading)
            .setErrorLayout(R.layout.layout_detail_error)
            .setEmptyLayout(R.layout.layout_detail_empty)
            .setOnRetryListener(object : OnRetryListener {
                override fun onRetry(view: View) {
                    presenter?.loadAlbumDetail(albumId)
                }
            })
            .build()

        // The adapter is created before bindListeners, because the load-more listener is set on
        // it.
        initMovieList()
        AppUtils.setTransparentStatusBar(this)
        bindListeners()
        // initPresenter starts the first network request, so it runs after the views and listeners
        // are ready.
        initPresenter()
        onLoginSuccess()
    }

    /**
     * Sizes iv_shadow to the screen width with a 640:460 ratio. For example, width 1080 gives a
     * height of 1080*460/640 = 776 in integer division.
     */
    private fun onLoginSuccess() {
        val logoParams = findViewById<ImageView>(R.id.iv_shadow).getLayoutParams()
        logoParams.width = ScreenUtils.getScreenWidth(mContext)
        logoParams.height = logoParams.width * 460 / 640
        findViewById<ImageView>(R.id.iv_shadow).setLayoutParams(logoParams)

    }

    private fun initMovieList() {
        movieAdapter = AlbumMoviesAdapter(this, R.layout.item_movieinalbum, mutableListOf())
        // Opens the tapped movie using its movie_id and movies_type. A missing type falls back to
        // 0.
        movieAdapter?.setOnItemClickListener(
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                val movieId = movieAdapter?.data?.get(position)?.movie_id
                val type = movieAdapter?.data?.get(position)?.movies_type ?: 0
                AppUtils.openDetail(
                    mContext,
                    movieId!!, type
                )
            })
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = movieAdapter
    }

    /**
     * Creates and attaches the presenter only the first time, then always requests the album
     * detail.
     */
    private fun initPresenter() {
        if (this.presenter == null) {
            this.presenter = AlbumDetailPresenter(this)
            this.presenter?.attach(this)
        }
        this.presenter?.loadAlbumDetail(albumId)
    }

    private fun openPushTarget(id: Int) {
        if (id != -1) {
            CommonUtils.reportPushClick(id)
        }
    }

    private fun bindListeners() {
        movieAdapter?.setOnLoadMoreListener {
            // the number of loaded items is the offset of the next page
            page = movieAdapter!!.data.size
            loadingMore = true
            presenter?.loadMoviesInAlbum(albumId, page, pageSize)
        }
        // The icon forwards its tap to the text button, so the login check and the collect request
        // live in one place.
        findViewById<ImageView>(R.id.ivCollect).setOnClickListener {
            findViewById<TextView>(R.id.tv_collect).performClick()
        }
        findViewById<TextView>(R.id.tv_collect).setOnClickListener {
            if (AppUtils.isLoggedIn()) {
                AnalyticsTracker.trackCollectAlbum()
                // Sends 2 to un-collect when collectStatus is 1, and 1 to collect otherwise. The
                // result comes back through showCollectResult.
                presenter?.collectAlbum(if (collectStatus == 1) 2 else 1, albumId)
            } else {
                startActivity(Intent(mContext, LoginActivity::class.java))
            }
        }

        // The vertical offset is 0 when expanded and negative when scrolled up. The blur alpha
        // rises with it: an offset of -289 gives 0.5.
        findViewById<AppBarLayout>(R.id.appbarlayout).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
                findViewById<ImageView>(R.id.iv_picblur).alpha = -i / 578f
            })
        findViewById<AppBarLayout>(R.id.appbarlayout).addOnOffsetChangedListener(object :
            AppbarChangeListener() {
            // Collapsed shows the plain title in place of the info block. Expanded and every other
            // state show the info block. Each branch first checks that the views exist.
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.EXPANDED -> {
                        if (findViewById<CollapsingToolbarLayout>(R.id.ctl_layout) != null) {
                            if (findViewById<RelativeLayout>(R.id.rl_movieinfo) != null && findViewById<TextView>(
                                    R.id.tvTitle
                                ) != null
                            ) {
                                CommonUtils.setVisible(findViewById<RelativeLayout>(R.id.rl_movieinfo))
                                CommonUtils.setGone(findViewById<TextView>(R.id.tvTitle))
                            }
                        }
                    }
                    State.COLLAPSED -> {
                        if (findViewById<CollapsingToolbarLayout>(R.id.ctl_layout) != null) {
                            if (findViewById<RelativeLayout>(R.id.rl_movieinfo) != null && findViewById<TextView>(
                                    R.id.tvTitle
                                ) != null
                            ) {
                                CommonUtils.setGone(findViewById<RelativeLayout>(R.id.rl_movieinfo))
                                CommonUtils.setVisible(findViewById<TextView>(R.id.tvTitle))
                            }
                        }
                    }
                    else -> {
                        if (findViewById<CollapsingToolbarLayout>(R.id.ctl_layout) != null) {
                            if (findViewById<RelativeLayout>(R.id.rl_movieinfo) != null && findViewById<TextView>(
                                    R.id.tvTitle
                                ) != null
                            ) {
                                CommonUtils.setVisible(findViewById<RelativeLayout>(R.id.rl_movieinfo))
                                CommonUtils.setGone(findViewById<TextView>(R.id.tvTitle))
                            }
                        }
                    }
                }
            }
        })
        // Builds the share dialog from the share fields that bindAlbumDetail cached.
        findViewById<ImageView>(R.id.tvShare).setOnClickListener {
            AnalyticsTracker.trackShareAlbum()
            val dialog = ShareDialog(
                mContext,
                shareUrl,
                albumName,
                subTitle,
                banner,
                null,
                99
            )
            dialog.show()
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.detail_menu, menu)
        return true
    }

    /**
     * Starts the "albumdetail" page timing; onPause ends it with the same name, so the two stay
     * paired.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("albumdetail")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("albumdetail")
        MobclickAgent.onPause(this)
    }

    /**
     * Releases the share API instance tied to this activity when it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
    }
}
