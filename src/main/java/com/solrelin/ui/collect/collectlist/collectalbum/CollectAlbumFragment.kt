/*
 * Shows the user's collected albums in a paged, pull-to-refresh list and lets them select rows and
 * delete them. loadData wires the status layout, the list and its listeners, then loads through a
 * CollectAlbumPresenter that is created on first use and answers through the CollectAlbumView
 * callbacks: appendAlbums replaces the rows, showAlbums adds to them, and showMessage applies a
 * delete result. The "deleteopera" LiveEventBus value turns selection mode on with 0 and off with
 * any other value. selectMode, selectAll and selectedIds are shared by the click handlers and the
 * delete result, and the EventBus registration made in loadData is undone in onDestroy.
 */
package com.solrelin.ui.collect.collectlist.collectalbum

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.CollectAlbumAdapter
import com.solrelin.base.BaseFragment
import com.solrelin.base.CommonUtils
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.putSpValue
import com.solrelin.data.entity.CollectEvent
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.response.AlbumListResponse
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.ui.albumdetail.AlbumDetailActivity
import com.solrelin.ui.albumlist.AlbumActivity
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.util.AppUtils
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.DividerLineItemDecoration
import com.solrelin.widgets.state.StatusLayout
import com.solrelin.widgets.state.OnRetryListener

