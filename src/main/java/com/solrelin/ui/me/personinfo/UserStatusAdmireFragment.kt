/*
 * Lists one user's admire records in pages of ten, fetched through a UserCenterModel scoped to the
 * host activity so that fragments of that activity share one instance. onViewCreated turns off
 * pull-to-refresh, sets up the list and its empty view, then requests page 0. Each pull-up raises
 * page and requests again. The fetch callback replaces or appends adapter data, marks the end of
 * the list, and steps page back on a null result.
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
import com.solrelin.adapter.UserAdmireAdapter
import com.solrelin.util.Logger
import kotlinx.android.synthetic.main.fragment_user_status_commnet_movie.*
import kotlinx.android.synthetic.main.layout_status_layout_manager_empty.view.*

class UserStatusAdmireFragment : Fragment() {

    // Lazy, so activity!! is first read inside loadData, after the fragment is attached.
    private val model by lazy { ViewModelProvider(activity!!, ViewModelProvider.NewInstanceFactory()).get(UserCenterModel::class.java) }

    private val adapter by lazy { UserAdmireAdapter(activity!!, R.layout.item_user_admire_list, mutableListOf()) }
    // Falls back to "0" when the fragment was built without newInstance.
    private val userId by lazy { arguments?.getString("user_id") ?: "0" }
    // Zero-based index of the last requested page; only the load-more listener raises it and only
    // a null result lowers it.
    private var page = 0
    private val pageSize = 10

    companion object {
        fun newInstance(userId: String) = UserStatusAdmireFragment().apply {
            arguments = Bundle().apply { putString("user_id", userId) }
        }
    }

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
        model.fetchUserAdmireList(userId, page, pageSize) {
            Logger.logInfo("page:${page} size:${it?.size}")
            if (!it.isNullOrEmpty()) {
                // Page 0 replaces whatever the adapter holds; later pages are appended after it.
                if (page == 0) {
                    adapter.setNewData(it)
                } else {
                    adapter.addData(it)
                }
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
            // Runs on every outcome so the footer leaves its loading state even when nothing was
            // added.
            srfList.finishLoadMore()
        }
    }

    private fun setupViews() {
        rvComment.layoutManager = LinearLayoutManager(activity!!)
        rvComment.adapter = adapter
        // Binding before setEmptyView lets the adapter inflate the empty layout for this
        // RecyclerView.
        adapter.bindToRecyclerView(rvComment)
        adapter.setEmptyView(R.layout.layout_status_layout_manager_empty)
        adapter.emptyView.tv_status_empty_content.visibility = View.VISIBLE
        adapter.emptyView.iv_status_empty_img.setImageResource(R.mipmap.base_empty_admire)
        adapter.emptyView.tv_status_empty_content.text = "这位朋友比较懒，还没有任何打赏"
        srfList.setOnLoadMoreListener(OnLoadMoreListener {
            // For example, after page 0 returned ten items this asks for page 1; if that result is
            // null, the callback sets page back to 0.
            page++
            loadData()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
