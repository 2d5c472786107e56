/*
 * Shows the user's notes in a paged, pull-to-refresh list and lets them enter a delete mode to
 * select and remove notes. Requests go through a MyNotePresenter that is created on first load and
 * attached to this activity. Results come back through the MyNoteView callbacks showNoteList,
 * showResult and showError. The fields page and loadingMore decide whether incoming rows replace
 * the list or are appended, and where errors are shown. Selection is tracked both in each item's
 * isSelect flag and in the comma-joined selectedIds string that is sent for deletion.
 */
package com.solrelin.ui.me.mynote

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.NoteAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.common.util.putSpValue
import com.solrelin.data.entity.response.NoteListResponse
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.ui.makenote.MakeNoteActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import kotlinx.android.synthetic.main.activity_mynote.*

/**
 * 我的笔记
 */
class MyNoteActivity : BaseActivity() , MyNoteView{

    // Stays null until loadNotes first runs, so listeners that use presenter?. do nothing before
    // then.
    var presenter: MyNotePresenter? = null
        private set

    private var statusView: StatusLayout? = null

    // Sent as the skip count, so it counts rows rather than pages: it is reset to 0 on refresh and
    // set to the number of loaded rows on load-more.
    var page = 0

    val pageSize = 20

    var mAdapter: NoteAdapter? = null
        private set

    var deleteMode = false
        private set

    // Set by load-more and cleared by refresh; it decides whether results are appended and where a
    // failure is reported.
    private var loadingMore = false

    var selectAll = false

    // Holds ids with a trailing comma, such as "3,7,"; an empty string means nothing is selected,
    // and the delete button then only shows a hint.
    var selectedIds = ""


    // Clears rows and selection only when status is 1, but it leaves delete mode whatever the
    // status.
    override fun showResult(collectBean: ResultMessage) {
        if (collectBean.status == 1) {
            if (selectAll) {
                // Removes rows from the front one at a time, so each removal gets its own
                // notifyItemRemoved(0).
                while (mAdapter!!.data.size > 0) {
                    mAdapter!!.data.removeAt(0)
                    mAdapter!!.notifyItemRemoved(0)
                }
            } else {
                 // filter builds a separate list, so removing from data inside forEach does not
                 // disturb the iteration.
                 mAdapter!!.data.filter {
                     it.isSelect == 1
                 }.forEach {
                     mAdapter!!.data.remove(it)
                     mAdapter!!.notifyDataSetChanged()
                 }
            }

            Snackbar.make(root, collectBean.message, 500).show()
            selectedIds = ""
            selectAll = false
            tvSelectAll.text = "全选"
            updateSelectAllButtons(false)
        }

        toggleDeleteMode()
    }

    // On a first load or refresh, an empty result shows the empty status and leaves the adapter's
    // old rows in place; on load-more, rows are always appended.
    override fun showNoteList(mutableList: List<NoteListResponse>) {
        if(loadingMore){
            mAdapter?.addData(mutableList)
        }else{
            if (mutableList.isNotEmpty()) {
                mAdapter?.setNewData(mutableList)
            } else {
                detach()
            }
            stopRefreshing()
        }

        // !loadingMore is passed as isRefresh, so a refresh and a load-more end the footer
        // differently.
        updateLoadMore(mutableList.size, !loadingMore)
    }

    override fun initData(savedInstanceState: Bundle?) {
        AnalyticsTracker.trackMyNote()
        tv_title.text = "我的笔记"
        // Retry reruns the initial load with the "loading" request type.
        statusView = StatusLayout.Builder(root)
                .setOnRetryListener(object : OnRetryListener {
                    override fun onRetry(v: View) {
                        loadNotes("loading")
                    }
                }).build()

        iv_opera.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_deleteopera).setBackgroundColor(resources.getColor(R.color.viewBackground))

        recyclerview.layoutManager = LinearLayoutManager(mContext)
        mAdapter = NoteAdapter(R.layout.item_mynote, mutableListOf())

        smartRefreshLayout.setColorSchemeResources(R.color.colorPrimary)

