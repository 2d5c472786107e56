/*
 * Shows a paged list of FoundBean items in a two-column staggered grid with pull-to-refresh and
 * load-more. A refresh resets page to 0 and a load-more increments it, and both then call
 * fetchData. fetchData asks the app service for pageSize items starting at page * pageSize. Its
 * callback either replaces foundList (page 0) or appends to it, then notifies the adapter, which
 * shares that same list instance.
 */
package com.solrelin.video.fragment

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.solrelin.common.base.BaseFragment
import com.solrelin.common.bean.FoundBean
import com.solrelin.common.service.ServiceFactory
import com.solrelin.common.util.JUtils
import com.solrelin.common.util.dp2px
import com.solrelin.R
import com.solrelin.video.adapter.VideoFoundAdapter

class VideoFoundFragment : BaseFragment() {
    enum class ITEM_TYPE(val type: Int) {
        VIDEO(0),
        COMMENT(1),
        ADV(2)
    }

    private val pageSize = JUtils.PAGE_NUMBER_LIMIT
    /**
     * Zero-based page index. If pageSize were 20, page 2 would request offset 40.
     */
    private var page = 0
    /**
     * Must be assigned in initRecyclerView before a non-null fetch result arrives, because the
     * callback notifies it.
     */
    private lateinit var adapter: VideoFoundAdapter
    /**
     * The adapter receives this exact list, so it is changed in place and never reassigned.
     */
    private var foundList: MutableList<FoundBean> = mutableListOf()

    override fun getLayoutResId() = R.layout.video_fragment_video_found

    override fun initListener() {

    }

    override fun initData() {
        fetchData()
    }

    override fun initView(view: View) {
        initRecyclerView()
        setupRefresh()
    }

    private fun setupRefresh() {
        with(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)) {
            setEnableRefresh(true)
            setOnRefreshListener(OnRefreshListener {
                page = 0
                fetchData()
                // Ends the refresh animation after at most 3000 ms even if no data comes back. A
                // page-0 result finishes it sooner.
                finishRefresh(3000)
            })
            setOnLoadMoreListener(OnLoadMoreListener {
                // The page is advanced before fetching. The callback steps it back if the result
                // is null.
                page++
                fetchData()
                finishLoadMore(3000)
            })
        }
    }

    private fun initRecyclerView() {
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Stops the layout manager from moving items on its own to close gaps. The scroll listener
        // below closes them instead.
        staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        // Turns off item animations, so inserts and span reassignment redraw without animating.
        requireView().findViewById<RecyclerView>(R.id.rvFound).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rvFound).layoutManager = staggeredGridLayoutManager
        // The gutter in pixels, converted from 12 dp.
        val dp2 = dp2px(12f, requireActivity() as Context)
        adapter = VideoFoundAdapter(requireActivity() as Context, foundList)
        requireView().findViewById<RecyclerView>(R.id.rvFound).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvFound).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // 得到当前的view的位置
                val itemPosition = parent.getChildAdapterPosition(view)


                // Only the last adapter item gets bottom spacing, with its top set to 0.
                if (itemPosition == state.itemCount - 1)
                    outRect.also {
                        it.bottom = dp2
                        it.top = 0 }
                val layoutParams: StaggeredGridLayoutManager.LayoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams;
                // An even span index is the left column and an odd one is the right. Each side of
                // the gap gets dp2 / 2, so the two halves together make one full gutter, for
                // example 6 + 6 of 12.
                if (layoutParams.spanIndex % 2 == 0) {
                    // 当前是第一列，设置左边距为0，右边为间距的一半
                    outRect.apply {
                        left = 0
                        right = dp2 / 2
                    }
                } else {
                    // 当前是第二列，设置右边距为0，左边为间距的一半
                    outRect.apply {
                        left = dp2 / 2
                        right = 0
                    }
                }

            }
        })
        requireView().findViewById<RecyclerView>(R.id.rvFound).addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 停止滚动且第二项是某一列首个完全可见项时，重新分配span
                val positions = IntArray(2)
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(positions)
                // Reassigns spans only when scrolling has stopped and item 1 is the first fully
                // visible item of either column.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (positions[0] == 1 || positions[1] == 1)) {
                // Forces spans to be reassigned on the next layout, which closes gaps near the top
                // of the list.
                staggeredGridLayoutManager.invalidateSpanAssignments()
                }
            }
        })
    }

    private fun fetchData() {
        ServiceFactory.instance.getAPPService().getFoundData(page * pageSize, pageSize) {
            // A null result on a load-more steps the page back, so the next load-more asks for the
            // same offset again. On page 0 the page stays at 0.
            if (it == null && page > 0) page--
            it?.apply {
                // Any page shorter than pageSize triggers setNoMoreData(true). A full page leaves it
                // untouched.
                if (size < pageSize) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                }
                // A page-0 result replaces everything: it is either the first load or a refresh.
                if (page == 0) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    foundList.clear()
                    foundList.addAll(this)
                    adapter.notifyDataSetChanged()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    foundList.addAll(this)
                    // The new items start at the old size. For example, with 20 items and a page
                    // of 10, the list grows to 30 and the insert starts at 20 with a count of 10.
                    adapter.notifyItemRangeInserted(foundList.size - size, size)
                }
            }
        }
    }
}
