/*
 * Builds a paged list screen inside a fragment. loadData finds the refresh layout and the
 * RecyclerView, wraps the refresh layout in a StatusLayout, and installs the layout manager,
 * decoration and adapter supplied by subclass hooks. It then runs the subclass init hooks and
 * makes the first "loading" request. Pull-to-refresh resets page to 0 and load-more sets it to the
 * current item count, and both then call requestData. Results come back through showData, which
 * replaces the list when page is 0 and appends otherwise, while showError and showEmpty switch the
 * status view. The page field is the shared state that tells each callback whether a response
 * belongs to a refresh or to a further page.
 */
package com.solrelin.base

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mvp.view.NovelListView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.solrelin.R
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout

/**
 * Fragment 列表基类（V2）
 * 功能：
 * 1. 接入通用的 RecyclerView 分页加载与 Smart 下拉刷新
 * 2. 接入 [StatusLayout] 以实现统一的加载/错误/空态视图
 * 3. RecyclerView 相关配置
 */
abstract class BaseRecyclerViewFragmentV2<T, P> : BaseFragment(), NovelListView<T> {

    /**
     * 与列表同组件内联的 RefreshLayout 与 RecyclerView 引用
     */
    protected lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Both views are assigned only in loadData, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var recyclerview: RecyclerView

    /**
     * 子类约定提供的 Adapter 实例
     */
    private var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null
    /**
     * Returns null until loadData has called createAdapter.
     */
    fun getAdapter() = adapter

    /**
     * [StatusLayout] 缓存，用于切换加载/错误/空态
     */
    private var statusLayout: StatusLayout? = null

    /**
     * 分页索引与请求参数快照
     */
    protected var page = 0
    /**
     * page is an item offset rather than a page number: load-more sets it to the count already
     * shown, for example 40 after two full pages of 20, and 0 always means the first page.
     */
    protected var requestParam: P? = null

    private var lastPosition = -1

    /**
     * 空态提示按钮的控件 id，可按需覆写
     */
    open val emptyButtonId = R.id.bt_status_empty_click

    /**
     * 空态提示行为回调，由子类补充
     */
    open val emptyClickListener: ((view: View?) -> Unit)? = null

    /**
     * 初始化完成后调用，便于子类执行后续动作
     */
    protected open fun onAfterInit() {}

    /**
     * 初始化视图及 RecyclerView 相关配置
     */
    override fun loadData() {
        // Any exception from the view lookups or the subclass hooks is caught and logged, so setup
        // stops at the failing step and the fragment keeps whatever was configured before it.
        try {

            refreshLayout = mRootView.findViewById(R.id.refreshLayout)
            recyclerview = mRootView.findViewById(R.id.recyclerview)
            setupViews()
            // The StatusLayout wraps refreshLayout, so its loading, error and empty views take the
            // place of the refresh area. Retry re-requests with "loading", and an empty-button
            // click does nothing while emptyClickListener is null.
            statusLayout = StatusLayout.Builder(refreshLayout)
                .setEmptyLayout(emptyLayoutResId)
                .setEmptyClickViewId(emptyButtonId)
                .setOnRetryListener(object : OnRetryListener {
                    override fun onRetry(view: View?) {
                        retryRequest("loading")
                    }

                    override fun onEmptyClick(view: View?) {
                        emptyClickListener?.invoke(view)
                    }
                })
                .build()
            recyclerview.layoutManager = createLayoutManager()

            if (createItemDecoration() != null) {
                recyclerview.addItemDecoration(createItemDecoration()!!)
            }
            // The adapter must exist before bindRefreshListeners, because the click listener is
            // attached to it and load-more reads adapter!!.data.
            adapter = createAdapter()
            recyclerview.adapter = adapter
            bindRefreshListeners()
            // Order matters: subclass data and listeners are set up first, then the first request
            // is issued, and onAfterInit runs only once that request has been started.
            initData()
            initListeners()
            requestData("loading")
            onAfterInit()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("initPresenter", e.message)
        }
    }

