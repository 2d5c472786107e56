/*
 * Base activity for a screen that shows one list inside a pull-to-refresh layout and switches
 * between loading, content, empty and error views. initData sets the order: subclass content,
 * title and back button, view lookup, RecyclerView and adapter, refresh listeners, status layout,
 * and then the first requestData("loading"). Subclasses fetch data in requestData, and the
 * presenter answers through showData or showError. The shared loadMore flag tells those two
 * methods whether a result belongs to an append or to a fresh load. page holds the append offset,
 * which is the number of items already in the adapter.
 */
package com.solrelin.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mvp.view.NovelListView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.solrelin.R
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout

/**
 * Activity中关于列表的特定场景的共性
 */

abstract class BaseRecyclerViewActivity<T, P>:BaseActivity(), NovelListView<T> {
    /**
     * True while the current request appends items; the refresh and load-more listeners set it,
     * and showData and showError read it.
     */
    private var loadMore: Boolean = false
    private var statusLayout: StatusLayout? = null
    protected lateinit var mAdapter:BaseQuickAdapter<T, BaseViewHolder>
    private var page: Int = 0
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var param: P? = null



    protected fun getPage() = this.page

    protected fun setParam(param: P?) {
        this.param = param
    }

    protected fun getParam() = this.param

    protected abstract fun getTitleText(): String

    override fun initData(bundle: Bundle?) {

        // Runs before any view lookup, so subclasses can read the bundle and call setParam before
        // requestData needs the parameter.
        initContent(bundle)

        findViewById<TextView>(R.id.tv_title).text = getTitleText()

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // bindViews must run before the RecyclerView, refresh and StatusLayout setup, because all
        // of them use the views it stores; it throws if either view is missing.
        bindViews()

        initRecyclerView()

        initRefresh()


        // The StatusLayout is built around the refresh layout, so its loading, empty and error
        // views take that layout's place; a tap on the error view passes "loading" to showStatus.
        statusLayout = StatusLayout.Builder(refreshLayout!!)
                .setEmptyLayout(getEmptyLayoutId())
                .setOnRetryListener(object : OnRetryListener{
                    override fun onErrorChildClick(view: View?) {
                        showStatus("loading")
                    }
                })
                .build()


        // initData and initListeners run after mAdapter has been assigned in initRecyclerView, so
        // they may use it.
        initData()

        initListeners()

        requestData("loading")
    }

    private fun initRefresh() {
        val refreshLayout = this.refreshLayout ?: return
        refreshLayout.setOnRefreshListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshListener {
            override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                setPage(0)
                setLoadMore(false)
                requestData("refresh")
            }
        })
        if (isRefreshEnabled()) {
            refreshLayout.setEnableLoadMore(true)

            refreshLayout.setOnLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                    // The offset equals the number of items already shown; for example, 30 items
                    // on screen gives page 30 for the next request.
                    setPage(mAdapter.data.size)
                    setLoadMore(true)
                    requestData("load")
                }
            })
        } else {
            refreshLayout.setEnableLoadMore(false)
        }
    }

    open fun getEmptyLayoutId(): Int {
        return R.layout.layout_status_layout_manager_empty
    }

    private fun initRecyclerView() {
        val recyclerView = this.recyclerView ?: return
        recyclerView.setLayoutManager(createLayoutManager())
        if (createItemDecoration() != null) {
            recyclerView.addItemDecoration(createItemDecoration()!!)
        }
        mAdapter = createAdapter()
        // The adapter's own load-more stays off, because paging is driven by the
        // SmartRefreshLayout listeners.
        mAdapter.setEnableLoadMore(false)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(position, view)
        }
        recyclerView.setAdapter(mAdapter)
    }

    private fun bindViews() {

        val smartRefreshLayout:SmartRefreshLayout? = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        val recyclerview:RecyclerView? = findViewById<RecyclerView>(R.id.recyclerview)

        if(smartRefreshLayout == null || recyclerview == null){
            throw IllegalArgumentException("BaseRecyclerViewActivity can't find SmartRefreshLayout or RecyclerView layout!!!")
        }

        refreshLayout = smartRefreshLayout
        recyclerView = recyclerview
    }

    protected fun getStatusLayout() = statusLayout

    protected fun onAllMarkedRead(): BaseQuickAdapter<T, BaseViewHolder>? = mAdapter

    protected fun setLoadMore(loadMore: Boolean) {
        this.loadMore = loadMore
    }

    protected fun setPage(page: Int) {
        this.page = page
    }

    protected abstract fun initContent(bundle: Bundle?)

    abstract fun initData()



    protected abstract fun initListeners()


    protected abstract fun requestData(status: String)

    protected abstract fun showStatus(status:String)

    protected abstract fun createLayoutManager(): RecyclerView.LayoutManager

    protected abstract fun createItemDecoration(): RecyclerView.ItemDecoration?

    protected abstract fun createAdapter(): BaseQuickAdapter<T,BaseViewHolder>

    abstract fun isRefreshEnabled():Boolean

    abstract fun onItemClick(position: Int, view: View)

     /**
      * Appends when loadMore is set. Otherwise it replaces the list, or, for an empty result,
      * leaves the adapter's items as they are and shows the empty layout; onDataLoaded then runs,
      * so it fires only for fresh loads.
      */
     override fun showData(list: List<T>) {
        if (loadMore) {
            mAdapter.addData(list)
        } else {
            if(list.isNotEmpty()){
                mAdapter.setNewData(list)
            }else{
                detach()
            }
            onDataLoaded()
        }
        updateRefreshState()
        // Any result shorter than 15 items, including an empty one, triggers setNoMoreData(true).
        if (list.size < 15) {
            refreshLayout!!.setNoMoreData(true)
        }
    }

    /**
     * Ends whichever of the refresh or load-more animations is running; it is called after both
     * successful and failed requests.
     */
    private fun updateRefreshState() {
        if (refreshLayout!!.isRefreshing()) {
            refreshLayout!!.finishRefresh()
        }
        if (refreshLayout!!.isLoading()) {
            refreshLayout!!.finishLoadMore()
        }
    }

    /**
     * Hook for subclasses; it does nothing by default.
     */
    open fun onDataLoaded() {

    }

    /**
     * A failed append is reported to the adapter and ends the refresh layout's loading state. A
     * failed first load or refresh shows the
     * error layout.
     */
    override fun showError(errorMsg: String?, achieveType: String?) {
        if (loadMore) {
            mAdapter.loadMoreFail()
            updateRefreshState()
        } else {
            updateRefreshState()
            statusLayout?.showError()
        }
    }

    /**
     * These presenter callbacks map to the status layout: this one shows the loading view,
     * isAttached shows the content and detach shows the empty view.
     */
    override fun getAttachedView() {
        statusLayout?.showLoading()
    }

    override fun isAttached() {
        statusLayout?.showContent()
    }

    override fun detach() {
        statusLayout?.showEmpty()
    }

    /**
     * Has the same effect as tapping the error view: it passes "loading" to showStatus.
     */
    override fun onRetry() {
        showStatus("loading")
    }

    override fun showMessage(msg: String) {
        showToastText(msg)
    }

}
