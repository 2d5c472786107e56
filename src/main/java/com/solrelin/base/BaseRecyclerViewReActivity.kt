/*
 * Implements the same paged-list pattern in an Activity, using SwipeRefreshLayout for
 * pull-to-refresh and BaseQuickAdapter's own load-more mechanism. initData(savedInstanceState)
 * first runs initContent, then sets the title and back button, wraps the refresh layout in a
 * StatusLayout, and installs the layout manager, decoration, adapter and listeners. After that it
 * calls initUi and initData() and makes the first "loading" request. The isLoadMore flag, set by
 * the load-more and refresh listeners before they call requestData, decides in onGetData and
 * showError whether a response appends to the list or replaces it. Each received item's id is also
 * accumulated in lastIds.
 */
package com.solrelin.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mvp.view.NovelListActivityView
import com.solrelin.R
import com.solrelin.data.entity.response.ReAuthorAndMovies
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout

/**
 * RecyclerView Activity 基类
 * 功能：
 * 1. 接入通用的 RecyclerView 分页加载与 SwipeRefreshLayout 下拉刷新
 * 2. 接入 [StatusLayout] 以实现统一的加载/错误/空态视图
 * 3. 标题栏与返回按钮
 */
abstract class BaseRecyclerViewReActivity<T, P> : BaseActivity(), NovelListActivityView<T> {

    /**
     * 子类约定提供的 Adapter 实例
     */
    private var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null

    /**
     * [StatusLayout] 缓存，用于切换加载/错误/空态
     */
    private var statusLayout: StatusLayout? = null

    /**
     * 判断是否属于翻页加载操作
     */
    protected var isLoadMore = false

