package com.solrelin.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.paging.source.PagedDataSource
import com.solrelin.R
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout

/**
 * 分页列表 Fragment：数据来自 createPresenter() 返回的 PagedDataSource，首屏出错可重试，滑到底部加载下一页
 */
abstract class BaseListFragment<T> : BaseFragment() {

    private var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null
    private var dataSource: PagedDataSource<T>? = null
    private var statusLayout: StatusLayout? = null
    private var page = 0

    override fun loadData() {
        initViews()
        val recyclerView = mRootView.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.layoutManager = createLayoutManager()
        adapter = createAdapter()
        recyclerView.adapter = adapter
        dataSource = createPresenter()
        statusLayout = StatusLayout.Builder(recyclerView)
                .setOnRetryListener(object : OnRetryListener {
                    override fun onRetry(view: View?) {
                        loadPage(0)
                    }
                })
                .build()
        adapter?.setOnItemClickListener { _, view, position ->
            onItemClick10(position, view, adapter!!.data[position])
        }
        if (isLoadMoreEnabled()) {
            adapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    loadPage(page + 1)
                }
            }, recyclerView)
        }
        statusLayout?.showLoading()
        loadPage(0)
    }

    private fun loadPage(page: Int) {
        dataSource?.loadPage(page, PAGE_SIZE) { success, list, message ->
            if (!success) {
                if (page == 0) statusLayout?.showError() else adapter?.loadMoreFail()
                CommonUtils.showToast(mContext, message)
                return@loadPage
            }
            this.page = page
            val data = list ?: emptyList()
            if (page == 0) {
                adapter?.setNewData(data)
                if (data.isEmpty()) statusLayout?.showEmpty() else statusLayout?.showContent()
            } else {
                adapter?.addData(data)
            }
            if (data.size < PAGE_SIZE) adapter?.loadMoreEnd() else adapter?.loadMoreComplete()
        }
    }

    protected abstract fun initViews()

    protected abstract fun createLayoutManager(): RecyclerView.LayoutManager

    protected abstract fun createAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    protected abstract fun createPresenter(): PagedDataSource<T>

    protected abstract fun onItemClick10(position: Int, view: View, data: T)

    protected abstract fun isLoadMoreEnabled(): Boolean

    companion object {
        private const val PAGE_SIZE = 20
    }
}
