/*
 * Shows the limited-time free movie list as a two-column grid under a header image with a live
 * countdown, fed by a FreePresenter through the FreeListView callbacks. Three fields steer every
 * response: loadingMore separates appended pages from first loads and refreshes, needHeader
 * decides whether the header and countdown are rebuilt, and page is the value sent with the next
 * request. loadData must run first, because it builds the status layout, grid and adapter that the
 * listeners and callbacks touch.
 */
package com.solrelin.ui.fragment

import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.FreeAdapter
import com.solrelin.base.BaseFragment
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.ScreenUtils
import com.solrelin.data.entity.response.FreeResponse
import com.solrelin.data.entity.response.MovieFree
import com.solrelin.ui.free.FreeListView
import com.solrelin.ui.free.FreePresenter
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.GridItemDecoration
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import kotlinx.android.synthetic.main.fragment_free.*

class FreeFragment : BaseFragment(), FreeListView {

    private var time = ""
    var remainingTime: Long = 0 //剩余时间（秒数）
    val pageSize = 20
    // Sent as the presenter's page argument: 0 on first load and refresh, but on load-more it is
    // the number of rows already shown (20, 40, ...), so it works as an item offset rather than a
    // page index.
    var page = 0
    // Only pull-to-refresh sets this to false, so a refresh leaves the header image and the
    // running countdown as they are.
    var needHeader = true
    // Set only by the load-more listener and cleared by refresh; the callbacks read it to choose
    // between appending rows and replacing the list.
    private var loadingMore = false

    var adapter: FreeAdapter? = null
    private var presenter: FreePresenter? = null
    private var statusLayout: StatusLayout? = null

    // Called both by the presenter and by showFreeList when a first load or refresh returns no
    // items: it shows the empty state and ends the refresh spinner.
    override fun detach() {
        statusLayout?.showEmpty()
        smartRefreshLayout.isRefreshing = false
    }

    // The no-argument constructor binds it to the looper of the thread that builds the fragment,
    // and countdownTask updates views directly on it.
    private val handler = Handler()

    override fun isAttached() {
        statusLayout?.showContent()
    }

    // A failed load-more only marks the footer as failed and keeps the rows already shown; any
    // other failure stops the spinner and shows the error state.
    override fun showError(message: String?, code: String?) {
        if (loadingMore) adapter?.loadMoreFail()
        else {
            stopRefresh()
            statusLayout?.showError()
        }
    }

    override fun getAttachedView() {
        statusLayout?.showLoading()
    }

    // Load-more pages are appended even when empty; first loads and refreshes replace the list,
    // and an empty result shows the empty state instead of clearing rows.
    override fun showFreeList(mList: FreeResponse) {
        if (loadingMore) adapter?.addData(mList.list)
        else {
            if(needHeader) {
                setHeaderData(mList.cover, mList.time)
            }
            if(mList.list.isNotEmpty()) {
                adapter?.setNewData(mList.list)
            }else {
                detach()
            }
            stopRefresh()
        }
        updateLoadMoreState(mList.list, !loadingMore)
    }

    private fun setHeaderData(cover: String?, timer: String?) {
        moviepic.layoutParams.width = ScreenUtils.getScreenWidth(baseContext)
        // Keeps a 640:460 aspect; on a 1080 px wide screen the height is 1080 * 460 / 640 = 776
        // after integer division.
        moviepic.layoutParams.height = moviepic.layoutParams.width * 460 / 640
        GlideUtil.load(requireActivity(), cover ?: "", moviepic, RequestOptions().override(moviepic.layoutParams.width,moviepic.layoutParams.height))
        // timer must be non-null and parse as whole seconds, or the !! or toLong throws.
        time = timer!!
        remainingTime = time.toLong()
        handler.post(countdownTask)
    }

    private val countdownTask = object : Runnable {
        override fun run() {
            // The decrement comes before display, so a server value of 5 shows 4, 3, 2, 1, 0 one
            // second apart, and no tick is posted after 0.
            remainingTime--
            val split = CommonUtils.formatDuration(remainingTime).split(":")
                tv_hour.text = split[0]
                tv_minute.text = split[1]
                tv_second.text = split[2]

            if (remainingTime > 0) {
                handler.postDelayed(this, 1000)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_free

    override fun loadData() {
        AnalyticsTracker.trackFreeLimit()

        toolbar_title.text = "限时免费"
        toolbar.title = ""

        statusLayout = StatusLayout.Builder(root)
            .setOnRetryListener(object : OnRetryListener {
                override fun onRetry(v: View?) {
                    presenter?.loadFreeList(page, pageSize, "loading")
                }
            }).build()

        recyclerview.layoutManager = GridLayoutManager(baseContext,2)
        recyclerview.addItemDecoration(GridItemDecoration.Builder(requireActivity())
            .setHorizontalHeight(DensityUtil.dpToPx(12f))
            .setVerticalWidth(12).build())
        adapter = FreeAdapter(R.layout.item_freemovie, ArrayList())
        recyclerview.adapter = adapter

        smartRefreshLayout.setColorSchemeResources(R.color.colorPrimary)

        // Must follow the adapter's creation, because the listeners attach through adapter?. and
        // would be skipped silently on a null adapter.
        setupListeners()
        requestData("loading")
    }

    // Creates and attaches the presenter only on the first call, then requests the current page.
    private fun requestData(type: String) {
        if(presenter == null){
            presenter = FreePresenter(this)
            presenter?.attach(this)
        }
        presenter?.loadFreeList(page, pageSize, type)
    }

    // A response shorter than pageSize (for example 13 of 20) ends load-more, while a full page
    // marks it complete so that scrolling can request more.
    private fun updateLoadMoreState(list: List<MovieFree>, hasNext: Boolean) {
        if (list.size < pageSize) {
            adapter?.loadMoreEnd()
            adapter?.loadMoreEnd(hasNext)
        }
        else adapter?.loadMoreComplete()
    }

    private fun stopRefresh() {
        smartRefreshLayout.isRefreshing = false
    }

    private fun setupListeners() {

        smartRefreshLayout.setOnRefreshListener (object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadingMore = false
                needHeader = false
                page = 0
                requestData("refresh")
            }
        })


        adapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadingMore = true
                page = adapter?.data!!.size
                presenter?.loadFreeList(page, pageSize, "load")
            }
        }, recyclerview)

        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                AppUtils.Helper.openDetail(baseContext,this@FreeFragment.adapter?.getItem(position)?.movie_id!!,this@FreeFragment.adapter?.getItem(position)?.movies_type?:0)
            }
        })

        moviepic.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Opens the first list row's detail, so it needs the adapter to hold at least one
                // item.
                AppUtils.Helper.openDetail(baseContext,adapter!!.data[0].movie_id,adapter!!.data[0].movies_type?:0)
            }

        })
    }

    override fun onDestroyView() {
        // Drops pending countdown ticks before the views they update go away.
        handler.removeCallbacks(countdownTask)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending Handler message before detaching the presenter.
        handler.removeCallbacksAndMessages(null)
        presenter?.detach()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("free")
        MobclickAgent.onResume(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("free")
        MobclickAgent.onPause(requireActivity())
    }
}