    /**
     * 初始化视图及 RecyclerView 相关配置
     */
    override fun initData(savedInstanceState: Bundle?) {
        // initContent runs before any findViewById call here, so views with the ids tv_title,
        // iv_back, recyclerview and smartRefreshLayout must be reachable once it returns, or the
        // lookups below fail.
        initContent(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = getTitleText()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Wraps the SwipeRefreshLayout in a StatusLayout whose retry calls
        // retryRequest("loading"). No empty layout or empty-click handler is configured here.
        statusLayout = StatusLayout.Builder(findViewById<SwipeRefreshLayout>(R.id.smartRefreshLayout))
            .setOnRetryListener(object : OnRetryListener {
                override fun onRetry(view: View?) {
                    retryRequest("loading")
                }
            })
            .build()
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = createLayoutManager()
        if (createItemDecoration() != null) {
            findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(createItemDecoration()!!)
        }
        findViewById<SwipeRefreshLayout>(R.id.smartRefreshLayout).setColorSchemeResources(R.color.colorPrimary)
        // The adapter must exist before bindListeners, because both the load-more and click
        // listeners are attached to it.
        adapter = createAdapter()
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        bindListeners()
        initUi()
        initData()
        requestData("loading")
    }

    /**
     * 绑定 Adapter 加载更多、SwipeRefreshLayout 刷新事件与列表点击回调
     */
    private fun bindListeners() {
        // The adapter asks for more pages only when the subclass returns true from hasLoadMore.
        if (hasLoadMore()) {
            adapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    // The next offset is the current item count, read through onAllMarkedRead, so
                    // 40 items give page 40. Setting isLoadMore makes onGetData append the
                    // results.
                    page = onAllMarkedRead()!!.data.size
                    isLoadMore = true
                    requestData("load")
                }
            })
        }
        findViewById<SwipeRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            // A refresh resets both the offset and isLoadMore, so its response replaces the list.
            page = 0
            isLoadMore = false
            requestData("refresh")
        }
        adapter?.setOnItemClickListener { adapter, view, position ->
            onItemClick(position, view)
        }
    }

    /**
     * 接收列表数据，刷新或追加
     */
    override fun onGetData(list: List<T>) {
        // Each item must be a ReAuthorAndMovies for the cast to succeed. Its id is appended with a
        // trailing comma, so ids 3 and 7 turn "" into "3,7,". This method never clears lastIds, so
        // it grows across pages and refreshes.
        for ((index, value) in list.withIndex()) {
            lastIds += ((list[index]) as ReAuthorAndMovies).id.toString() + ","
        }
        // A load-more response is appended. A first or refresh response replaces the list when it
        // has items and shows the empty view when it has none; only this path stops the refresh
        // spinner.
        if (isLoadMore) {
            adapter?.addData(list)
        } else {
            if (list.isNotEmpty()) {
                adapter?.setNewData(list)
            } else {
                showEmpty()
            }
            stopRefreshing()
        }
        // The flag passed on is true for first and refresh responses and false for load-more
        // responses.
        checkLoadMoreEnd(list.size, isLoadMore.not())
    }

    /**
     * 取消刷新状态
     */
    private fun stopRefreshing() {
        var smartRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.smartRefreshLayout)
        if (smartRefreshLayout.isRefreshing) {
            smartRefreshLayout.isRefreshing = false
        }
    }

    private fun checkLoadMoreEnd(size: Int, isLoadMore: Boolean) {
        // Fewer than 20 items end load-more, and the second loadMoreEnd call passes the caller's
        // flag, which BaseQuickAdapter uses to decide whether the end footer is hidden. A full
        // page of 20 calls loadMoreComplete so the next page can be requested.
        if (size < pageSize) {
            adapter?.loadMoreEnd()
            adapter?.loadMoreEnd(isLoadMore)
        } else {
            adapter?.loadMoreComplete()
        }
    }

    /**
     * 加载更多失败或切换 StatusLayout 至错误态
     */
    override fun showError(message: String?, detail: String?) {
        // A failed load-more marks only the adapter footer as failed and keeps the loaded items. A
        // failed first or refresh request stops the spinner and shows the error view.
        if (isLoadMore) {
            adapter?.loadMoreFail()
        } else {
            stopRefreshing()
            statusLayout?.showError()
        }
    }

    /**
     * 将 [StatusLayout] 切换到加载态
     */
    override fun showLoading() {
        statusLayout?.showLoading()
    }

    /**
     * 隐藏 [StatusLayout] 的加载态
     */
    override fun hideLoading() {
        statusLayout?.hideLoading()
    }

    /**
     * 空列表态
     */
    override fun showEmpty() {
        statusLayout?.showEmpty()
    }

    /**
     * 列表 item 点击回调
     */
    abstract fun onItemClick(position: Int, view: View)

    /**
     * Messages are ignored by this base class.
     */
    override fun showMessage(msg: String) {
    }

    /**
     * 初始化各种 UI 组件
     */
    abstract fun initUi()

    /**
     * 创建列表的 RecyclerView LayoutManager
     */
    protected abstract fun createLayoutManager(): RecyclerView.LayoutManager

    /**
     * 可选的分割线配置，无分割线时返回 null
     */
    protected abstract fun createItemDecoration(): RecyclerView.ItemDecoration?

    /**
     * 创建列表共用的 Adapter
     */
    protected abstract fun createAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    /**
     * 初始化数据
     */
    protected abstract fun initData()

    /**
     * 已加载条目 id，以逗号拼接
     */
    protected var lastIds: String = ""
    /**
     * Called first in initData, before any view is looked up.
     */
    protected abstract fun initContent(savedInstanceState: Bundle?)


    /**
     * 根据参数发起首次或重复请求
     */
    protected abstract fun requestData(param: String)

    /**
     * 当请求失败时回调以便重新请求
     */
    protected abstract fun retryRequest(param: String)

    /**
     * 设置标题文本
     */
    protected abstract fun getTitleText(): String


    /**
     * 页面数量
     */
    protected var page = 0

    /**
     * 当前列表的 Adapter
     */
    protected fun onAllMarkedRead(): BaseQuickAdapter<T, BaseViewHolder>? {
        // Returns the adapter, which is null before initData has run createAdapter.
        return adapter
    }

    /**
     * 每页默认条数
     */
    protected val pageSize = 20

    /**
     * 是否有加载更多
     */
    abstract fun hasLoadMore(): Boolean

    /**
     * 初始请求参数快照
     */
    protected var requestParam: P? = null
}
