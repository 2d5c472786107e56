/*
 * Shows one user's liked items in pages of ten inside a list that supports only load-more, because
 * pull-to-refresh is turned off. The fragment reads the user id from its arguments and asks a view
 * model, shared through the host activity, for each page. Results go into an adapter that shows an
 * empty-state view when it has no rows. Each load-more gesture raises the page counter and calls
 * loadData, whose callback replaces the rows for page 0, appends them for later pages, or marks
 * the end of data.
 */
package com.solrelin.ui.me.personinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.solrelin.R
import com.solrelin.adapter.UserLikeAdapter
import com.solrelin.util.Logger
import kotlinx.android.synthetic.main.fragment_user_status_commnet_movie.*

class UserStatusLikeFragment : Fragment(){

    companion object {
        /**
         * The id is stored under "user_id", where userIdDelegate reads it back; a fragment created
         * without arguments falls back to "0".
         */
        fun newInstance(userId: String): UserStatusLikeFragment {
            val fragment = UserStatusLikeFragment()
            val bundle = Bundle().apply {
                putString("user_id",userId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    // Obtained through the activity's ViewModelProvider, so fragments in the same activity get the
    // same model instance; the activity must be attached before first access.
    private val modelDelegate = lazy {
        ViewModelProvider(
            activity!!,
            ViewModelProvider.NewInstanceFactory()
        ).get(UserCenterModel::class.java)
    }
    private val model by modelDelegate

    private val adapterDelegate = lazy {
        UserLikeAdapter(activity!!, R.layout.item_user_like_list, ArrayList())
    }
    private val adapter by adapterDelegate

    private val userIdDelegate = lazy {
        arguments?.getString("user_id") ?: "0"
    }
    private val userId by userIdDelegate

    // Zero-based page index, changed by the load-more listener and stepped back after a failed
    // load-more.
    private var page = 0
    private val pageSize = 10


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(activity).inflate(
            R.layout.fragment_user_status_commnet_movie,
            null,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        srfList.setEnableRefresh(false)
        setupRecyclerView()
        loadInitialData()
    }
    private fun loadInitialData(){

        loadData()
    }
    private fun loadData(){
        // With pageSize 10, a page of 7 rows is shown and ends further loading, while a full page
        // of 10 leaves loading open.
        model.fetchUserLikeList(userId, page, pageSize) {
            Logger.logInfo("page:$page size:${it?.size}")
            if (!it.isNullOrEmpty()) {
                if (page == 0) {
                    adapter.setNewData(it)
                } else {
                    adapter.addData(it)
                }
                // A short page means there is nothing more to load
                if (it.size < pageSize) {
                    srfList.setNoMoreData(true)
                }
                Logger.logInfo("status:${adapter.isLoadMoreEnable} size:${adapter.data.size}")
            } else if (it != null) {
                // An empty page means there is nothing more to load
                srfList.setNoMoreData(true)
            } else if (page > 0) {
                // a failed load-more asks for the same page again next time
                page--
            }
            // Runs in every branch, so the load-more footer also stops after a null result on page
            // 0.
            srfList.finishLoadMore()
        }

    }
    private fun setupRecyclerView(){
        rvComment.layoutManager = LinearLayoutManager(activity!!)
        rvComment.adapter = adapter
        adapter.bindToRecyclerView(rvComment)
        adapter.setEmptyView(R.layout.layout_status_layout_manager_empty)

        // These lookups depend on setEmptyView having already set up emptyView.
        adapter.emptyView.findViewById<TextView>(R.id.tv_status_empty_content).visibility = View.VISIBLE

        adapter.emptyView.findViewById<ImageView>(R.id.iv_status_empty_img).setImageResource(R.mipmap.base_empty_like)
        adapter.emptyView.findViewById<TextView>(R.id.tv_status_empty_content).text="这位朋友比较懒，还没有任何赞"


        // The page is raised before loading, so the first pull requests page 1 after the initial
        // page 0.
        srfList.setOnLoadMoreListener(OnLoadMoreListener {
            page++
            loadData()
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