    /**
     * Delegates to navigateToLogin.
     */
    override fun onLoginInvalid() {
        //登录失效
        navigateToLogin()

    }

    /**
     * 找到刷新控件与列表后立即调用一次
     */
    protected abstract fun setupViews()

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
    abstract fun initData()

    /**
     * 初始化监听
     */
    protected abstract fun initListeners()

    /**
     * 根据参数发起首次或重复请求
     */
    protected abstract fun requestData(param: String)

    /**
     * 当请求失败时回调以便重新请求
     */
    protected abstract fun retryRequest(param: String)

    /**
     * 空态视图资源 id，默认使用复用空态布局
     */
    open val emptyLayoutResId: Int
        get() = R.layout.layout_status_layout_manager_empty

    /**
     * 列表 item 点击回调
     */
    abstract fun onItemClick(position: Int, view: View)

    /**
     * 每页条数
     */
    protected val pageSize = 20

    private var pagingEnabled = true
    /**
     * Defaults to the pagingEnabled field, which is true and never changed here; a subclass
     * overriding it with false suppresses the empty view in showEmpty.
     */
    protected open val isPagingEnabled: Boolean
        get() = pagingEnabled

    /**
     * 绑定 SmartRefreshLayout 的加载/刷新事件与列表点击回调
     */
    private fun bindRefreshListeners() {
        // Resetting page to 0 makes showData replace the list rather than append to it.
        refreshLayout.setOnRefreshListener {
            page = 0
            requestData("refresh")
            // 3 秒后收起刷新状态
            refreshLayout.finishRefresh(3000)
        }
        refreshLayout.setOnLoadMoreListener {
            // Uses the number of items already shown as the next offset, so 20 items give page 20.
            // The adapter!! assumes loadData has created the adapter.
            page = adapter!!.data.size
            requestData("load")
            // 3 秒后收起加载状态
            refreshLayout.finishLoadMore(3000)

        }
        // Forwards only the position and the clicked view to the subclass's onItemClick.
        adapter?.setOnItemClickListener { adapter, view, position ->
            onItemClick(position, view)
        }
    }

    /**
     * 接收列表数据，刷新或追加
     */
    override fun showData(list: List<T>) {
        // page 0 means a first or refresh response, so the list is replaced and the refresh
        // spinner is stopped; otherwise the items are appended and the load-more indicator is
        // stopped.
        if (page == 0) {
            adapter?.setNewData(list)
            refreshLayout.finishRefresh()
        } else {
            adapter?.addData(list)
            refreshLayout.finishLoadMore()
        }
        checkLoadMoreEnd(list.size)
    }

    private fun checkLoadMoreEnd(size: Int) {
        // A page shorter than pageSize (20) is treated as the last one: 13 items show the
        // no-more-data state, while exactly 20 leave load-more enabled, so the next response may
        // come back with 0 items and end it then.
        if (size < pageSize) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * 显示错误 Toast 并切换 StatusLayout 至错误态
     */
    override fun showError(message: String?, detail: String?) {
        // Stops whichever indicator matches the current page, then shows the error view. The toast
        // is skipped when the fragment has no activity.
        if (page == 0) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }
        statusLayout?.showError()
        activity?.run {
            CommonUtils.showToast(this, message)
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
     * Messages are ignored by this base class.
     */
    override fun showMessage(msg: String) {
    }

    /**
     * 空列表态
     */
    override fun showEmpty() {
        // The empty view is shown only while isPagingEnabled is true.
        if (isPagingEnabled) {
            statusLayout?.showEmpty()
        }
    }

    /**
     * 返回当前列表的 Adapter
     */
    protected fun tryLoadData(): BaseQuickAdapter<T, BaseViewHolder>? {
        // Returns the same adapter as getAdapter, which is null before loadData.
        return adapter
    }
}
