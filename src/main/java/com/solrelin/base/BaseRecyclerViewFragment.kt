/*
 * Base fragment for a pull-to-refresh list, with the same loading, content, empty and error
 * switching as the activity variant but driven from loadData. loadData looks up the views, builds
 * the adapter, lets the subclass create its presenter, wraps the refresh layout in a StatusLayout,
 * installs listeners and issues requestData("loading"). Unlike in the activity, page here is a
 * page number: it grows by one per load-more and drops back by one when an append fails.
 * Exceptions during setup are caught and logged, so a failing step skips every step after it.
 */
package com.solrelin.base

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mvp.view.NovelListView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.solrelin.R
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout

/**
 * Fragment中关于列表的特定场景的共性
 */
abstract class BaseRecyclerViewFragment<T, P> : BaseFragment(), NovelListView<T> {

    protected lateinit var smartRefreshLayout: SmartRefreshLayout
    protected lateinit var recyclerview: RecyclerView
    /**
     * Null until loadData has reached initRecyclerView.
     */
    protected var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null
    private var statusLayout: StatusLayout? = null
    private var loadMore = false
    // 子类既用 param 属性也用 setParam/getParam，JVM 名避开两者冲突
    @get:JvmName("paramValue")
    @set:JvmName("paramValue")
    protected var param: P? = null
    var page: Int = 0
    /**
     * Never assigned here, so getStatusClickListener returns null unless a subclass overrides it.
     */
    private var statusClickListener: ((v: View?) -> Unit)? = null

    open fun getStatusClickListener() = statusClickListener

    override fun loadData() {
        try {
            // The views must be found first, because every later step, including initStatusLayout,
            // uses smartRefreshLayout or recyclerview, and reading an unset lateinit property
            // throws.
            smartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout)
            initRecyclerView()
            initPresenter()
            initStatusLayout()
            initData()
            initRefreshListeners()
            initListeners()
            requestData("loading")
            // onPrepared runs last, after the first request has been issued.
            onPrepared()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("initPresenter", e.message)
        }
    }

    protected open fun onPrepared() {

    }

    private fun initStatusLayout() {
        // A tap on the error view reloads through loadData("loading"). A tap on the view with
        // getEmptyClickId() goes to the status click listener and does nothing when that listener
        // is null.
        statusLayout = StatusLayout.Builder(smartRefreshLayout)
                .setEmptyLayout(getEmptyLayoutId())
                .setEmptyClickViewId(getEmptyClickId())
                .setOnRetryListener(object : OnRetryListener {
                    override fun onErrorChildClick(v: View?) {
                        loadData("loading")
                    }

                    override fun onEmptyChildClick(v: View?) {
                        getStatusClickListener()?.invoke(v)
                    }
                })
                .build()
    }

    open fun getEmptyLayoutId(): Int {
        return R.layout.layout_status_layout_manager_empty
    }

    private fun initRecyclerView() {
        recyclerview = mRootView.findViewById(R.id.recyclerview)
        recyclerview.setLayoutManager(createLayoutManager())
        adapter = createAdapter()
        recyclerview.adapter = adapter
        if (createItemDecoration() != null) {
            recyclerview.addItemDecoration(createItemDecoration()!!)
        }
    }

    protected fun tryLoadData() = adapter

    protected fun getStatusLayout() = statusLayout

    protected abstract fun createItemDecoration(): RecyclerView.ItemDecoration?

    protected abstract fun createAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    protected abstract fun initPresenter()

    protected abstract fun createLayoutManager(): RecyclerView.LayoutManager
    open fun getEmptyClickId() = R.id.bt_status_empty_click

    override fun onRetry() {
        loadData("loading")
    }

    abstract fun initData()

    protected abstract fun initListeners()

    private fun initRefreshListeners() {
        if (isLoadMoreEnabled()) {
            smartRefreshLayout.setOnLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                    // page is advanced before the request, and showError steps it back if it fails.
                    page += 1
                    loadMore = true
                    requestData("load")
                }
            })
        } else {
            // In this branch isLoadMoreEnabled() is false, so load more is switched off.
            smartRefreshLayout.setEnableLoadMore(isLoadMoreEnabled())
        }
        smartRefreshLayout.setOnRefreshListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshListener {
            override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                // A refresh restarts from page 0 and clears loadMore, so showData replaces the
                // list instead of appending.
                page = 0
                setLoadMore(false)
                requestData("refresh")
            }
        })
        adapter?.setOnItemClickListener { adapter, view, position ->
            onItemClick(position, view)
        }
    }

    abstract fun onItemClick(position: Int, view: View)

    protected abstract fun requestData(status: String)

    protected fun setLoadMore(loadMore: Boolean) {
        this.loadMore = loadMore
    }

    /**
     * Subclasses override this to stop detach from showing the empty layout; the backing field
     * starts as true.
     */
    protected open fun isEmptyEnabled() = isEmptyEnabled

    protected fun setParam(param: P?) {
        this.param = param
    }

    protected fun getParam() = this.param

    protected abstract fun loadData(status: String)

    protected open fun clearData() {

    }

    override fun showMessage(msg: String) {

    }

     /**
      * Fresh loads call clearData first. They then replace the list or, if the result is empty,
      * leave the adapter's items and ask detach for the empty layout.
      */
     override fun showData(list: List<T>) {
        if (loadMore) {
            adapter?.addData(list)
        } else {
            clearData()
            if(!list.isEmpty()){
                adapter?.setNewData(list)
            }else{
                detach()
            }

        }
        finishRefreshing()
        // Any result shorter than 15 items, including an empty one, triggers setNoMoreData(true).
        if (list.size < 15) {
            smartRefreshLayout.setNoMoreData(true)
        }
    }

    private fun finishRefreshing() {
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh()
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadMore()
        }
    }

    override fun showError(errorMsg: String?, achieveType: String?) {
        if (loadMore) {
            // Undoes the increment made by the load-more listener; for example, a failed request
            // for page 3 leaves page at 2, so the next load-more asks for page 3 again.
            page -= 1
            finishRefreshing()
            adapter?.loadMoreFail()
        } else {
            finishRefreshing()
            statusLayout?.showError()
        }
        // Both branches also show errorMsg as a toast when the fragment is attached to an
        // activity.
        activity?.let { CommonUtils.showToast(it, errorMsg) }
    }

    abstract fun isLoadMoreEnabled(): Boolean

    override fun getAttachedView() {
        statusLayout?.showLoading()
    }

    override fun isAttached() {
        statusLayout?.showContent()
    }

    override fun detach() {
        if (isEmptyEnabled()) {
            statusLayout?.showEmpty()
        }
    }

    private var isEmptyEnabled = true

    private var offset = -1

    fun setOffset(offset: Int) {
        this.offset = offset
    }

}
