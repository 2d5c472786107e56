package com.solrelin.ui.collect.collectlist.collectnovel

import com.solrelin.util.AppUtils
import android.text.TextUtils
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.CollectNovelListAdapter
import com.solrelin.base.BaseFragment
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.putSpValue
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.data.entity.CollectEvent
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.response.BaseNovelBean
import com.solrelin.ui.find.novellist.NovelListActivity
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.moviedetail.MovieDetailActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.DividerLineItemDecoration
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import kotlinx.android.synthetic.main.fragment_collectlist.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the user's collected novels in a paged list, with a delete bar that switches item taps
 * from opening the detail page to toggling selection. Loads go through the presenter, which calls
 * back into setData for a first page, appendData for load-more and onLoadError on failure. The
 * "deleteopera" bus value drives edit mode, and deleteSelected posts 1 on it to close the bar
 * again. EventBus login and collect events reload or clear the list.
 */
class CollectNovelListFragment : BaseFragment(), CollectNovelListView {

  /**
   * True while the delete bar is open. Item taps then change selection instead of navigating.
   */
  private var isEditMode = false
  private var isAllSelected = false

  var page = 0
  var adapter: CollectNovelListAdapter? = null
    private set

  private var statusLayout: StatusLayout? = null

  private var presenter: CollectNovelListPresenter? = null
  private val novelType = 2
  /**
   * Comma-terminated movie_id list, such as "5,9,", passed to deleteRecords. An empty string means
   * nothing is selected.
   */
  private var selectedIds = ""

  /**
   * Requested per load. A reply shorter than this is treated as the last page.
   */
  val pageSize = 21

  override fun getLayoutId(): Int = R.layout.fragment_collectlist

  override fun initView() {
    // Registered here and unregistered in onDestroy, so both @Subscribe handlers are live for the
    // whole fragment lifetime.
    EventBus.getDefault().register(this@CollectNovelListFragment)
    statusLayout = StatusLayout.Builder(swiperefreshlayout)
        .setLayoutBackgroundColor(mContext.resources.getColor(R.color.textcolorinyellowbg))
        .setEmptyLayout(R.layout.layout_collect_empty)
        .setOnRetryListener(object : OnRetryListener {
          override fun onRetryClick(view: View) {
            // Retry reuses the current page offset, and "loading" makes a failure show the error
            // layout again.
            presenter?.loadData(pageSize, page, "loading")
          }
        }).build()
    recyclerview.layoutManager = LinearLayoutManager(mContext)
    recyclerview.addItemDecoration(DividerLineItemDecoration(mContext, 1, DensityUtil.dpToPx(1f), true))

    adapter = CollectNovelListAdapter(R.layout.item_collectmovie, java.util.ArrayList())

    recyclerview.adapter = adapter
    swiperefreshlayout.setColorSchemeResources(R.color.colorPrimary)

    // 0 opens the delete bar (only when there is data), any other value closes it
    LiveEventBus.get().with("deleteopera", Int::class.java).observe(this@CollectNovelListFragment, Observer<Int?> { t ->
      if (t != null && t == 0 && adapter!!.data.size <= 0) {
        return@Observer
      }
      ll_deleteopera?.startAnimation(AnimationUtils.loadAnimation(mContext, if (t == null || t != 0)
        R.anim.deleteopera_out
      else R.anim.deleteopera_in))
      ll_deleteopera?.visibility = if (t == null || t != 0) View.GONE else View.VISIBLE
      // Persists 0 while the bar is open and 1 once it is closed.
      putSpValue(mContext, "isDelete", if (t == null || t != 0) 1 else 0)
      isEditMode = t != null && t == 0
      adapter?.notifyDataSetChanged()
    })

    requestPageData("loading")
    setupListeners()
    // Starts in the closed, non-delete state.
    putSpValue(mContext, "isDelete", 1)
  }

