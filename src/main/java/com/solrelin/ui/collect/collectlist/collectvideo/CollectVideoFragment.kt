/*
 * Shows the user's collected videos in a paged, pull-to-refresh list, with an edit mode for
 * picking several items and deleting them. The fragment creates a CollectVideoPresenter on its
 * first request, and results come back through the CollectVideoView callbacks showMovies,
 * appendMovies, showEmptyView, onLoadError and deleteSelected. Edit mode is switched by the
 * "deleteopera" LiveEventBus channel, where 0 enters it and any other value leaves it, and the
 * state is mirrored into the "isDelete" preference. "updatecollect" and EventBus LoginEvent reload
 * the list from offset zero. Selection is kept twice: as isSelect flags on each item and as the
 * comma-separated selectedIds string sent to the presenter.
 */
package com.solrelin.ui.collect.collectlist.collectvideo

import com.solrelin.util.AppUtils
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.CollectListAdapter
import com.solrelin.base.BaseFragment
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.putSpValue
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.ui.find.more.MoreActivity
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.DividerLineItemDecoration
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import kotlinx.android.synthetic.main.fragment_collectlist.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectVideoFragment : BaseFragment(), CollectVideoView {
    /**
     * Built over the refresh layout in initView; switches between the loading, content, empty and
     * error states.
     */
    private var emptyView: StatusLayout? = null

    private var presenter: CollectVideoPresenter? = null

    private var selectAll = false

    private var editMode = false

    /**
     * Chain of "id," entries passed to deleteCollect; an empty string means nothing is selected.
     */
    private var selectedIds = ""

    var adapter: CollectListAdapter? = null

    /**
     * Holds an item offset, not a page number: load-more sets it to the number of rows already
     * loaded.
     */
    var page = 0

    /**
     * A response with fewer rows than this is treated as the last page by updateLoadMore.
     */
    val pageSize = 21

    override fun showLoading() {
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    override fun showMovies(mList: List<MovieBaseInfoBean>) {
        adapter?.setNewData(mList)
        updateLoadMore(mList.size, true)
        swiperefreshlayout.isRefreshing = false
    }

    override fun appendMovies(mList: List<MovieBaseInfoBean>) {
        if (mList.isNotEmpty()) {
            adapter?.addData(mList)
        }
        // Runs even for an empty list, so a response of zero rows (less than pageSize) ends
        // load-more.
        updateLoadMore(mList.size, false)
    }

    override fun showEmptyView() {
        emptyView?.run {
            showEmpty()
            getEmptyView()?.run {
                findViewById<TextView>(R.id.bt_status_empty_click)?.text = "梦游"
            }
            getEmptyView()?.run {
                findViewById<TextView>(R.id.bt_status_empty_click)?.run {
                    setOnClickListener {
                        // Target 2 opens MoreActivity, unlike the logged-out empty state, which
                        // opens login.
                        startPage(2)
                    }
                }
            }
        }
        swiperefreshlayout.isRefreshing = false
    }

    override fun initView() {
        // Needed for subscribeLoginEvent to receive events; onDestroy unregisters.
        EventBus.getDefault().register(this)
        emptyView = StatusLayout
                .Builder(swiperefreshlayout)
                .setLayoutBackgroundColor(fragmentContext().resources.getColor(R.color.textcolorinyellowbg)).setEmptyClickViewVisible(true)
                .setEmptyLayout(R.layout.layout_collect_empty)
                .setOnRetryListener(object : OnRetryListener {
                    override fun onRetryClick(view: View?) {
                        // Retry reuses the current offset with the "loading" type.
                        presenter?.requestCollectList(pageSize, page, "loading")
                    }
                })
                .build()
        adapter = CollectListAdapter(R.layout.item_collectmovie, ArrayList())
        recyclerview?.run {
            layoutManager = LinearLayoutManager(fragmentContext())
            addItemDecoration(
                    DividerLineItemDecoration(
                            fragmentContext(), LinearLayoutManager.VERTICAL, DensityUtil.dpToPx(1f), true
                    )
            )
            adapter = this@CollectVideoFragment.adapter
        }

        swiperefreshlayout.setColorSchemeResources(R.color.colorPrimary)
        LiveEventBus.get().with(
                "deleteopera", Int::class.java
        ).observe(this, Observer {
            // A request to enter edit mode (0) is dropped while the list has no rows, so the
            // delete bar never appears over an empty list.
            if (it == 0 && adapter!!.data.size <= 0) return@Observer
            ll_deleteopera?.startAnimation(
                    AnimationUtils.loadAnimation(
                            fragmentContext(), if (it != 0) R.anim.deleteopera_out else R.anim.deleteopera_in
                    )
            )
            ll_deleteopera?.visibility = if (it != 0) View.GONE else View.VISIBLE
            // The stored flag is the inverse of editMode: 0 while editing, 1 otherwise.
            putSpValue(fragmentContext(), "isDelete", if (it != 0) 1 else 0)
            editMode = it == 0
            adapter?.notifyDataSetChanged()
        })
        LiveEventBus.get().with("updatecollect", Int::class.java).observe(this, Observer {
            // Only value 0 triggers a reload, and only for a logged-in user.
            if (it == 0 && AppUtils.isLoggedIn()) {
                page = 0
                requestData("loading")
            }
        })
        // A logged-out start sends no request, so the presenter stays null until one is made.
        if (!AppUtils.isLoggedIn()) {
            showLoginEmpty()
        } else {
            requestData("loading")
        }
        bindListeners()
        // Stores the non-editing value at startup.
        putSpValue(fragmentContext(), "isDelete", 1)
    }

    private fun bindListeners() {
        swiperefreshlayout.setOnRefreshListener {
            if (AppUtils.isLoggedIn()) {
                page = 0
                requestData("refresh")
            } else swiperefreshlayout.isRefreshing = false
        }
        adapter?.setOnLoadMoreListener(
                {
                    // The next offset equals the rows held; for example, after two full pages of
                    // 21 the request starts at 42.
                    page = adapter?.data!!.size
                    presenter?.requestCollectList(pageSize, page, "load")
                },
                recyclerview
        )
        // With nothing selected, a snackbar shows for 500 ms instead of calling the presenter.
        ll_delete!!.setOnClickListener {
            if (TextUtils.isEmpty(selectedIds)) Snackbar.make(
                    root,
                    "请选择要删除的历史纪录",
                    500
            ).show() else presenter?.deleteCollect(activity!!, selectedIds)
        }
        llSelectAll.setOnClickListener {
            // Select-all flips the whole list and rebuilds selectedIds from an empty string.
            selectAll = !selectAll
            selectedIds = ""
            for (i in 0 until adapter!!.data.size) {
                adapter!!.data[i].apply { isSelect = if (selectAll) 1 else 0 }
                // When selecting, each id is prepended with its trailing comma, so ids 5 then 7
                // give "7,5,"; when clearing, the string stays empty.
                selectedIds = if (selectAll) "${adapter!!.data[i].movie_id},$selectedIds" else ""
            }
            tvSelectAll.text = if (selectAll) "取消全选" else "全选"
            adapter!!.notifyDataSetChanged()
            updateSelectAllUi(selectAll)
        }
        // In edit mode a tap toggles that row's selection; otherwise it records statistics and
        // opens the detail page.
        adapter?.setOnItemClickListener { _, view, position ->
            if (editMode) toggleItemSelect(
                    adapter!!.data[position], view.findViewById<ImageView>(R.id.iv_select)
            ) else {
                AnalyticsTracker.trackDetailByCollect()
                CommonUtils.run {
                    reportSpmEvent(
                            buildStatisticsId(
                                    FeatureAndData.F_COLLECT_MOVIE, adapter!!.data[position].movie_id, ""
                            )
                    )
                }
                AppUtils.openDetail(
                        fragmentContext(), adapter!!.data[position].movie_id, adapter!!.data[position].movies_type
                )
            }
        }
    }

    /**
     * True shows the cancel-all icon and the highlighted delete button; false restores the
     * unselected look.
     */
    private fun updateSelectAllUi(z:Boolean){
        if (z){
            ivSelectAll.setImageResource(R.mipmap.cancelselect)
            ivDelete.setImageResource(R.drawable.ic_delete_selected)
            tvDeleteAll.setTextColor(resources.getColor(R.color.color_F6D106))
        }else{
            ivSelectAll.setImageResource(R.mipmap.ic_all_not_selected)
            ivDelete.setImageResource(R.drawable.ic_delete_no_selected)
            tvDeleteAll.setTextColor(resources.getColor(R.color.c_AAA))
        }
    }

    /**
     * selectedIds is a chain of "id," entries. Removing a whole "id," entry relies on
     * every entry keeping that trailing comma. isSelect values other than 0 and 1 are left
     * untouched.
     */
    private fun toggleItemSelect(bean: MovieBaseInfoBean, view: ImageView) {
        when {
            bean.isSelect == 0 -> {
                // Appending with a trailing comma keeps every entry in the "id," form that removal
                // depends on.
                selectedIds = "$selectedIds${bean.movie_id!!},"
                bean.apply { isSelect = 1 }
                view.setImageResource(R.drawable.icon_delete_selected)
            }
            bean.isSelect == 1 -> {
                // The leading comma lets the first entry match too: removing 3 from "3,5," gives
                // ",3,5," then ",5," then "5,".
                selectedIds = ",$selectedIds".replace(",${bean.movie_id!!},", ",").removePrefix(",")
                bean.apply { isSelect = 0 }
                view.setImageResource(R.drawable.ic_picture_select)
            }
        }
    }

    override fun deleteSelected() {
        putSpValue(fragmentContext(), "isDelete", 1)
        // When every row is selected, rows are removed from the front one by one, each with its
        // own removal notice.
        if (selectAll && adapter!!.data.all { it.isSelect == 1 }) {
            while (adapter!!.data.size > 0) {
                adapter!!.data.removeAt(0)
                adapter!!.notifyItemRemoved(0)
            }
        } else {
            // filter builds a separate list first, so removing from adapter data does not disturb
            // the iteration.
            adapter!!.data.filter { it.isSelect == 1 }.forEach {
                adapter!!.data.remove(it)
                adapter!!.notifyDataSetChanged()
            }
        }
        tvSelectAll.text = "全选"
        selectAll = false
        selectedIds = ""
        updateSelectAllUi(false)
        editMode = false
        // Posting 1 runs the deleteopera observer, which hides the delete bar and ends edit mode
        // there as well.
        LiveEventBus.get().with("deleteopera").post(1)
    }

    override fun onLoadError(message: String?, type: String?) {
        // "load" marks a failed load-more request
        if (type.equals("load")) {
            adapter?.loadMoreFail()
        } else {
            // Any other type, such as "loading" or "refresh", shows the error layout and stops the
            // refresh spinner.
            emptyView?.showError()
            swiperefreshlayout.isRefreshing = false
        }
    }

    private fun startPage(target: Int) {
        // 1 opens login; any other value opens MoreActivity with fixed recommendId and title
        // extras.
        if (target == 1) startActivity(Intent(fragmentContext(), LoginActivity::class.java)) else {
            val intent = Intent(fragmentContext(), MoreActivity::class.java)
            intent.putExtra("recommendId", 1001)
            intent.putExtra("title", "热门必看")
            startActivity(intent)
        }
    }

    /**
     * Also used on logout, where subscribeLoginEvent clears the list afterwards.
     */
    private fun showLoginEmpty() {
        emptyView?.showEmpty()
        emptyView?.getEmptyView()?.findViewById<TextView>(R.id.bt_status_empty_click)?.run {
            text = "登录"
            setOnClickListener {
                startPage(1)
            }
        }
    }

    private fun requestData(type: String) {
        // Created and attached once on the first request; onDestroy detaches it.
        if (presenter == null) {
            presenter = CollectVideoPresenter().apply {
                attach(this@CollectVideoFragment)
            }
        }
        presenter?.requestCollectList(pageSize, page, type)
    }

    private fun updateLoadMore(dataSize: Int, refresh: Boolean) {
        when {
            // For example, 15 rows (less than 21) end load-more, while a full 21 rows leave it
            // open for another request.
            dataSize < pageSize -> {
                adapter?.loadMoreEnd(refresh)
                adapter?.loadMoreEnd()
            }
            else -> adapter?.loadMoreComplete()
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackCollectFragment()
        // Paired with onPageEnd in onPause so each visit is counted as a page view.
        MobclickAgent.onPageStart("collect")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("collect")
    }

    override fun getLayoutId() = R.layout.fragment_collectlist

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        presenter?.detach()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeLoginEvent(event: LoginEvent) {
        // Login reloads from offset zero; logout shows the login prompt and empties the adapter.
        if (event.login) {
            page = 0
            requestData("loading")
        } else {
            showLoginEmpty()
            adapter?.setNewData(arrayListOf())
        }
    }

    companion object

}