import kotlinx.android.synthetic.main.fragment_collectalbum.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectAlbumFragment : BaseFragment(), CollectAlbumView {

    companion object {
        fun newInstance(): CollectAlbumFragment {
            return CollectAlbumFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collectalbum
    }

    private var adapter: CollectAlbumAdapter? = null
    private var presenter: CollectAlbumPresenter? = null
    /**
     * Holds a row offset rather than a page number: load-more sets it to the rows already shown
     * (40 after two full pages), and refreshes and reloads reset it to 0.
     */
    private var page: Int = 0
    private val pageSize: Int = 20

    private val collectType: Int = 1

    override fun loadData() {
        EventBus.getDefault().register(this)
        // Retry goes straight to the presenter with the current offset, so it does nothing until
        // loadAlbums has created the presenter.
        statusLayout = StatusLayout.Builder(smartRefreshLayout).setTextColor(baseContext.resources.getColor(R.color.textcolorinyellowbg)).setEmptyLayout(R.layout.layout_collect_empty).setEmptyClickable(true).setEmptyClickViewId(R.id.bt_status_empty_click).setOnRetryListener(object : OnRetryListener {
            override fun onRetry(view: View?) {
                presenter?.loadAlbums(pageSize, page, "loading")
            }
        }).build()

        recyclerview.layoutManager = LinearLayoutManager(baseContext)
        recyclerview.addItemDecoration(DividerLineItemDecoration(baseContext, 1, DensityUtil.dpToPx(1f), true))
        adapter = CollectAlbumAdapter(R.layout.item_collectalbum, mutableListOf<Any?>())
        recyclerview.adapter = adapter
        // Must run after the adapter is built, because tryLoadData dereferences it with !!.
        tryLoadData()

        // Bound to this fragment's lifecycle, so the observer stops receiving values once the
        // fragment is destroyed.
        LiveEventBus.get().with("deleteopera", Int::class.java).observe(this, object : Observer<Int?> {
            override fun onChanged(integer: Int?) {
                handleDeleteOpera(integer)
            }

            private fun handleDeleteOpera(integer: Int?) {
                // Entering selection mode is ignored while the list is empty, but leaving it
                // always goes through.
                if (integer == 0 && adapter?.data!!.size <= 0) return
                ll_deleteopera?.startAnimation(AnimationUtils.loadAnimation(baseContext, if (integer == 0) R.anim.deleteopera_in else R.anim.deleteopera_out))
                ll_deleteopera?.visibility = if (integer == 0) View.VISIBLE else View.GONE
                // Stores 0 in the "isDelete" preference while selecting and 1 otherwise.
                putSpValue(baseContext, "isDelete", if (integer == 0) 0 else 1)
                selectMode = integer == 0
                // A full rebind lets every visible row redraw its selection state.
                adapter?.notifyDataSetChanged()
            }
        })

        // onResume also resets the offset and loads, so a first showing can request the list
        // twice.
        if (AppUtils.isLoggedIn()) {
            loadAlbums("loading")
        } else {
            showLoginEmpty()
        }
    }

    // Comma-separated ids of the selected albums
    private var selectedIds: String = ""
    private var selectMode: Boolean = false
    private var selectAll: Boolean = false
    private fun showLoginEmpty() {
        statusLayout?.apply {
            showEmpty()
            Glide.with(activity!!).asGif().load(R.mipmap.gif_empty).into(getEmptyView()?.findViewById<ImageView>(R.id.iv_empty)!!)
            getEmptyView()?.findViewById<TextView>(R.id.bt_status_empty_click)?.run {
                visibility = View.VISIBLE
                text = "登录"
                setOnClickListener {
                    startActivity(Intent(baseContext, LoginActivity::class.java))
                }
            }
        }
    }

    private fun tryLoadData() {
        smartRefreshLayout.setOnRefreshListener {
            if (AppUtils.isLoggedIn()) {
                page = 0
                loadAlbums("refresh")
            } else {
                smartRefreshLayout.finishRefresh()
            }
        }

        ll_delete!!.setOnClickListener {
            if (TextUtils.isEmpty(selectedIds)) {
                Snackbar.make(root, "请选择要删除的历史记录", 500).show()
            } else {
                presenter?.deleteAlbums(selectedIds)
            }
        }

        llSelectAll.setOnClickListener {
            selectAll = !selectAll
            selectedIds = ""
            // Each pass prepends the id, so ids 5 then 9 give "9,5,". When deselecting, every pass
            // just writes an empty string.
            for (i in 0 until adapter!!.data.size) {
                (adapter!!.data[i] as AlbumListResponse).isSelect = if (selectAll) 1 else 0
                selectedIds = if (selectAll) "${(adapter!!.data[i] as AlbumListResponse).id},$selectedIds" else ""
            }
            tvSelectAll.text = if (selectAll) "取消全选" else "全选"
            adapter!!.notifyDataSetChanged()
            updateDeleteUi(selectAll)
        }

        smartRefreshLayout.setOnLoadMoreListener {
            // Offset equals the current row count, so after 20 rows the next request starts at row
            // 20.
            page = adapter!!.data.size
            loadAlbums("load")
        }
        // The lambda's own adapter parameter shadows the field, hence this.adapter in the body.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            if (selectMode) {
                toggleItemSelect(this.adapter!!.data[position] as AlbumListResponse, view.findViewById(R.id.iv_select))
            } else {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_COLLECT_ALBUM, (this.adapter!!.data[position] as AlbumListResponse).id, ""))
                startActivity(Intent(baseContext, AlbumDetailActivity::class.java).apply {
                    putExtra("id", (this@CollectAlbumFragment.adapter!!.data[position] as AlbumListResponse).id)
                })
            }
        }
    }

    /**
     * Appends or removes the row's id in selectedIds and flips its isSelect flag between 0 and 1.
     * A flag with any other value is left as it is.
     */
    private fun toggleItemSelect(albumListResponse: AlbumListResponse, ivSelect: ImageView) {
        if (albumListResponse.isSelect == 0) {
            selectedIds += "${albumListResponse.id},"
            albumListResponse.isSelect = 1
            ivSelect.setImageResource(R.drawable.icon_delete_selected)
        } else if (albumListResponse.isSelect == 1) {
            // Removing 9 from "5,9," splits it into "5", "9" and an empty piece, keeps "5" and
            // rebuilds "5,".
            selectedIds = selectedIds.split(",").filter { it.isNotEmpty() && it != albumListResponse.id.toString() }.joinToString("") { "$it," }
            albumListResponse.isSelect = 0
            ivSelect.setImageResource(R.drawable.ic_picture_select)
        }
        if (selectedIds.replace(",", "").isEmpty()) {
            ivDelete.setImageResource(R.drawable.ic_delete_no_selected)
            tvDeleteAll.setTextColor(resources.getColor(R.color.c_AAA))
        } else {
            ivDelete.setImageResource(R.drawable.ic_delete_selected)
            tvDeleteAll.setTextColor(resources.getColor(R.color.c_333))
        }

        // Every id carries a trailing comma, so "5,9," splits into 3 pieces, and subtracting 1
        // gives 2 selected rows to compare with the row count.
        if (selectedIds.split(",").size - 1 >= (adapter?.data?.size ?: 0)) {
            tvSelectAll.text = "取消全选"
            ivSelectAll.setImageResource(R.mipmap.cancelselect)

        } else {
            tvSelectAll.text = "全选"
            ivSelectAll.setImageResource(R.mipmap.ic_all_not_selected)
        }
    }

    /**
     * The presenter is created and attached on the first call, and later calls reuse it. When
     * logged out, the login prompt is shown instead of requesting.
     */
    private fun loadAlbums(type: String) {
        if (presenter == null) {
            presenter = CollectAlbumPresenter()
            presenter?.attach(this)
        }
        if (AppUtils.isLoggedIn()) {
            presenter?.loadAlbums(pageSize, page, type)
        } else {
            showLoginEmpty()
        }
    }


    private var statusLayout: StatusLayout? = null
    /**
     * An empty page leaves the rows as they are but still ends load-more and, being shorter than
     * pageSize, marks the list as having no more data.
     */
    override fun showAlbums(mList: List<AlbumListResponse>) {
        if (!mList.isEmpty()) {
            adapter!!.addData(mList)
        }
        smartRefreshLayout.finishLoadMore()
        finishLoadMore(mList.size, false)
    }

    /**
     * Replaces every row with the new list and ends the pull-to-refresh animation.
     */
    override fun appendAlbums(mList: List<AlbumListResponse>) {
        adapter!!.setNewData(mList)
        finishLoadMore(mList.size, true)
        smartRefreshLayout.finishRefresh()
    }

    /**
     * The preference is reset and selection mode is left whatever the status. Rows and selection
     * state are only cleared when the status is 1.
     */
    override fun showMessage(resultMessage: ResultMessage) {
        putSpValue(baseContext, "isDelete", 1)
        if (resultMessage.status == 1) {
            if (selectAll) {
                // Rows are removed one at a time from index 0, each with its own removal notice.
                while (adapter!!.data.size > 0) {
                    adapter!!.data.removeAt(0)
                    adapter!!.notifyItemRemoved(0)
                }
            } else {
                // Iterates over a filtered copy, so removing from adapter.data inside the loop
                // does not disturb the iteration.
                for (albumListResponse in adapter!!.data.filter { (it as AlbumListResponse).isSelect == 1 }) {
                    adapter!!.data.remove(albumListResponse)
                    adapter!!.notifyDataSetChanged()
                }
            }
            selectedIds = ""
            selectAll = false
        }
        tvSelectAll.text = "全选"
        selectMode = false
        // Posting 1 goes back through the observer in loadData, which hides the delete bar and
        // clears selectMode again.
        LiveEventBus.get().with("deleteopera").post(1)
        Toast.makeText(baseContext, resultMessage.message, Toast.LENGTH_SHORT).show()
    }

    private fun updateDeleteUi(selectAll: Boolean) {
        if (selectAll) {
            ivSelectAll.setImageResource(R.mipmap.cancelselect)
            ivDelete.setImageResource(R.drawable.ic_delete_selected)
            tvDeleteAll.setTextColor(resources.getColor(R.color.c_333))
        } else {
            ivSelectAll.setImageResource(R.mipmap.ic_all_not_selected)
            ivDelete.setImageResource(R.drawable.ic_delete_no_selected)
            tvDeleteAll.setTextColor(resources.getColor(R.color.c_AAA))
        }
    }

    private fun finishLoadMore(size: Int, refresh: Boolean) {
        // Only a page shorter than pageSize (for example 7 of 20) reaches setNoMoreData(true); a full page of
        // 20 leaves it untouched.
        if (size < pageSize)
            smartRefreshLayout.setNoMoreData(true)
    }

    /**
     * A failed "load" only fails the load-more footer and keeps the rows. Any other type swaps in
     * the error view, whose retry requests the current offset again.
     */
    override fun showError(errorMsg: String?, type: String?) {
        if (type == "load") {
            adapter!!.loadMoreFail()
            smartRefreshLayout.finishLoadMore(false)
        } else {
            statusLayout?.showError()
            smartRefreshLayout.finishRefresh()
        }
    }

    /**
     * Shows the empty view with its button relabelled to open AlbumActivity instead of the login
     * screen.
     */
    override fun detach() {
        statusLayout?.showEmpty()
        val emptyButton = statusLayout?.getEmptyView()?.findViewById<TextView>(R.id.bt_status_empty_click)
        emptyButton?.text = "梦游"
        Glide.with(activity!!).asGif().load(R.mipmap.gif_empty).into(statusLayout?.getEmptyView()?.findViewById<ImageView>(R.id.iv_empty)!!)
        emptyButton?.setOnClickListener {
            val intent = Intent(context, AlbumActivity::class.java)
            context?.startActivity(intent)
        }
        smartRefreshLayout.finishRefresh()
    }

    /**
     * Every resume restarts from offset 0, so returning from detail or login screens refetches the
     * first page.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.onFragmentResume();
        MobclickAgent.onPageStart("collectalbum");
        page = 0
        loadAlbums("loading")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("collectalbum");
    }

    /**
     * Shows the loading state inside the status layout.
     */
    override fun getAttachedView() {
        statusLayout?.showLoading()
    }

    /**
     * Switches the status layout back to the list content.
     */
    override fun isAttached() {
        statusLayout?.showContent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(collectEvent: CollectEvent) {
        // Type -1 matches every collection type; otherwise only collectType 1 triggers a reload
        // from the first row.
        if (collectEvent.type == collectType || collectEvent.type == -1) {
            page = 0
            presenter?.loadAlbums(pageSize, page, "loading")
        }
    }

    /**
     * A login reloads from row 0. A logout shows the login prompt and clears every row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(loginEvent: LoginEvent) {
        if (loginEvent.login) {
            page = 0
            loadAlbums("loading")
        } else {
            showLoginEmpty()
            adapter?.setNewData(mutableListOf())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in loadData.
        EventBus.getDefault().unregister(this);
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
