/*
 * Shows a grid of limited-time free movies under a cover image with a running countdown. It
 * supports pull-to-refresh and load-more paging. initData builds the status layout, grid and
 * adapter, then starts the first request. The presenter calls back into showFreeList, showError,
 * detach and the loading hooks. The isRefresh flag is shared between the listeners and these
 * callbacks: it is true while a load-more is in flight and false for the first load or a refresh.
 * The flag decides whether results are appended or replace the list, and whether errors go to the
 * adapter or to the status layout.
 */
package com.solrelin.ui.free

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.FreeAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.ScreenUtils
import com.solrelin.data.entity.response.FreeResponse
import com.solrelin.data.entity.response.MovieFree
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.GridItemDecoration
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import kotlinx.android.synthetic.main.activity_free.*

class FreeActivity : BaseActivity(), FreeListView {

    override fun getLayoutId(): Int {
        return R.layout.activity_free
    }

    // On a load-more failure only the footer shows the failure and the loaded items stay.
    // Otherwise the refresh spinner stops and the whole screen switches to the error state.
    override fun showError(code: String?, message: String?) {
        if (isRefresh) {
            adapter?.loadMoreFail()
        } else {
            hideRefreshing()
            loadingLayout?.showError()
        }
    }

    //handler
    private val handler = Handler()
    private var countdownTask: Runnable
    private fun hideRefreshing() {
        smartRefreshLayout.isRefreshing = false
    }

    var adapter: FreeAdapter? = null

    private var time : String = ""
    private var presenter: FreeListPresenter? = null
    private var loadingLayout: StatusLayout? = null
    val pageSize: Int = 20
    var page = 0
    private var isFirstLoad = true

    // A page shorter than pageSize means there is nothing more to load. The second loadMoreEnd
    // call gets !isRefresh from showFreeList, so the flag is true for a first or refreshed page
    // and false for an appended one.
    private fun updateLoadMore(list: List<MovieFree>, isLoadMore: Boolean) {
        if (list.size < pageSize) {
            adapter?.loadMoreEnd()
            adapter?.loadMoreEnd(isLoadMore)
        } else {
            adapter?.loadMoreComplete()
        }
    }
    var lastTime: Long = 0L
        private set

    fun setCountdown(c: Long) {
        lastTime = c
    }

    fun setFirstLoad(value: Boolean) {
        isFirstLoad = value
    }

    private fun showMovie(cover: String, time: String?) {
        val layoutParams = moviepic.layoutParams
        layoutParams.width = ScreenUtils.getScreenWidth(mContext)
        // This keeps a 640:460 aspect ratio. For example, a screen 1080 px wide gives a height of
        // 1080*460/640 = 776 px after integer division.
        layoutParams.height = layoutParams.width * 460 / 640
        GlideUtil.load(this@FreeActivity, cover, moviepic, RequestOptions().override(layoutParams.width, layoutParams.height))
        // The time string must parse as a Long, because it seeds the countdown before the first
        // tick is posted.
        this.time = time!!
        lastTime = this@FreeActivity.time.toLong()
        handler.post(countdownTask)
    }

    // On the first load or a refresh, the cover and countdown are set up only while isFirstLoad is
    // still true. An empty list shows the empty state through detach instead of clearing the
    // adapter.
    override fun showFreeList(mList: FreeResponse) {
        if (isRefresh) {
            adapter?.addData(mList.list!!)
        } else {
            if (isFirstLoad) {
                showMovie(mList.cover!!, mList.time)
            }
            if (mList.list!!.isNotEmpty()) {
                adapter?.setNewData(mList.list!!)
            } else {
                detach()
            }
            hideRefreshing()
        }
        updateLoadMore(mList.list!!, !isRefresh)
    }

    private var isRefresh = false
    init {
        // Each tick subtracts one from lastTime and splits the formatted duration on ":" into
        // hour, minute and second views. It posts itself again after 1000 ms only while lastTime
        // is above zero. For example, starting from 2, the first tick shows 1 and reposts, and the
        // second shows 0 and stops.
        countdownTask = object : Runnable {
            override fun run() {
                setCountdown(lastTime.minus(1))
                val duration = CommonUtils.formatDuration(lastTime).split(":")
                tv_hour.text = duration[0]
                tv_minute.text = duration[1]
                tv_second.text = duration[2]
                if (lastTime > 0) {
                    handler.postDelayed(this, 1000)
                }
            }
        }
    }

    override fun detach() {
        loadingLayout?.showEmpty()
        smartRefreshLayout.isRefreshing = false
    }

    override fun initData(extras: Bundle?) {
        AnalyticsTracker.trackFreeLimit()
        toolbar_title.text = "限时免费"
        toolbar.title = ""
        setSupportActionBar(toolbar)
        loadingLayout = StatusLayout.Builder(root)
                .setOnRetryListener(object : OnRetryListener {
                    override fun onRetry(v: View) {
                        presenter?.loadFreeList(page, pageSize, "loading")
                    }
                }).build()
        toolbar.setNavigationOnClickListener { onBackPressed() }
        recyclerview.layoutManager = GridLayoutManager(mContext, 2)
        recyclerview.addItemDecoration(GridItemDecoration.Builder(this@FreeActivity)
                .setDividerSize(DensityUtil.dpToPx(12F))
                .setVerticalWidth(12)
                .build())
        val list = ArrayList<MovieFree>()
        adapter = FreeAdapter(R.layout.item_freemovie, list)
        recyclerview.adapter = adapter
        smartRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        initListeners()
        requestData("loading")
    }

    private fun initListeners() {
        // A refresh clears isFirstLoad so the cover and countdown are not set up again, and it
        // restarts from page 0.
        smartRefreshLayout.setOnRefreshListener {
            isRefresh = false
            setFirstLoad(false)
            page = 0
            requestData("refresh")
        }
        adapter?.setOnLoadMoreListener({
            isRefresh = true
            // page is set to the number of items already loaded, not to a page index. With 20
            // items shown, the next request passes 20.
            page = adapter?.data!!.size
            presenter?.loadFreeList(page, pageSize, "load")
        }, recyclerview)
        adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            AppUtils.Helper.openDetail(mContext, adapter?.getItem(position)?.movie_id!!, adapter?.getItem(position)?.movies_type ?: 0)
        }
        // The cover opens the detail of the first item in the list, so it relies on the list
        // holding at least one item.
        moviepic.setOnClickListener {
            AppUtils.Helper.openDetail(mContext, adapter!!.data.get(0).movie_id!!, adapter!!.data.get(0).movies_type ?: 0)
        }
    }

    // The presenter is created and attached only once. Later calls reuse it, and the retry
    // listener calls it directly with the "loading" type.
    private fun requestData(type: String) {
        if (presenter == null) {
            presenter = FreeListPresenter(this)
            presenter?.attach(this)
        }
        presenter?.loadFreeList(page, pageSize, type)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing all pending posts stops the countdown from touching views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        presenter?.detach()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("free")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("free")
        MobclickAgent.onPause(this)
    }

    override fun showLoading() {
        loadingLayout?.showLoading()
    }

    override fun hideLoading() {
        loadingLayout?.showContent()
    }
}
