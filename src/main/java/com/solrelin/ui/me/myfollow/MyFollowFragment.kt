/*
 * Shows a paged list of authors with load-more, backed by AuthorFollowPresenter, which is attached
 * in initListeners. When the user id argument is non-empty, the fragment loads that user's
 * follows; otherwise it calls loadAllFollows. Both paths request 15 rows starting at offset
 * page*15. Tapping a row opens AuthorInfoActivity with that author's id. A retry sends the user to
 * login and closes the host activity.
 */
package com.solrelin.ui.me.myfollow

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.adapter.AuthorListAdapter
import com.solrelin.base.BaseRecyclerViewFragment
import com.solrelin.data.entity.response.AuthorResponse
import com.solrelin.ui.authorpage.AuthorInfoActivity
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.DividerLineItemDecoration

class MyFollowFragment : BaseRecyclerViewFragment<AuthorResponse, AuthorFollowPresenter>() {

    /**
     * The argument is read on first access. getString with a default returns "" when the key is
     * missing, so the !! throws only if the fragment has no arguments bundle at all, and
     * newInstance always sets one.
     */
    private val userId by lazy {
        arguments?.getString("user_id", "")!!
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_report_movie
    }

    override fun initPresenter() {
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun requestData(page_type: String) {
        // The offset is page*15, so page 2 asks for rows 30–44. The page type is passed only to
        // loadAllFollows; loadUserFollows does not receive it.
        if (userId.isNotEmpty()) getParam()?.loadUserFollows(userId, 15, page * 15) else getParam()?.loadAllFollows(15, page * 15, page_type)
    }

    override fun initListeners() {
        setParam(AuthorFollowPresenter())
        getParam()?.attach(this)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(baseContext)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // The divider is 1dp, converted to pixels for the current screen density.
        return DividerLineItemDecoration(baseContext, 1,
                DensityUtil.dpToPx(1f), true)
    }

    override fun createAdapter(): BaseQuickAdapter<AuthorResponse, BaseViewHolder> {
        return AuthorListAdapter(R.layout.item_authorlist, ArrayList<AuthorResponse>())
    }

    override fun onItemClick(position: Int, view: View) {
        val intent = Intent(baseContext, AuthorInfoActivity::class.java)
        // The id comes from the base class's loaded data at the clicked position, so that list has
        // to match the adapter rows one for one.
        intent.putExtra("id", tryLoadData()!!.data[position].id)
        baseContext.startActivity(intent)
    }

    override fun onRetry() {
        // A retry does not reload the list. It opens login and then finishes the activity that
        // hosts this fragment.
        navigateToLogin()
        requireActivity().finish()
    }

    override fun loadData(page_type: String) {
        // This uses the same branching and offset as requestData.
        if (userId.isNotEmpty()) getParam()?.loadUserFollows(userId, 15, page * 15) else getParam()?.loadAllFollows(15, page * 15, page_type)
    }

    companion object {
        /**
         * This is how user_id gets into the arguments that userId reads later.
         */
        fun newInstance(userId: String): MyFollowFragment {
            val myFollowFragment = MyFollowFragment()
            val bundle = Bundle()
            bundle.putString("user_id", userId)
            myFollowFragment.arguments = bundle
            return myFollowFragment
        }
    }
}