        recyclerview.adapter = mAdapter
        bindListeners()
        loadNotes("loading")
    }

    override fun getAttachedView() {
        statusView?.showLoading()
    }

    override fun isAttached() {
        statusView?.showContent()
    }

    private fun loadNotes(requestType: String) {
        if (presenter == null) {
            presenter = MyNotePresenter().apply {
                attach(this@MyNoteActivity)
            }
        }

        presenter!!.loadNotes(page, pageSize, requestType)
    }

    override fun navigateToLogin() {
        super.navigateToLogin()
        finish()
    }

    /**
     * 事件监听
     */
    private fun bindListeners() {
        // Resets loadingMore and page before loading, so the result replaces the list instead of
        // being appended.
        smartRefreshLayout.setOnRefreshListener {
            loadingMore = false
            page = 0
            loadNotes("refresh")
        }
        // 删除
        ll_delete.setOnClickListener {
            // 删除笔记
            if (selectedIds.isEmpty()) {
                Snackbar.make(root, "请选择要删除的笔记", 500).show()
            } else {
                presenter?.deleteNote(selectedIds)
            }
        }

        // With selectedIds empty and ids 1, 2 and 3, selecting all builds "3,2,1,", because each
        // id is put in front; deselecting empties the string.
        llSelectAll.setOnClickListener {
            selectAll = !selectAll
            for (i in 0 until mAdapter!!.data.size) {
                mAdapter!!.data[i].isSelect = if (selectAll) 1 else 0
                selectedIds = if (selectAll) "${mAdapter!!.data[i].id},$selectedIds" else ""
            }

            tvSelectAll.text = if (selectAll) "取消全选" else "全选"

            mAdapter?.notifyDataSetChanged()
            updateSelectAllButtons(selectAll)
        }

        // 加载更多
        mAdapter?.setOnLoadMoreListener({
            loadingMore = true
            // For example, with 20 rows loaded, page becomes 20 and the next request skips those
            // 20.
            page = mAdapter?.data!!.size
            presenter?.loadNotes(page, pageSize, "load")
        }, recyclerview)

        mAdapter?.setOnItemClickListener { _, view, position ->
            if(deleteMode){
                // In delete mode, a tap updates that row's selector icon directly instead of
                // rebinding the list.
                val item = mAdapter!!.data[position]
                val noteSelector = view.findViewById<ImageView>(R.id.iv_noteselect)
                toggleSelect(item, noteSelector)
            }else{
                val intent = Intent(mContext, MakeNoteActivity::class.java)
                // The note id is passed under "movie_id" together with type 2.
                intent.putExtra("movie_id", mAdapter?.getItem(position)!!.id)
                intent.putExtra("type", 2)
                startActivity(intent)
            }
        }

        iv_back.setOnClickListener { finish() }
        iv_opera.setOnClickListener {
            // Delete mode can only be entered when at least one note is loaded.
            if (mAdapter!!.data.size <= 0) {
                Toast.makeText(mContext, "您还没有笔记哦", Toast.LENGTH_SHORT).show()
            } else {
                toggleDeleteMode()
            }
        }

    }

    // Only isSelect values 0 and 1 are handled; any other value leaves the item unchanged.
    private fun toggleSelect(item: NoteListResponse, select_btn: ImageView) {
        when (item.isSelect) {
            0 -> {
                selectedIds += "${item.id!!},"
                item.isSelect = 1
                select_btn.setImageResource(R.drawable.icon_selected)
            }
            1 -> {
                // Removing id 7 from "3,7," splits it into ["3","7",""], keeps ["3"], and joins
                // that back to "3,".
                selectedIds = selectedIds.split(",")
                        .filter { it.isNotEmpty() && it != "${item.id!!}" }
                        .joinToString("") { "$it," }
                item.isSelect = 0
                select_btn.setImageResource(R.drawable.icon_unselect)
            }
        }
    }

    // Switches the select-all icon, the delete icon and the delete text colour between their
    // active and inactive looks.
    private fun updateSelectAllButtons(isSelected: Boolean) {
        if (isSelected) {
            findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.mipmap.cancelselect)
            findViewById<ImageView>(R.id.ivDelete).setImageResource(R.drawable.ic_delete_selected)
            findViewById<TextView>(R.id.tvDeleteAll)
                    .setTextColor(resources.getColor(R.color.color_F6D106))
        } else {
            findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.mipmap.ic_all_not_selected)
            findViewById<ImageView>(R.id.ivDelete).setImageResource(R.drawable.ic_delete_no_selected)
            findViewById<TextView>(R.id.tvDeleteAll)
                    .setTextColor(resources.getColor(R.color.c_AAA))
        }
    }

    // When delete mode is on, back leaves delete mode first instead of closing the screen.
    override fun onBackPressed() {
        if (!deleteMode) {
            finish()
        } else {
            toggleDeleteMode()
        }
    }

    private fun toggleDeleteMode() {
        deleteMode = !deleteMode
        iv_opera.setImageResource(if (deleteMode) R.drawable.icon_close else R.drawable.collect_edit)
        // Stores the mode as 1 or 0 under the key "deletenotes".
        putSpValue(this, "deletenotes", if (deleteMode) 1 else 0)

        val ll_deleteopera = findViewById<LinearLayout>(R.id.ll_deleteopera)
        ll_deleteopera.visibility = if (deleteMode) View.VISIBLE else View.GONE

        // Rebinds every row so each row shows the current mode.
        mAdapter?.notifyDataSetChanged()
    }

    // A short page ends paging: for example, 12 rows is fewer than 20, so loadMoreEnd is called. A
    // full page of 20 calls loadMoreComplete, which keeps load-more available.
    private fun updateLoadMore(listSize: Int, isRefresh: Boolean) {
        if (listSize < pageSize) {
            mAdapter!!.loadMoreEnd()
            mAdapter!!.loadMoreEnd(isRefresh)
        } else mAdapter!!.loadMoreComplete()
    }

    // A failed load-more only marks the footer as failed; other failures show the error status and
    // stop the refresh spinner.
    override fun showError(msg: String?, status: String?) {
        if(loadingMore){
            mAdapter!!.loadMoreFail()
        }else{
            statusView?.showError()
            stopRefreshing()
        }
    }

    private fun stopRefreshing() {
        smartRefreshLayout.isRefreshing = false
    }

    // Here detach only switches the status layout to its empty view; showNoteList calls it when
    // the first page is empty.
    override fun detach() {
        statusView?.showEmpty()
    }

    override fun getLayoutId() = R.layout.activity_mynote

    // Umeng page tracking under "mynote"; each onPageStart here is matched by onPageEnd in
    // onPause.
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("mynote")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("mynote")
        MobclickAgent.onPause(this)
    }
}
