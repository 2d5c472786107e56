/*
 * Shows one movie's comments as a paged list, with a header for sort order and the top gift
 * givers, and can open a comment's detail in a child fragment. loadData reads the fragment
 * arguments, builds the adapter, wires the listeners, then creates a CommentPresenter and asks it
 * for the first page. The presenter reports back through the CommentView methods. The fields
 * offset, sortOrder and loadState carry each request's paging state, so showComments can decide
 * whether to append, replace or show the empty state. EventBus is registered in loadData and
 * unregistered in onDestroy.
 */
package com.solrelin.ui.moviedetail.comment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solrelin.R
import com.solrelin.adapter.CommentListAdapter
import com.solrelin.base.BaseFragment
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.BackEvent
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.CommentDetailResponse
import com.solrelin.data.entity.response.CommonCommentResponse
import com.solrelin.data.entity.response.MovieCommentListResponse
import com.solrelin.ui.dialog.AdmireDialog
import com.solrelin.ui.dialog.SendCommentDialog
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.util.AppConfig
import com.solrelin.util.AppUtils
import com.solrelin.util.Logger
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import kotlinx.android.synthetic.main.fragment_moviecomment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MovieCommentFragment : BaseFragment(), CommentView {

    /**
     * Created and attached lazily in loadComments; every other call site uses ?. so it does
     * nothing until then.
     */
    private var presenter: CommentPresenter? = null
    private var adapter: CommentListAdapter? = null
    /**
     * Index of the next requested comment: 0 for a first load or refresh, the adapter's current
     * item count for load-more.
     */
    private var offset = 0
    private var emptyView: StatusLayout? = null
    private var sendDialog: SendCommentDialog? = null
    private var detailFragment: CommentDetailFragment? = null
    private var showAdmire = true//是否展示打赏相关内容
    /**
     * Read with arguments?.getInt, so it is typed nullable; every request unwraps it with !!.
     */
    private var movieId: Int? = 0
    /**
     * A response shorter than this is taken as the last page.
     */
    private var pageSize = 20
    /**
     * Only sent when replying is true; a new top-level comment sends 0 instead.
     */
    private var replyToId = -1
    private var replying = false
    private var commentCount = ""
    /**
     * Overwritten in loadData by the "order" argument, or by "" when that argument is missing.
     */
    private var sortOrder = "num_oo"
    private var admireCount = AdmireCountBean()
    /**
     * One of "loading", "refresh" or "load". It is passed to the presenter and comes back as
     * requestType in showError, so it decides how results and errors are applied.
     */
    private var loadState: String = "loading"

    /**
     * The adapter must exist before tryLoadData attaches listeners to it. loadComments then
     * creates the presenter and sends the first request with loadState still "loading".
     */
    override fun loadData() {
        EventBus.getDefault().register(this)
        movieId = arguments?.getInt("movie_id", 0)
        commentCount = arguments?.getString("comment_count")?:""
        sortOrder = arguments?.getString("order")?:""
        showAdmire = arguments!!.getBoolean("show_admire", true)
        initEmptyView()
        recyclerview.layoutManager = LinearLayoutManager(baseContext)
        adapter = CommentListAdapter(R.layout.item_commentlist, arrayListOf())
        recyclerview.adapter = adapter
        tryLoadData()
        // A value of 1 opens the new-comment dialog, but only while AppConfig.enableAdFlag is set,
        // the same gate openNewComment uses.
        LiveEventBus.get().with("popcomment", Int::class.java).observe(this, Observer {
            if (it == 1 && AppConfig.enableAdFlag){
                replying = false
                showSendDialog("")
            }
        })
        loadComments()
        // After a successful tip the total is fetched again, which rebuilds the header through
        // showAdmireCount.
        LiveEventBus.get().with("admiresuccess", Int::class.java).observe(this, Observer { it ->

            if (it == 1) {
                presenter?.loadAdmireCount(movieId!!)
            }
        })
    }

    override fun onResume() {

        super.onResume()
        // Re-enables the flag that gates openNewComment and the "popcomment" event each time the
        // fragment resumes.
        AppConfig.enableAdFlag = true
        Logger.logInfo("onresume")
    }

    override fun onPause() {
        super.onPause()
        Logger.logInfo("onpause")
    }



    override fun getLayoutId() = R.layout.fragment_moviecomment

    override fun showAdmireGift(list: List<AdmireGiftBean>) {
        AdmireDialog(admireCount,baseContext, list, movieId).show()
    }

    /**
     * Kept so AdmireDialog receives the latest totals; addHeader inflates a new header on every
     * call.
     */
    override fun showAdmireCount(data: AdmireCountBean) {
        admireCount = data
        addHeader(data)
    }

    /**
     * 显示加载到的视频评论列表
     * */
    override fun showComments(list: List<MovieCommentListResponse>) {
        // "load" appends the page. Any other state replaces the list, or, if the page is empty,
        // shows the empty status and leaves the old list in the adapter.
        when (loadState) {
            "load" -> {
                adapter?.addData(list)
            }
            "refresh" -> {
                if (list.isNotEmpty()) {
                    adapter?.setNewData(list)
                } else {
                    detach()
                }
            }
            else -> {
                if (list.isNotEmpty()) {
                    adapter?.setNewData(list)
                } else {
                    detach()
                }
            }
        }
        // Only non-load requests can come from pull-to-refresh, so only they stop the spinner.
        if (loadState != "load") {
            if (smartRefreshLayout.isRefreshing) {
                smartRefreshLayout.isRefreshing = false
            }
        }
       updateLoadMore(list.size, loadState != "load")
    }

    private fun updateLoadMore(size: Int, refresh: Boolean) {
        // With pageSize 20, a page of 20 items keeps load-more active for the next offset; a page
        // of 7 ends paging.
        if (size < pageSize) {
            adapter?.loadMoreEnd()
            adapter?.loadMoreEnd(refresh) //true is gone,false is visible
        } else {
            adapter?.loadMoreComplete()
        }
    }

    override fun showCommentDetail(list: List<CommentDetailResponse>) {

    }

    fun openNewComment() {
        if (AppConfig.enableAdFlag){
            replying = false
            showSendDialog("")
        }
    }

    /**
     * Shows up to three top tippers depending on users.size. The first user's avatar goes into
     * iv_face_two and the second's into iv_face_one, as laid out.
     */
    private fun addHeader(bean: AdmireCountBean) {
        val headerView = layoutInflater.inflate(R.layout.header_commentsort, null)
        val timeView = headerView.findViewById<TextView>(R.id.tv_bytime)
        val hotView = headerView.findViewById<TextView>(R.id.tv_byhot)
        headerView.findViewById<TextView>(R.id.tv_admirenow).setOnClickListener {
            presenter?.loadAdmireGift()
        }
        // commentCount comes only from the arguments and is not updated by later loads.
        headerView?.findViewById<TextView>(R.id.tv_comment_count)?.text = "(共${commentCount}条)"
        headerView?.findViewById<TextView>(R.id.tv_admire_count)?.text = "(共${bean.golds}金币)"
        val size = bean.users.size
        if (size > 0) {
            GlideUtil.loadAvatar(baseContext, bean.users[0].avatar, headerView.findViewById<ImageView>(R.id.iv_face_two))
            headerView.findViewById<TextView>(R.id.tv_one_name).text = bean.users[0].nick_name
            headerView.findViewById<TextView>(R.id.tv_one_gold).text = bean.users[0].gold.toString() + "金币"
        }

        if (size > 1) {
            GlideUtil.loadAvatar(baseContext, bean.users[1].avatar, headerView.findViewById<ImageView>(R.id.iv_face_one))
            headerView.findViewById<TextView>(R.id.tv_two_name).text = bean.users[1].nick_name
            headerView.findViewById<TextView>(R.id.tv_two_gold).text = bean.users[1].gold.toString() + "金币"
        }

        if (size > 2) {
            GlideUtil.loadAvatar(baseContext, bean.users[2].avatar, headerView.findViewById<ImageView>(R.id.iv_face_three))
            headerView.findViewById<TextView>(R.id.tv_three_name).text = bean.users[2].nick_name
            headerView.findViewById<TextView>(R.id.tv_three_gold).text = bean.users[2].gold.toString() + "金币"
        }
        // Each sort tab toggles the two labels' enabled state and refetches page one with the new
        // sortOrder ("" for time).
        headerView.findViewById<LinearLayout>(R.id.ll_time).setOnClickListener {
            timeView.isEnabled = true
            hotView.isEnabled = false
            sortOrder = ""
            offset = 0
            loadState = "refresh"
            presenter?.loadComments(movieId!!, pageSize, offset, sortOrder, loadState)
        }
        headerView.findViewById<LinearLayout>(R.id.ll_hot).setOnClickListener {
            timeView.isEnabled = false
            hotView.isEnabled = true
            sortOrder = "num_oo"
            offset = 0
            loadState = "refresh"
            presenter?.loadComments(movieId!!, pageSize, offset, sortOrder, loadState)
        }
        adapter?.setHeaderView(headerView)
    }

    /**
     * Only wires the adapter and refresh listeners; the first request is sent by loadComments.
     */
    private fun tryLoadData() {

        adapter?.setCommentListener(object : CommentListAdapter.CommentClickListener {
            // Stamps the movie id on the clicked item, then hides the list behind the detail
            // fragment in flADContent; a BackEvent with status 1 reverses this.
            override fun onCommentClick(item: CommonCommentResponse) {
                item.movie_id = movieId!!
                detailFragment = CommentDetailFragment.newInstance(item)
                childFragmentManager.beginTransaction().add(R.id.flADContent, detailFragment!!)
                        .commit()
                flADContent.visibility = View.VISIBLE
                smartRefreshLayout.visibility = View.GONE
            }
        })

        adapter?.setReplyListener(object : CommentListAdapter.ReplyClickListener {
            override fun onReplyClick(position: Int) {
                // Set before the login check, so the reply target survives a trip through
                // LoginActivity only in these fields.
                replying = true
                // position indexes adapter.data, which excludes the header view.
                replyToId = adapter!!.data[position].id//被评论的评论的id
                if (AppUtils.isLoggedIn()) {
                    showSendDialog(adapter!!.data[position].user.nick_name)
                } else {
                    startActivity(Intent(baseContext, LoginActivity::class.java))
                }
            }
        })

        smartRefreshLayout.setOnRefreshListener {
            loadState = "refresh"
            offset = 0
            // Resets offset so the response replaces the list instead of appending.
            presenter?.loadComments(movieId!!, pageSize, offset, sortOrder, loadState)
        }

        //添加上拉加载
        adapter?.setOnLoadMoreListener({
            loadState = "load"
            // Example: with 40 comments loaded, the next request asks for 20 starting at offset
            // 40.
            offset = adapter!!.data.size
            presenter?.loadComments(movieId!!, pageSize, offset, sortOrder, loadState)
        }, recyclerview)
    }

    /**
     * Without a login it opens LoginActivity instead of the dialog; the sent content goes to the
     * presenter with replyToId as the parent, or 0 when not replying.
     */
    private fun showSendDialog(hint: String) {
        if (AppUtils.isLoggedIn()) {
            sendDialog = SendCommentDialog(baseContext, hint)
            sendDialog?.setListener(object : SendCommentDialog.OnSendListener {
                override fun onSend(content: String) {
                    presenter?.showReportDialog(activity!!, movieId!!, if (replying) replyToId else 0, content)
                }

            })
            sendDialog?.show()
            // Forces the keyboard open as the dialog appears; the window is unwrapped with !!
            // right after show().
            sendDialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } else {
            startActivity(Intent(baseContext, LoginActivity::class.java))
        }
    }

    /**
     * Creating and attaching the presenter before the first request lets its callbacks reach this
     * view. The gift total is fetched only when show_admire was true.
     */
    private fun loadComments() {
        if (presenter == null) {
            presenter = CommentPresenter()
            presenter!!.attach(this)
        }
        presenter?.loadComments(movieId!!, pageSize, offset, sortOrder, loadState)
        if (showAdmire) {
            presenter?.loadAdmireCount(movieId!!)
        }
    }


    /**
     * A failed load-more keeps the list and marks the footer as failed; any other failure replaces
     * the content with the error status.
     */
    override fun showError(message: String?, requestType: String?) {
        if (requestType == "load") {
            adapter?.loadMoreFail()
        } else {
            emptyView?.showError()
        }
    }

    /**
     * These presenter callbacks switch the status layout: detach shows empty, getAttachedView
     * shows loading, isAttached shows content.
     */
    override fun detach() {
        emptyView?.showEmpty()
    }

    override fun getAttachedView() {
        emptyView?.showLoading()
    }

    override fun isAttached() {
        emptyView?.showContent()
    }

    /**
     * Wraps smartRefreshLayout in a status layout. Both retries resend with "loading", so a
     * success replaces the list; the error retry also refetches the gift total.
     */
    private fun initEmptyView() {
        emptyView = StatusLayout.Builder(smartRefreshLayout).setEmptyImage(R.mipmap.nocomment)
                .setEmptyText("什么都没有等你来~").setOnRetryListener(object : OnRetryListener {
                    override fun onEmptyRetry(view: View?) {
                        presenter?.loadComments(movieId!!, pageSize, offset, sortOrder, "loading")
                    }

                    override fun onRetry(view: View?) {
                        presenter?.loadComments(movieId!!, pageSize, offset, sortOrder, "loading")
                        presenter?.loadAdmireCount(movieId!!)
                    }

                }).build()
    }

    companion object {
        /**
         * The bundle keys here must match those read in loadData.
         */
        fun create(movieId: Int, comment_count: String, showAdmire: Boolean, order: String): MovieCommentFragment {
            val fragment = MovieCommentFragment()
            val bundle = Bundle()
            bundle.putInt("movie_id", movieId)
            bundle.putString("comment_count", comment_count)
            bundle.putBoolean("show_admire", showAdmire)
            bundle.putString("order", order)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Delivered on the main thread, because it changes views and runs a fragment transaction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: BackEvent){
        if (event.status == 1){
            // Removes the detail fragment only if one was opened; the list is shown again either
            // way.
            if (detailFragment != null) {
                val beginTransaction = childFragmentManager.beginTransaction()
                beginTransaction.remove(detailFragment!!)
                beginTransaction.commit()
            }
            smartRefreshLayout.visibility = View.VISIBLE
            flADContent.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in loadData; without it the bus keeps a reference to this
        // destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
