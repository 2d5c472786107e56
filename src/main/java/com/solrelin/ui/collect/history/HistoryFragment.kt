/*
 * Shows one tab of a paged history list (novels, movies or videos, fixed per instance by the tab
 * argument) and lets the user select rows and delete them. loadData reads the tab, builds the
 * matching adapter, wires up refresh, paging and delete controls, and asks the presenter for the
 * first page. The presenter answers through showHistoryList, showHistoryPage, showNovelList,
 * showResult or showError. Selection lives in two places that must stay in step: each row's
 * isSelect flag and the comma-terminated selectedIds string, with itemCount holding the number of
 * loaded rows. Edit mode follows values posted on the "editMovie" LiveEventBus channel, and
 * EventBus login and history-update events trigger reloads from page 0.
 */
package com.solrelin.ui.collect.history

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.snackbar.Snackbar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.HistoryAdapter
import com.solrelin.adapter.NovelHistoryAdapter
import com.solrelin.adapter.VideoAdapter
import com.solrelin.base.BaseFragment
import com.solrelin.base.CommonUtils
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.putSpValue
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.UpdateHistoryEvent
import com.solrelin.data.entity.response.BaseNovelBean
import com.solrelin.data.entity.response.HistoryBaseInfoBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.ui.collect.history.HistoryTabFragment.TAB
import com.solrelin.ui.moviedetail.MovieDetailActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.DividerLineItemDecoration
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryFragment : BaseFragment(), HistoryView {

    /**
     * Created on first use and attached to this fragment as its view, so every later call reaches
     * the same presenter.
     */
    private val mPresenter: HistoryPresenter by lazy {
        HistoryPresenter().apply { attach(this@HistoryFragment) }
    }

    /**
     * Zero-based page index; loadData2 turns it into an offset of page * PAGE_SIZE.
     */
    private var page = 0
    /**
     * Decides whether the next result is appended (load more) or replaces the list (first page or
     * refresh).
     */
    private var loadingMore: Boolean = false
    /**
     * When true, row clicks toggle selection instead of opening the detail screen; set from the
     * "editMovie" channel and cleared after a delete result.
     */
    private var selectAll: Boolean = false
    private var deleteMode: Boolean = false
    private var statusLayout: StatusLayout? = null
    /**
     * Number of rows currently loaded in this tab's adapter, compared against the comma count of
     * selectedIds to decide whether every row is selected.
     */
    private var itemCount: Int = 0
    /**
     * Ids joined with a trailing comma after each one, e.g. "5,12,", so the comma count equals the
     * number of selected ids.
     */
    private var selectedIds: String = ""

    private lateinit var movieAdapter: HistoryAdapter
    private lateinit var novelAdapter: NovelHistoryAdapter
    private lateinit var videoAdapter: VideoAdapter
    private lateinit var tabType: HistoryTabFragment.TAB

    /**
     * Looked up on each access through requireView, so it can only be used while the fragment's
     * view exists.
     */
    private val smartRefreshLayout: SmartRefreshLayout
        get() = requireView().findViewById(R.id.smartRefreshLayout)

    private val recyclerView: RecyclerView
        get() = requireView().findViewById(R.id.recyclerview)

    override fun getLayoutId(): Int = R.layout.fragment_history

    override fun getAttachedView() {
        // No-op for History
    }

    override fun loadData() {
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        EventBus.getDefault().register(this)
        
        // Must run before the setup calls below, because they and the event handlers all branch on
        // tabType.
        tabType = arguments?.getSerializable(PARAM_TAB) as HistoryTabFragment.TAB

        setupRefreshLayout()
        setupRecyclerView()
        tryLoadData()
        setupListeners()
        
        // LiveEventBus 观察编辑模式状态
        observeEditMode()
        
        loadData2()
    }

    /**
     * 设置刷新布局
     */
    private fun setupRefreshLayout() {
        // Wraps the refresh layout so it can switch between content, empty and error states; retry
        // reloads the current page without resetting page.
        statusLayout = StatusLayout.Builder(smartRefreshLayout)
            .setTextColor(baseContext.resources.getColor(R.color.textcolorinyellowbg))
            .setEnabled(true)
            .setEmptyLayout(R.layout.layout_history_empty)
            .setOnRetryListener(object : OnRetryListener {
                override fun onRetry(view: View) {
                    loadData2()
                }
            })
            .build()
    }

    /**
     * 配置 RecyclerView
     */
    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(baseContext)
        recyclerView.addItemDecoration(DividerLineItemDecoration(baseContext, 1, DensityUtil.dpToPx(1f), true))
    }

    /**
     * 根据类型加载适配器
     */
    private fun tryLoadData() {
        // Only the adapter for this tab is ever initialised, so the other two lateinit adapters
        // stay unset and any code touching them must sit behind a tabType check.
        when (tabType) {
            TAB.NOVEL -> setupNovelAdapter()
            TAB.MOVIE -> setupMovieAdapter()
            else -> setupVideoAdapter()
        }
    }

    /**
     * 设置小说适配器
     */
    private fun setupNovelAdapter() {
        novelAdapter = NovelHistoryAdapter(R.layout.item_history_novel, ArrayList())
        recyclerView.adapter = novelAdapter
        
        novelAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // In selection mode the row's own iv_select icon is looked up from the clicked
                // view and passed along, so only that row's icon changes without a full adapter
                // refresh.
                if (selectAll) {
                    val item = novelAdapter.data[position] as BaseNovelBean
                    val iv = view.findViewById<View>(R.id.iv_select) as ImageView
                    toggleNovelSelection(item, iv)
                } else {
                    // 点击跳转详情，传递数据来源类型（历史小说）
                    AnalyticsTracker.trackDetailByHistory()
                    // Reports the click with the novel's movie_id, then opens the detail screen
                    // directly with the id and an isani extra of 1.
                    CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_HISTORY_NOVEL, (novelAdapter.data[position] as BaseNovelBean).movie_id, ""))
                    val intent = Intent(baseContext, MovieDetailActivity::class.java)
                    intent.putExtra("movieid", (novelAdapter.data[position] as BaseNovelBean).movie_id)
                    intent.putExtra("isani", 1)
                    startActivity(intent)
                }
            }
        })
    }

    /**
     * 设置电影适配器
     */
    private fun setupMovieAdapter() {
        movieAdapter = HistoryAdapter(R.layout.item_history_movie, ArrayList())
        recyclerView.adapter = movieAdapter
        
        movieAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (selectAll) {
                    val item = movieAdapter.data[position]
                    val iv = view.findViewById<View>(R.id.iv_select) as ImageView
                    toggleMovieSelection(item, iv)
                } else {
                    // 点击跳转详情，传递数据来源类型（历史电影）
                    AnalyticsTracker.trackDetailByHistory()
                    // Movie rows open details through AppUtils.openDetail with mode 0; video rows
                    // below use 4.
                    CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_HISTORY_MOVIE, movieAdapter.data[position].movie_id!!, ""))
                    val item = movieAdapter.data[position]
                    AppUtils.openDetail(baseContext, item.movie_id!!, 0)
                }
            }
        })
    }

    /**
     * 设置视频适配器
     */
    private fun setupVideoAdapter() {
        videoAdapter = VideoAdapter(R.layout.item_history_video, ArrayList())
        recyclerView.adapter = videoAdapter
        
        videoAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (selectAll) {
                    val item = videoAdapter.data[position]
                    val iv = view.findViewById<View>(R.id.iv_select) as ImageView
                    toggleVideoSelection(item, iv)
                } else {
                    AppUtils.openDetail(activity!!, videoAdapter.data[position].movie_id!!, 4)
                }
            }
        })
    }

    /**
     * 设置事件监听
     */
    private fun setupListeners() {
        // 下拉刷新
        smartRefreshLayout.setOnRefreshListener {
            // Posting 1 on "editMovie" makes this fragment's own observer hide the delete bar and
            // leave selection mode before the first page is reloaded.
            LiveEventBus.get().with("editMovie").post(1)
            LiveEventBus.get().with("editSuccess").post(1)
            loadingMore = false
            page = 0
            loadData2()
        }
        
        // 上拉加载
        smartRefreshLayout.setOnLoadMoreListener { refreshLayout ->
            loadingMore = true
            // Incremented before loading, so with PAGE_SIZE 15 the second load-more asks for
            // offset 30.
            page++
            loadData2()
        }
        
        // 删除按钮点击
        requireView().findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener {
            // The delete request is sent only when at least one id is selected; otherwise a short
            // snackbar asks the user to choose records.
            if (TextUtils.isEmpty(selectedIds)) {
                Snackbar.make(requireView().findViewById<LinearLayout>(R.id.root), "请选择要删除的历史纪录", 500).show()
            } else {
                mPresenter?.deleteHistory(selectedIds)
            }
        }
        
        // 全选按钮
        requireView().findViewById<LinearLayout>(R.id.llSelectAll).setOnClickListener {
            // Selects every loaded row, or clears all of them when every row is already selected.
            deleteMode = selectedIds.split(",").size - 1 < itemCount
            // Reset before the loop so that rebuilding the list from scratch never keeps ids from
            // an earlier selection.
            selectedIds = ""
            when (tabType) {
                TAB.NOVEL -> {
                    for (i in novelAdapter.data.indices) {
                        (novelAdapter.data[i] as BaseNovelBean).isSelect = if (deleteMode) 1 else 0
                        // Prepends each id, so ids 1, 2, 3 give "3,2,1,". The string is emptied
                        // first, so no id appears twice. When deselecting, the string ends up as "".
                        selectedIds = if (deleteMode) (novelAdapter.data[i] as BaseNovelBean).movie_id.toString() + "," + selectedIds else ""
                    }
                    novelAdapter.notifyDataSetChanged()
                }
                TAB.MOVIE -> {
                    for (i in movieAdapter.data.indices) {
                        movieAdapter.data[i].isSelect = if (deleteMode) 1 else 0
                        selectedIds = if (deleteMode) movieAdapter.data[i].movie_id.toString() + "," + selectedIds else ""
                    }
                    movieAdapter.notifyDataSetChanged()
                }
                else -> {
                    for (i in videoAdapter.data.indices) {
                        videoAdapter.data[i].isSelect = if (deleteMode) 1 else 0
                        selectedIds = if (deleteMode) videoAdapter.data[i].movie_id.toString() + "," + selectedIds else ""
                    }
                    videoAdapter.notifyDataSetChanged()
                }
            }
            // Both the label and the icons follow deleteMode, the state just chosen for every row.
            updateSelectAllText()
            applySelectAllState(deleteMode)
        }
    }
    
    /**
     * 更新全选按钮文案
     */
    private fun updateSelectAllText() {
        requireView().findViewById<TextView>(R.id.tvSelectAll).text = if (deleteMode) "取消全选" else "全选"
    }

    /**
     * 电影选择切换
     */
    private fun toggleMovieSelection(item: HistoryBaseInfoBean, iv: ImageView) {
        // Adding appends "id," at the end; removing splits on commas and rejoins the other ids, so
        // removing 12 from "5,12,125," gives "5,125," and leaves 125 untouched.
        if (item.isSelect == 0) {
            selectedIds += item.movie_id!!.toString() + ","
            item.isSelect = 1
            iv.setImageResource(R.drawable.icon_delete_selected)
        } else if (item.isSelect == 1) {
            // 只移除与该 id 完全相同的项
            val id = item.movie_id!!.toString()
            selectedIds = selectedIds.split(",").filter { it.isNotEmpty() && it != id }.joinToString("") { "$it," }
            item.isSelect = 0
            iv.setImageResource(R.drawable.ic_picture_select)
        }
        // After each toggle the delete button and select-all label are recomputed from
        // selectedIds.
        updateDeleteButtonState()
        updateSelectAllTextByCount()
    }

    /**
     * 视频选择切换
     */
    private fun toggleVideoSelection(item: HistoryBaseInfoBean, iv: ImageView) {
        if (item.isSelect == 0) {
            selectedIds += item.movie_id!!.toString() + ","
            item.isSelect = 1
            iv.setImageResource(R.drawable.icon_delete_selected)
        } else if (item.isSelect == 1) {
            // 只移除与该 id 完全相同的项
            val id = item.movie_id!!.toString()
            selectedIds = selectedIds.split(",").filter { it.isNotEmpty() && it != id }.joinToString("") { "$it," }
            item.isSelect = 0
            iv.setImageResource(R.drawable.ic_picture_select)
        }
        updateDeleteButtonState()
        updateSelectAllTextByCount()
    }

    /**
     * 小说选择切换
     */
    private fun toggleNovelSelection(item: BaseNovelBean, iv: ImageView) {
        // Same bookkeeping as the movie and video toggles; only the item type differs.
        if (item.isSelect == 0) {
            selectedIds += item.movie_id.toString() + ","
            item.isSelect = 1
            iv.setImageResource(R.drawable.icon_delete_selected)
        } else if (item.isSelect == 1) {
            // 只移除与该 id 完全相同的项
            val id = item.movie_id.toString()
            selectedIds = selectedIds.split(",").filter { it.isNotEmpty() && it != id }.joinToString("") { "$it," }
            item.isSelect = 0
            iv.setImageResource(R.drawable.ic_picture_select)
        }
        updateDeleteButtonState()
        updateSelectAllTextByCount()
    }

    /**
     * 更新删除按钮状态
     */
    private fun updateDeleteButtonState() {
        // Stripping commas leaves an empty string exactly when no ids remain, which greys out the
        // delete button.
        if (selectedIds.replace(",", "").isEmpty()) {
            requireView().findViewById<ImageView>(R.id.ivDelete).setImageResource(R.drawable.ic_delete_no_selected)
            requireView().findViewById<TextView>(R.id.tvDeleteAll).setTextColor(resources.getColor(R.color.c_AAA))
        } else {
            requireView().findViewById<ImageView>(R.id.ivDelete).setImageResource(R.drawable.ic_delete_selected)
            requireView().findViewById<TextView>(R.id.tvDeleteAll).setTextColor(resources.getColor(R.color.c_333))
        }
    }

    /**
     * 根据选中数量更新全选文案
     */
    private fun updateSelectAllTextByCount() {
        // Counts ids by commas: "3,2,1," splits into four parts, giving 3, and "" gives 0. With 3
        // loaded rows and 3 ids the label switches to cancel-all.
        if (selectedIds.split(",").size - 1 >= itemCount) {
            requireView().findViewById<TextView>(R.id.tvSelectAll).text = "取消全选"
            requireView().findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.mipmap.cancelselect)
        } else {
            requireView().findViewById<TextView>(R.id.tvSelectAll).text = "全选"
            requireView().findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.mipmap.ic_all_not_selected)
        }
    }

    /**
     * 加载列表数据
     */
    private fun loadData2() {
        // Requests PAGE_SIZE rows starting at page * PAGE_SIZE for this tab's value; the result
        // arrives through one of the show callbacks.
        mPresenter.loadHistory(PAGE_SIZE, page * PAGE_SIZE, "loading", tabType.value)
    }

    /**
     * 显示电影列表
     */
    override fun showHistoryList(mList: List<HistoryBaseInfoBean>) {
        // Load-more results are appended even when empty; a non-empty first page replaces the list
        // and shows content; an empty first page shows the empty state.
        if (loadingMore) {
            movieAdapter?.addData(mList)
        } else if (!mList.isEmpty()) {
            statusLayout?.showContent()
            movieAdapter?.setNewData(mList)
        } else {
            detach()
        }
        // Recomputed from the adapter after every load, so appended pages raise the count used by
        // the select-all checks.
        itemCount = movieAdapter.data.size
        updateRefreshState(mList.size)
    }

    /**
     * 显示视频列表
     */
    override fun showHistoryPage(mList: List<HistoryBaseInfoBean>) {
        // Same append, replace or empty logic as the movie list, applied to the video adapter.
        if (loadingMore) {
            videoAdapter?.addData(mList)
        } else if (!mList.isEmpty()) {
            statusLayout?.showContent()
            videoAdapter?.setNewData(mList)
        } else {
            detach()
        }
        itemCount = videoAdapter.data.size
        updateRefreshState(mList.size)
    }

    /**
     * 显示小说列表
     */
    override fun showNovelList(mList: List<BaseNovelBean>) {
        // Same append, replace or empty logic, applied to the novel adapter.
        if (loadingMore) {
            novelAdapter.addData(mList)
        } else if (!mList.isEmpty()) {
            statusLayout?.showContent()
            novelAdapter.setNewData(mList)
        } else {
            detach()
        }
        itemCount = novelAdapter.data.size
        updateRefreshState(mList.size)
    }

    /**
     * 更新刷新状态
     */
    private fun updateRefreshState(size: Int) {
        // Only the gesture that is actually running is finished, so a refresh result does not
        // touch the load-more footer and vice versa.
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadMore()
        }
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh()
        }
        // A short page ends paging: 14 rows marks no more data, while exactly 15 still allows
        // another load.
        if (size < PAGE_SIZE) {
            smartRefreshLayout.setNoMoreData(true)
        }
    }

    /**
     * 删除操作结果处理
     */
    private fun applyDeleteResult() {
        // When every loaded row is selected, the whole tab is emptied instead of removing rows
        // one by one.
        if (selectedIds.split(",").size - 1 >= itemCount) {
            // Emptying the adapter and showing the empty state replaces removing the rows one at a
            // time; itemCount is then zeroed to match.
            clearTabData()
            itemCount = 0
        } else {
            removeSelectedItems()
        }
    }
    
    /**
     * 清空当前 Tab 数据
     */
    private fun clearTabData() {
        when (tabType) {
            TAB.NOVEL -> {
                novelAdapter?.setNewData(ArrayList())
                detach()
            }
            TAB.MOVIE -> {
                movieAdapter?.setNewData(ArrayList())
                detach()
            }
            TAB.VIDEO -> {
                videoAdapter?.setNewData(ArrayList())
                detach()
            }
            else -> {
            }
        }
    }
    
    /**
     * 移除选中的数据项
     */
    private fun removeSelectedItems() {
        when (tabType) {
            TAB.NOVEL -> {
                // The selected rows are copied into a separate list first, so the loop removes
                // from the adapter's data without iterating over the list it is changing.
                val selectedItems = novelAdapter.data
                    .filter { (it as BaseNovelBean).isSelect == 1 }
                for (item in selectedItems) {
                    novelAdapter.data.remove(item)
                }
                novelAdapter.notifyDataSetChanged()
                // itemCount is updated from what remains so later select-all checks compare
                // against the reduced list.
                itemCount = novelAdapter.data.size
            }
            TAB.MOVIE -> {
                val selectedItems = movieAdapter.data
                    .filter { it.isSelect == 1 }
                for (item in selectedItems) {
                    movieAdapter.data.remove(item)
                }
                movieAdapter.notifyDataSetChanged()
                itemCount = movieAdapter.data.size
            }
            TAB.VIDEO -> {
                val selectedItems = videoAdapter.data
                    .filter { it.isSelect == 1 }
                for (item in selectedItems) {
                    videoAdapter.data.remove(item)
                }
                videoAdapter.notifyDataSetChanged()
                itemCount = videoAdapter.data.size
            }
            else -> {
            }
        }
    }

    /**
     * 删除结果回调
     */
    override fun showResult(resultMessage: ResultMessage) {
        // Runs whatever the status; only status 1 removes rows, and that must happen before
        // selectedIds is cleared below, because applyDeleteResult reads it.
        putSpValue(baseContext, "isDelete", 1)
        resultMessage.status?.let {
            if (it == 1) {
                applyDeleteResult()
            }
        }
        // Selection state is reset after every delete response, successful or not, and
        // "editSuccess" is posted to notify listeners.
        requireView().findViewById<TextView>(R.id.tvSelectAll).text = "全选"
        selectAll = false
        selectedIds = ""
        deleteMode = false
        LiveEventBus.get().with("editSuccess").post(1)
        CommonUtils.showToast(activity!!, resultMessage.message)
    }

    /**
     * 应用全选状态 UI
     */
    private fun applySelectAllState(selectAll: Boolean) {
        // Sets the select-all icon and the delete button's icon and text colour together, either
        // all active or all inactive.
        if (selectAll) {
            requireView().findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.mipmap.cancelselect)
            requireView().findViewById<ImageView>(R.id.ivDelete).setImageResource(R.drawable.ic_delete_selected)
            requireView().findViewById<TextView>(R.id.tvDeleteAll).setTextColor(resources.getColor(R.color.c_333))
        } else {
            requireView().findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.mipmap.ic_all_not_selected)
            requireView().findViewById<ImageView>(R.id.ivDelete).setImageResource(R.drawable.ic_delete_no_selected)
            requireView().findViewById<TextView>(R.id.tvDeleteAll).setTextColor(resources.getColor(R.color.c_AAA))
        }
    }

    /**
     * Ends both refresh and load-more indicators, since either may have started the failed
     * request, then shows the error layout whose retry calls loadData2.
     */
    override fun showError(errorMsg: String?, errorCode: String?) {
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        statusLayout?.showError()
    }

    /**
     * Shows the empty layout and hides its button, so the empty history view has no action.
     */
    override fun detach() {
        statusLayout?.showEmpty()
        val emptyBtnView = statusLayout?.getEmptyView()?.findViewById<TextView>(R.id.bt_status_empty_click)
        emptyBtnView?.visibility = View.GONE
    }

    /**
     * Page start here and page end in onPause use the same "history" name so the two calls pair
     * up.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackMainHistory()
        MobclickAgent.onPageStart("history")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("history")
    }

    fun showContent() {
        statusLayout?.showContent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: UpdateHistoryEvent) {
        // Only events whose type matches this tab's value reload it, starting again from the first
        // page.
        if (event.type == tabType.value) {
            loadingMore = false
            page = 0
            loadData2()
        }
    }

    /**
     * Reloads from the first page after a login event, whatever the tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: LoginEvent) {
        loadingMore = false
        page = 0
        loadData2()
    }

    /**
     * 观察编辑模式状态变化
     */
    private fun observeEditMode() {
        // Bound to this fragment's lifecycle, so values arrive only while it is active and the
        // observer is removed on destroy.
        LiveEventBus.get()
            .with("editMovie", Int::class.java)
            .observe(this, Observer { integer ->
                // 检查当前 Fragment 是否有数据
                if (integer == 0 && !hasCurrentTabData()) {
                    return@Observer
                }
                
                // 执行编辑模式动画
                animateEditMode(integer)
                
                // 更新 UI 状态
                updateEditModeUI(integer)
            })
    }
    
    /**
     * 检查当前 Tab 是否有数据
     */
    private fun hasCurrentTabData(): Boolean {
        return when (tabType) {
            TAB.NOVEL -> !novelAdapter?.data.isNullOrEmpty()
            TAB.MOVIE -> !movieAdapter?.data.isNullOrEmpty()
            else -> !videoAdapter?.data.isNullOrEmpty()
        }
    }
    
    /**
     * 编辑模式动画
     */
    private fun animateEditMode(editFlag: Int?) {
        // Looked up through the nullable view so a value arriving without a view does nothing
        // instead of throwing.
        val deleteLayout = view?.findViewById<LinearLayout>(R.id.ll_deleteopera)
        deleteLayout?.startAnimation(
            AnimationUtils.loadAnimation(
                baseContext, 
                if (editFlag == 0) R.anim.deleteopera_in else R.anim.deleteopera_out
            )
        )
        // Visibility is set right after the animation starts: shown for 0, hidden for anything
        // else.
        deleteLayout?.visibility = if (editFlag == 0) View.VISIBLE else View.GONE
    }
    
    /**
     * 更新编辑模式 UI 状态
     */
    private fun updateEditModeUI(editFlag: Int?) {
        // Stores 0 in the "isDelete" preference while in edit mode and 1 otherwise, and redraws
        // the adapter so its rows can reflect the new mode.
        putSpValue(baseContext, "isDelete", if (editFlag == 0) 0 else 1)
        selectAll = editFlag == 0
        
        // 刷新适配器
        when (tabType) {
            TAB.NOVEL -> novelAdapter?.notifyDataSetChanged()
            TAB.MOVIE -> movieAdapter?.notifyDataSetChanged()
            else -> videoAdapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Writes 1 to "isDelete" so the stored flag is not left at edit mode after this fragment
        // goes away.
        putSpValue(baseContext, "isDelete", 1)
        EventBus.getDefault().unregister(this)
    }

    companion object {

        private const val PARAM_TAB = "tab"

        /**
         * The tab is stored as a Serializable argument and read back in loadData, so it survives
         * recreation of the fragment.
         */
        fun newInstance(tab: HistoryTabFragment.TAB): HistoryFragment {
            return HistoryFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PARAM_TAB, tab)
                }
            }
        }

        /**
         * Rows per request; also the threshold below which updateRefreshState turns paging off.
         */
        const val PAGE_SIZE = 15
    }
}
