/*
 * Displays search results for the keyword passed in the launching intent under "key", as a paged
 * list driven by SearchResultPresenter through the SearchResultView callbacks. initData sends the
 * first search and then wires the refresh, search, load-more and item-click listeners. The shared
 * fields page and loadingMore decide whether a reply replaces the list or is appended to it. When
 * a first page or refresh comes back empty, detach switches to a scroll view with an empty state
 * plus guess-like and hot-movie grids. For a logged-in user, the empty state's button fetches a
 * SearchConfig and shows a web page whose matching links can be reported through a confirm dialog,
 * after which the activity opens MyFollowTabActivity and finishes.
 */
package com.solrelin.ui.search.searchresult

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.GuessULikeAdapter
import com.solrelin.adapter.SearchRHotAdapter
import com.solrelin.adapter.SearchResultAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.FeatureAndData
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.SearchConfig
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.SearchGuessUBean
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.me.myfollow.MyFollowTabActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.DensityUtil
import com.solrelin.util.Logger
import com.solrelin.widgets.GridItemDecoration
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout

class SearchResultActivity : BaseActivity(), SearchResultView {

    /**
     * An empty list changes nothing; otherwise the group is shown and the two-column grid is
     * filled.
     */
    override fun showGuessLike(likeList: List<SearchGuessUBean>) {
        if (likeList.isNotEmpty()){
            findViewById<Group>(R.id.group_guesslike).visibility = View.VISIBLE
            // Vertical scrolling is switched off so the grid never scrolls by itself and moves
            // only with its parent.
            val manager: GridLayoutManager = object : GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            val adapter = GuessULikeAdapter(R.layout.item_searchr_guessmovie, likeList)
            // detach can run on every empty result, so the decoration is added only when none
            // exists; otherwise each call would stack another 12dp spacing.
            if (findViewById<RecyclerView>(R.id.recyclerview_guesslike).itemDecorationCount == 0) {
                findViewById<RecyclerView>(R.id.recyclerview_guesslike).addItemDecoration(
                        GridItemDecoration.Builder(mContext).setVerticalWidth(DensityUtil.dpToPx(12f))
                                .setHorizontalHeight(DensityUtil.dpToPx(12f))
                                .build())
            }
            findViewById<RecyclerView>(R.id.recyclerview_guesslike).layoutManager = manager
            findViewById<RecyclerView>(R.id.recyclerview_guesslike).adapter = adapter
            // position indexes likeList, the same list given to the adapter; a null movies_type
            // opens the detail with type 0.
            adapter.setOnItemClickListener { adapter, view, position ->
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_SEARCH_NO_LIKE, likeList[position].id, ""))
                AppUtils.openDetail(mContext,likeList[position].id,likeList[position].movies_type?:0)
            }
        }
    }

    /**
     * Reached after a confirmed report: shows the server message, opens MyFollowTabActivity with
     * extra "to" = 1 and finishes, so Back does not return to this search.
     */
    override fun showReportResult(likeCollectBean: ResultMessage) {
        showToastText(likeCollectBean.message)
        val intent = Intent(mContext, MyFollowTabActivity::class.java)
        intent.putExtra("to", 1)
        startActivity(intent)
        finish()
    }

    override fun showHotMovies(hotList: List<MovieBaseInfoBean>) {
        if (hotList.isNotEmpty()) {
            findViewById<Group>(R.id.group_hot).visibility = View.VISIBLE
            // Same as the guess-like grid but with three columns; the detail call below passes an
            // extra 1 that the guess-like click does not.
            val manager: GridLayoutManager = object : GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            val adapter = SearchRHotAdapter(R.layout.item_searchr_hotmovie, hotList)
            if (findViewById<RecyclerView>(R.id.recyclerview_hot).itemDecorationCount == 0) {
                findViewById<RecyclerView>(R.id.recyclerview_hot).addItemDecoration(
                        GridItemDecoration.Builder(mContext).setVerticalWidth(DensityUtil.dpToPx(12f))
                                .setHorizontalHeight(DensityUtil.dpToPx(12f))
                                .build())
            }
            findViewById<RecyclerView>(R.id.recyclerview_hot).layoutManager = manager
            findViewById<RecyclerView>(R.id.recyclerview_hot).adapter = adapter
            adapter.setOnItemClickListener { adapter, view, position ->
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_SEARCH_NO_HOT, hotList[position].movie_id, ""))
                AppUtils.openDetail(mContext, hotList[position].movie_id, hotList[position].movies_type, 1)
            }
        }
    }

    /**
     * Current query; set from the intent in initData and replaced by startSearch, so it must not
     * be read before initData runs.
     */
    private lateinit var keyword: String
    /**
     * Offset sent to the presenter, not a page index: 0 for a fresh query, otherwise the row count
     * already shown, e.g. 20 after one full page.
     */
    private var page: Int = 0
    /**
     * Rows asked for per request; a reply shorter than this ends paging.
     */
    private val pageSize: Int = 20
    /**
     * True only while a load-more request is pending; showSearchResults and showError use it to
     * choose between appending and replacing.
     */
    private var loadingMore: Boolean = false
    private var adapter: SearchResultAdapter? = null
    private var presenter: SearchResultPresenter? = null
    /**
     * Status layout built on the web view group; it switches between loading, empty, error and
     * content states.
     */
    private var emptyLayout: StatusLayout? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_searchresult
    }

    /**
     * Order matters: the adapter is created before onAllMarkedRead, which attaches listeners to it
     * through !!.
     */
    override fun initData(bundle: Bundle?) {
        keyword = intent.getStringExtra("key")
        // The empty view's button runs ReportClickListener, which handles both the login check and
        // the request flow.
        emptyLayout = StatusLayout.Builder(findViewById(R.id.group_webview))
                .setTextColor(R.color.textcolorinyellowbg)
                .setEmptyClickViewVisible(true)
                .setButtonText("一键求片")
                .setEmptyImage(R.mipmap.nosearch)
                .setEmptyText("搜索不到相关内容")
                .setEmptyLayout(R.layout.layout_collect_empty)
                .setOnRetryListener(ReportClickListener(this))
                .build()
        findViewById<EditText>(R.id.etSearchInput).setText(keyword)
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(mContext)
        adapter = SearchResultAdapter(R.layout.item_typemovie, ArrayList())
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        findViewById<SwipeRefreshLayout>(R.id.smartRefreshLayout).setColorSchemeResources((R.color.colorPrimary))
        loadData()
        onAllMarkedRead()
    }

    /**
     * Called only after loadSearchConfig succeeds: shows content instead of the empty state, sets
     * the header text and its height from config.height in dp, then loads config.search_url.
     */
    private fun showResultView(config: SearchConfig) {
        emptyLayout?.showContent()
        findViewById<TextView>(R.id.tvSearchResult).text = config.text
        val params = findViewById<TextView>(R.id.tvSearchResult).layoutParams
        params.height = CommonUtils.dpToPx(this, config.height)
        findViewById<TextView>(R.id.tvSearchResult).layoutParams = params
        // Stops parent views from intercepting the web view's touches so the page can scroll;
        // returning false lets the WebView still process the event.
        findViewById<WebView>(R.id.webView).setOnTouchListener { v, event ->
            (v as WebView).requestDisallowInterceptTouchEvent(true)
            return@setOnTouchListener false
        }
        val webSettings: WebSettings = findViewById<WebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.domStorageEnabled = true
        Logger.logError(config.toString())
        val url = config.search_url
        findViewById<WebView>(R.id.webView).loadUrl(url)
        // 打开链接时不调用系统浏览器， 而是在网页视图中显示
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Logger.logError("webview:$url")
                // A link containing config.containurl is not opened; its full URL goes to the
                // confirm dialog and on to reportMovie. Any other link loads in this view. Both
                // branches return true, so the system never handles the navigation.
                return if (url.contains(config.containurl)) {
                    showRequestMovieDialog(url)
                    true
                } else {
                    view.loadUrl(url)
                    true
                }
            }
        }
    }

    /**
     * Wires the screen's listeners; called once from initData, after the first search is sent.
     */
    private fun onAllMarkedRead() {
        findViewById<ImageView>(R.id.iv_nav_back).setOnClickListener { finish() }

        // Pull-to-refresh restarts the current keyword at offset 0 in "refresh" mode, clearing
        // loadingMore so the reply replaces the list.
        findViewById<SwipeRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            loadingMore = false
            page = 0
            presenter?.search(keyword, pageSize, page, "refresh")
        }
        findViewById<ImageView>(R.id.iv_search).setOnClickListener { startSearch() }
        // The keyboard search action reuses the search icon's click path; returning false leaves
        // the editor's default handling in place.
        findViewById<EditText>(R.id.etSearchInput).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                findViewById<ImageView>(R.id.iv_search).performClick()
            }
            return@setOnEditorActionListener false
        }
        adapter?.setEnableLoadMore(true)
        // Each load-more asks for the rows after those already shown, e.g. offset 40 when 40 rows
        // are listed, and sets loadingMore so the reply is appended.
        adapter?.setOnLoadMoreListener({
            loadingMore = true
            page = adapter!!.data.size
            presenter?.search(keyword, pageSize, page, "load")
        }, findViewById(R.id.recyclerview))
        // The cast relies on every row being a MovieBaseInfoBean, as only such lists are given to
        // this adapter here.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val bean = this@SearchResultActivity.adapter!!.data[position] as MovieBaseInfoBean
            AppUtils.openDetail(this@SearchResultActivity, bean.movie_id, bean.movies_type, 1)
        }
    }

    /**
     * movieName receives the intercepted URL, not a title; "是" sends it to reportMovie, while "否"
     * only closes the dialog.
     */
    private fun showRequestMovieDialog(movieName: String) {
        AlertDialog.Builder(mContext,R.style.BDAlertDialog)
                .setPositiveButton("是") { dialog, _ ->
                    presenter?.reportMovie(movieName)
                    dialog.dismiss()
                }
                .setNegativeButton("否", DismissClickListener)
                .setMessage("是否为需求影片?")
                .show()
    }

    /**
     * Blank input does nothing; otherwise the text becomes the keyword, is stored in search
     * history and is searched from offset 0.
     */
    private fun startSearch() {
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.etSearchInput).text.toString())) {
            keyword = findViewById<EditText>(R.id.etSearchInput).text.toString()
            DBTool.instance.addSearchHistory(keyword)
            // a new keyword starts over from the first page
            loadingMore = false
            page = 0
            presenter?.search(keyword, pageSize, page, "loading")
        }
    }

    /**
     * Creates and attaches the presenter only once, then searches with the current keyword and
     * page.
     */
    private fun loadData() {
        if (presenter == null) {
            presenter = SearchResultPresenter()
            presenter?.attach(this)
        }
        presenter?.search(keyword, pageSize, page, "loading")
    }

    /**
     * Holds no state, so one shared instance serves every dialog.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Hides the status layout's loading view; getAttachedView below shows it.
     */
    override fun isAttached() {
        emptyLayout?.hideLoading()
    }

    override fun getAttachedView() {
        emptyLayout?.showLoading()
    }

    /**
     * Hides the result list, clears its rows and shows the scroll view with the empty view (一键求片)
     * and the fallback lists. Guess-like and hot movies are requested only from here.
     */
    override fun detach() {
        CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_SEARCH_NO, FeatureAndData.COMMON, ""))
        findViewById<SwipeRefreshLayout>(R.id.smartRefreshLayout).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.nestedscrollview).visibility = View.VISIBLE
        adapter?.setNewData(arrayListOf())
        emptyLayout?.showEmpty()
        presenter?.loadGuessLike()
        presenter?.loadHotMovies()
    }

    /**
     * A failed load-more only stops the footer and keeps the shown rows; a failed first page or
     * refresh stops the spinner and shows the error state.
     */
    override fun showError(message: String?, detail: String?) {
        if (loadingMore) {
            adapter?.loadMoreComplete()
        } else {
            hideRefreshing()
            emptyLayout?.showError()
        }
    }

    override fun showSearchResults(movieBaseInfoBeanList: List<MovieBaseInfoBean>) {
        if (loadingMore) {
            // Appends even an empty page; the end of paging is handled by updateLoadMoreState
            // below.
            adapter?.addData(movieBaseInfoBeanList)
        } else {
            if (movieBaseInfoBeanList.isNotEmpty()) {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_SEARCH_RSULT, FeatureAndData.COMMON, ""))
                findViewById<SwipeRefreshLayout>(R.id.smartRefreshLayout).visibility = View.VISIBLE
                findViewById<NestedScrollView>(R.id.nestedscrollview).visibility = View.GONE
                adapter?.setNewData(movieBaseInfoBeanList)
            } else {
                // An empty first page or refresh switches to the no-result screen.
                detach()
            }
            hideRefreshing()
        }
        // Example: a first page of 20 keeps load-more open; a later page of 7 is appended and ends
        // paging, since 7 < pageSize.
        updateLoadMoreState(movieBaseInfoBeanList.size, !loadingMore)
    }

    private fun hideRefreshing() {
        findViewById<SwipeRefreshLayout>(R.id.smartRefreshLayout).setRefreshing(false)
    }


    /**
     * Fewer rows than pageSize means the last page was reached; hasHeader is true for a first page
     * or refresh and false after a load-more.
     */
    private fun updateLoadMoreState(listSize: Int, hasHeader: Boolean) {
        if (listSize < pageSize) {
            adapter?.loadMoreEnd()
            adapter?.loadMoreEnd(hasHeader)
        } else {
            adapter?.loadMoreComplete()
        }
    }

    override fun onResume() {
        super.onResume()
        // Start and end use the same page name in onResume and onPause, so the tracked page time
        // spans only the visible period.
        MobclickAgent.onPageStart("searchResult")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("searchResult")
        MobclickAgent.onPause(this)
    }


    /**
     * Keeps the activity to reach its private fields; a user who is not logged in is sent to
     * LoginActivity and nothing else happens.
     */
    class ReportClickListener(private val activity: SearchResultActivity) : OnRetryListener {
        override fun onEmptyClick(view: View) {
            if (!AppUtils.isLoggedIn()) {
                activity.startActivity(Intent(activity.mContext, LoginActivity::class.java))
            } else {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_SEARCH_NO_REPORT, FeatureAndData.COMMON, ""))
                // Hides both fallback grids and stretches the loading container to fill its
                // parent, so the loading view stands alone while the config loads.
                activity.findViewById<Group>(R.id.group_hot).visibility = View.GONE
                activity.findViewById<Group>(R.id.group_guesslike).visibility = View.GONE
                val params = activity.findViewById<RelativeLayout>(R.id.rl_loading).layoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                activity.findViewById<RelativeLayout>(R.id.rl_loading).layoutParams = params
                activity.emptyLayout?.showLoading()
                AnalyticsTracker.trackReportMovie()
                // refresh reports success; config is dereferenced with !! only in that case, and a
                // failure shows a toast instead.
                activity.presenter?.loadSearchConfig(activity.keyword) { refresh, config ->
                    if (refresh) {
                        activity.showResultView(config!!)
                    } else {
                        CommonUtils.showToast(activity, "网络异常")
                    }
                }
            }
        }
    }
}
