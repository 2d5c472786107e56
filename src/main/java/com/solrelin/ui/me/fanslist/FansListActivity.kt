/*
 * Shows a paged, refreshable list of an author's fans. initContent reads the author id from the
 * intent, and initListeners creates and attaches a FansListPresenter. requestData and showStatus
 * both ask the presenter for the current page of 15 rows, passing the type string through. Tapping
 * a row whose user_id is positive opens UserCenterActivity for that user.
 */
package com.solrelin.ui.me.fanslist

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.adapter.FansListAdapter
import com.solrelin.base.BaseRecyclerViewActivity
import com.solrelin.data.entity.response.AuthorFansBean
import com.solrelin.ui.me.personinfo.UserCenterActivity
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.DividerLineItemDecoration

///////////////////////////////////////////////////////////////////////////
//粉丝列表
///////////////////////////////////////////////////////////////////////////
class FansListActivity : BaseRecyclerViewActivity<AuthorFansBean, FansListPresenter>() {

    /**
     * Stays 0 when the intent has no "id" extra, and that 0 is still sent in the request.
     */
    private var authorId: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_more
    }


    override fun getTitleText(): String {
        return "粉丝列表"
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun initData() {}

    override fun requestData(type: String) {

        // getParam()?. makes this call do nothing if the presenter has not been set yet.
        getParam()?.loadFans(getPage(), 15, authorId, type)
    }

    override fun initContent(savedInstanceState: Bundle?) {


        authorId = intent.getIntExtra("id", 0)
    }

    override fun initListeners() {
        setParam(FansListPresenter())
        getParam()?.attach(this)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager =
        LinearLayoutManager(mContext)


    override fun createItemDecoration(): RecyclerView.ItemDecoration =
        DividerLineItemDecoration(mContext, 1,
            DensityUtil.dpToPx(1f), true)


    override fun createAdapter(): BaseQuickAdapter<AuthorFansBean, BaseViewHolder> =
        FansListAdapter(R.layout.item_fanslist, mutableListOf())

    override fun onItemClick(position: Int, view: View) {
        // Rows with user_id 0 or below open nothing. The id is sent as a String extra, so the
        // receiving screen has to read it as a String.
        if (mAdapter.data[position].user_id > 0) {
            val intent =
                Intent(this@FansListActivity, UserCenterActivity::class.java)
                    .apply {
                        putExtra(
                            "user_id",
                            mAdapter.data[position].user_id.toString()
                        )
                    }
            startActivity(intent)
        }
    }

    override fun showStatus(type: String) {
        // Repeats requestData's call; the presenter shows a spinner only when type is "loading".
        getParam()?.loadFans(getPage(), 15, authorId, type)
    }
}