  private fun setupListeners() {

    swiperefreshlayout.setOnRefreshListener {
      // Refresh only reloads for a logged-in user. Otherwise the spinner is stopped at once.
      if (AppUtils.isLoggedIn()) {
        page = 0
        requestPageData("refresh")
      } else {
        swiperefreshlayout.isRefreshing = false
      }
    }

    adapter?.setOnLoadMoreListener({
      // page is an item offset, not a page number: after two full pages it is 42.
      page = adapter!!.data.size
      presenter?.loadData(pageSize, page, "load")
    }, recyclerview)

    ll_delete.setOnClickListener {
      if (TextUtils.isEmpty(selectedIds)) Snackbar.make(root, "请选择要删除的历史记录", 500).show()
      else presenter?.deleteRecords(activity!!, selectedIds)
    }

    llSelectAll.setOnClickListener {
      isAllSelected = !isAllSelected
      selectedIds = ""
      for (i in 0 until adapter!!.data.size) {
        adapter!!.data[i].isSelect = if (isAllSelected) 1 else 0
        // When selecting all, ids are prepended, so rows 1, 2, 3 give "3,2,1,". When deselecting,
        // the string stays empty.
        selectedIds = if (isAllSelected) "${adapter!!.data[i].movie_id}," + selectedIds else ""
      }
      tvSelectAll.text = if (isAllSelected) "取消全选" else "全选"
      adapter!!.notifyDataSetChanged()
      updateDeleteBarState(isAllSelected)
    }

    adapter?.setOnItemClickListener({ _, view, position ->
      if (isEditMode) updateSelection(adapter!!.data[position], view.findViewById<ImageView>(R.id.iv_select)) else {
        CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_COLLECT_NOVEL, adapter!!.data[position].movie_id, ""))
        val intent = Intent(mContext, MovieDetailActivity::class.java)
        intent.putExtra("movieid", adapter!!.data[position].movie_id)
        intent.putExtra("isani", 1)
        startActivity(intent)
      }
    })
  }

  private fun updateSelection(item: BaseNovelBean, icon: ImageView) {
    when (item.isSelect) {
      0 -> {
        // Ids are kept as a comma-terminated list so one whole "id," entry can be dropped.
        selectedIds += "${item.movie_id},"
        item.isSelect = 1
        icon.setImageResource(R.drawable.icon_delete_selected)
      }
      1 -> {
        // Removes every entry equal to this id and rebuilds the comma-terminated form: removing 9
        // from "5,9," gives "5,".
        selectedIds = selectedIds.split(",").filter { it.isNotEmpty() && it != "${item.movie_id}" }.joinToString("") { "$it," }
        item.isSelect = 0
        icon.setImageResource(R.drawable.ic_picture_select)
      }
    }

    // With no ids left, the delete button is shown in its disabled look.
    if (selectedIds.replace(",", "").isEmpty()) {
      ivDelete.setImageResource(R.drawable.ic_delete_no_selected)
      tvDeleteAll.setTextColor(resources.getColor(R.color.c_AAA))
    } else {
      ivDelete.setImageResource(R.drawable.ic_delete_selected)
      tvDeleteAll.setTextColor(resources.getColor(R.color.c_333))
    }

    // The trailing comma leaves one empty piece, so "5,9," splits into 3 parts, counting 2 ids. If
    // the count reaches the row count, the label offers to cancel select-all.
    if (selectedIds.split(",").size - 1 >= adapter?.data?.size ?: 0) {
      tvSelectAll.text = "取消全选"
      ivSelectAll.setImageResource(R.mipmap.cancelselect)
    } else {
      tvSelectAll.text = "全选"
      ivSelectAll.setImageResource(R.mipmap.ic_all_not_selected)
    }
  }

  /**
   * Only restyles the select-all and delete controls. Row state and selectedIds are set by the
   * caller.
   */
  private fun updateDeleteBarState(selected: Boolean) {
    if (selected) {
      ivSelectAll.setImageResource(R.mipmap.cancelselect)
      ivDelete.setImageResource(R.drawable.ic_delete_selected)
      tvDeleteAll.setTextColor(resources.getColor(R.color.c_333))
    } else {
      ivSelectAll.setImageResource(R.mipmap.ic_all_not_selected)
      ivDelete.setImageResource(R.drawable.ic_delete_no_selected)
      tvDeleteAll.setTextColor(resources.getColor(R.color.c_AAA))
    }
  }

  private fun navigateToTarget(type: Int) {
    // 1 opens login, and any other value opens the novel list.
    if (type != 1) {
      startActivity(Intent(mContext, NovelListActivity::class.java))
    } else {
      startActivity(Intent(mContext, LoginActivity::class.java))
    }
  }

  private fun showLoginEmpty() {
    // Shown after logout: the empty layout's button becomes a login entry.
    statusLayout?.run {
      showEmpty()
      getEmptyView()?.findViewById<TextView>(R.id.bt_status_empty_click)?.run {
        text = "登录"
        setOnClickListener { navigateToTarget(1) }
      }
    }
  }

  private fun requestPageData(type: String) {
    // The presenter is created and attached on the first request only. Later calls reuse it.
    if (presenter == null) {
      presenter = CollectNovelListPresenter()
      presenter?.attach(this@CollectNovelListFragment)
    }
    // Always restarts from offset 0, so every caller reloads the first page.
    page = 0
    presenter?.loadData(pageSize, page, type)
  }

  override fun showLoading() {
    statusLayout?.showLoading()
  }

  override fun hideLoading() {
    statusLayout?.showContent()
  }

  /**
   * Load-more result. An empty reply adds nothing but still ends paging.
   */
  override fun appendData(mList: List<BaseNovelBean>) {
    if (mList.isNotEmpty()) {
      statusLayout?.showContent()
      adapter?.addData(mList)
    }
    updateLoadMoreState(mList.size, false)
  }

  private fun updateLoadMoreState(size: Int, hasSpaceItem: Boolean) {
    // A reply of 15 (< 21) ends load-more, while exactly 21 keeps it enabled.
    if (size < pageSize) {
      adapter?.loadMoreEnd(hasSpaceItem)
      adapter?.loadMoreEnd()
    } else {
      adapter?.loadMoreComplete()
    }
  }

  override fun onResume() {
    super.onResume()
    AnalyticsTracker.trackCollectFragment()
    MobclickAgent.onPageStart("collect")
    // Every resume reloads the list from the first page.
    requestPageData("loading")
  }

  override fun onPause() {
    super.onPause()
    MobclickAgent.onPageEnd("collect")
  }


  /**
   * First-page result. It replaces all rows, or shows the empty state when there are none.
   */
  override fun setData(mList: List<BaseNovelBean>) {
    if (mList.isEmpty()) showEmpty() else {
      adapter?.setNewData(mList)
      statusLayout?.showContent()
    }
    updateLoadMoreState(mList.size, true)
    swiperefreshlayout.isRefreshing = false
  }

  /**
   * Rows are removed locally instead of reloading.
   */
  override fun deleteSelected() {
    putSpValue(mContext, "isDelete", 1)
    // The full-select path removes rows from index 0 one at a time, notifying each removal. The
    // other path removes only selected rows and redraws the whole list.
    if (isAllSelected && adapter!!.data.all { it.isSelect == 1 }) {
      while (adapter!!.data.size > 0) {
        adapter!!.data.removeAt(0)
        adapter!!.notifyItemRemoved(0)
      }
      if (adapter!!.data.isEmpty()) showEmpty()
    } else {
      for (deleteList in adapter!!.data.filter { it.isSelect == 1 }.toList()) {
        adapter!!.data.remove(deleteList)
        adapter!!.notifyDataSetChanged()
      }
      if (adapter!!.data.isEmpty()) showEmpty()
    }
    tvSelectAll.text = "全选"
    selectedIds = ""
    isAllSelected = false
    isEditMode = false
    // Posting 1 makes the initView observer hide the bar and clear edit mode.
    LiveEventBus.get().with("deleteopera").post(1)
  }

  override fun showEmpty() {
    statusLayout?.run {
      showEmpty()
      getEmptyView()?.run {
        findViewById<TextView>(R.id.bt_status_empty_click)?.text = "梦游"
      }
      // From the empty state, the button leads to the novel list (type 2).
      getEmptyView()?.findViewById<TextView>(R.id.bt_status_empty_click)?.setOnClickListener { navigateToTarget(2) }
      Glide.with(activity!!).asGif().load(R.mipmap.gif_empty).into(getEmptyView()?.findViewById<ImageView>(R.id.iv_status_empty_img)!!)
    }
    swiperefreshlayout.isRefreshing = false
  }

  override fun onLoadError(errorMessage: String?, requestType: String?) {
    // A failed "load" only marks the load-more footer failed. Other request types replace the
    // content with the error layout.
    if (requestType.equals("load")) {
      adapter?.loadMoreFail()
    } else {
      statusLayout?.showError()
      swiperefreshlayout.isRefreshing = false
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun subscribe(loginEvent: LoginEvent) {
    // Logging in reloads from the first page. Logging out clears the rows behind the login prompt.
    if (loginEvent.login) {
      requestPageData("loading")
    } else {
      //点击后跳转到登录页面
      showLoginEmpty()
      adapter?.setNewData(java.util.ArrayList())
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun subscribe(collectEvent: CollectEvent) {
    // Reloads only for the novel type (2) or -1. Other collect types are ignored.
    if (collectEvent.type == novelType || collectEvent.type == -1) {
      requestPageData("loading")
    }
  }


  companion object {
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Unregisters from EventBus before detaching the presenter, which stays allocated but
    // unattached.
    EventBus.getDefault().unregister(this@CollectNovelListFragment)
    presenter?.detach()
  }
}
