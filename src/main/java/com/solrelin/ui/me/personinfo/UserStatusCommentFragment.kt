/*
 * Lists one user's movie comments in pages of ten from the activity-scoped UserCenterModel, with
 * the same flow as the admire list. Refresh is disabled, page 0 loads once the view exists, and
 * each pull-up of srfList requests the next page. The callback chooses between replacing and
 * appending, marks the end of the data, and steps page back on a null result.
 */
package com.solrelin.ui.me.personinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.solrelin.R
import com.solrelin.adapter.UserCommentAdapter
import com.solrelin.util.Logger
import kotlinx.android.synthetic.main.fragment_user_status_commnet_movie.*
import kotlinx.android.synthetic.main.layout_status_layout_manager_empty.view.*

class UserStatusCommentFragment : Fragment() {

    private val model by lazy { ViewModelProvider(activity!!, ViewModelProvider.NewInstanceFactory()).get(UserCenterModel::class.java) }

    private val adapter by lazy { UserCommentAdapter(activity!!, R.layout.item_user_comment_movie_list, mutableListOf()) }
    // A missing argument yields "0", which is then sent to fetchUserCommentList as the user id.
    private val userId by lazy { arguments?.getString("user_id") ?: "0" }
    private var page = 0
    private val pageSize = 10

    companion object {
        fun newInstance(userId: String) = UserStatusCommentFragment().apply {
            arguments = Bundle().apply { putString("user_id", userId) }
        }
    }

    // Inflates with no parent, so the container argument is not used here.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        LayoutInflater.from(activity).inflate(R.layout.fragment_user_status_commnet_movie, null, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        srfList.setEnableRefresh(false)
        setupViews()
        loadInitialData()
    }

    private fun loadInitialData() {
        loadData()
    }

    private fun loadData() {
        model.fetchUserCommentList(userId, page, pageSize) {
            Logger.logInfo("page:${page} size:${it?.size}")
            if (!it.isNullOrEmpty()) {
                // Example: page 1 returning 4 items appends them, and since 4 is under 10 the
                // footer then shows no more data.
                if (page == 0) adapter.setNewData(it) else adapter.addData(it)
                // a page shorter than pageSize is the last one
                if (it.size < pageSize) {
                    srfList.setNoMoreData(true)
                }
                Logger.logInfo("status:${adapter.isLoadMoreEnable} size:${adapter.data.size}")
            } else if (it != null) {
                // an empty page means everything has been loaded
                srfList.setNoMoreData(true)
            } else if (page > 0) {
                // a failed load-more asks for the same page again next time
                page--
            }
            // Called after each branch, including the initial page-0 load, so a pending load-more
            // is ended whatever the result.
            srfList.finishLoadMore()
        }
    }

    private fun setupViews() {
        rvComment.layoutManager = LinearLayoutManager(activity!!)
        rvComment.adapter = adapter
        // Must come before setEmptyView, which builds the empty layout for the bound RecyclerView.
        adapter.bindToRecyclerView(rvComment)
        adapter.setEmptyView(R.layout.layout_status_layout_manager_empty)
        adapter.emptyView.iv_status_empty_img.setImageResource(R.mipmap.base_empty_comment)
        adapter.emptyView.tv_status_empty_content.visibility = View.VISIBLE
        adapter.emptyView.tv_status_empty_content.text = "这位朋友比较懒，还没有任何评论"
        // Turns off the adapter's own load-more, leaving srfList's listener as the only trigger
        // for further pages.
        adapter.setEnableLoadMore(false)
        srfList.setOnLoadMoreListener(OnLoadMoreListener {
            page++
            loadData()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
