/*
 * Shows one comment as a list header above a paged list of its replies, and lets the user reply to
 * it. newInstance stores the comment in arguments, and initData reads it, builds the adapter,
 * header and listeners, then creates the presenter and asks for the first page. The presenter
 * answers through showCommentDetail, which appends or replaces rows depending on the requestType
 * set just before each request. Replies go through a reused SendCommentDialog to the presenter.
 * onResume and onPause switch global AppConfig flags, and the "popcomment" observer checks one of
 * those flags.
 */
package com.solrelin.ui.moviedetail.comment

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solrelin.R
import com.solrelin.adapter.CommentDetailListAdapter
import com.solrelin.base.BaseReplaceFragment
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.CommentDetailResponse
import com.solrelin.data.entity.response.CommonCommentResponse
import com.solrelin.data.entity.response.MovieCommentListResponse
import com.solrelin.ui.dialog.SendCommentDialog
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.util.AppConfig
import com.solrelin.util.AppUtils

class CommentDetailFragment : BaseReplaceFragment(), CommentView {

    /**
     * Created and attached in loadComments; until then the refresh and load-more listeners call
     * through ?. and send nothing.
     */
    private var presenter: CommentPresenter? = null
    private var listAdapter: CommentDetailListAdapter? = null
    /**
     * Offset sent with each request: 0 for the first page and refresh, and the adapter's current
     * row count for load-more, so after two full pages of 20 it is 40.
     */
    private var loadedCount = 0
    private var commentInfo: CommonCommentResponse? = null
    private var commentDialog: SendCommentDialog? = null

    private var pageSize = 20
    private var sortKey: String = ""
    /**
     * Id of the comment a reply targets, set before the send dialog opens; stays -1 until a reply
     * is started.
     */
    private var replyTargetId: Int = -1

    /**
     * Is "loading" at first, then "refresh" or "load"; only "load" makes showCommentDetail append
     * instead of replace.
     */
    private var requestType = "loading"


    companion object Factory {
        /**
         * The comment is passed as a Parcelable under "info"; without it initData shows a toast
         * and builds nothing.
         */
        fun newInstance(info: CommonCommentResponse): CommentDetailFragment {
            val fragment = CommentDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("info", info)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val layoutResId: Int
        get() = R.layout.fragment_moviecomment

    override fun showComments(list: List<MovieCommentListResponse>) {}

    /**
     * Replaces the rows for the first load or a refresh, stopping the pull-to-refresh spinner, and
     * appends them for load-more; an empty first page still clears the list before detach runs.
     */
    override fun showCommentDetail(list: List<CommentDetailResponse>) {
        if (requestType == "load") {
            listAdapter?.addData(list)
            updateLoadMoreState(list, false)
        } else {
            if (list.isNotEmpty()) {
                listAdapter?.setNewData(list)
            } else {
                listAdapter?.setNewData(list)
                detach()
            }
            if (requireView().findViewById<SwipeRefreshLayout>(R.id.smartRefreshLayout).isRefreshing)
                requireView().findViewById<SwipeRefreshLayout>(R.id.smartRefreshLayout)
                        .isRefreshing = false
            updateLoadMoreState(list, true)
        }
    }

    override fun showAdmireCount(data: AdmireCountBean) {

    }

    override fun showAdmireGift(list: List<AdmireGiftBean>) {

    }

    override fun isAttached() {

    }

    /**
     * A page shorter than pageSize ends load-more, for example 12 < 20; a full page of 20 marks it
     * complete so scrolling can ask for the next one.
     */
    private fun updateLoadMoreState(list: List<CommentDetailResponse>, state: Boolean) {
        if (list.size < pageSize) {
            listAdapter?.loadMoreEnd()
            listAdapter?.loadMoreEnd(state)
        } else {
            listAdapter?.loadMoreComplete()
        }
    }

    /**
     * The adapter must exist before initHeader and loadDataIfVisible, because both go through
     * listAdapter?. and would silently skip the header and listeners on null.
     */
    override fun initData() {
        commentInfo = arguments?.getParcelable<CommonCommentResponse>("info")
        if (commentInfo == null) {
            Toast.makeText(mContext, "参数传递错误", Toast.LENGTH_SHORT).show()
            return
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
                LinearLayoutManager(mContext)
        listAdapter = CommentDetailListAdapter(R.layout.item_commentdetail, mutableListOf())
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = listAdapter

        initHeader()

        loadDataIfVisible()

        loadComments()

        // Tied to this fragment's lifecycle; a posted value of 1 opens a reply to the header
        // comment, but only while isAdShowing is true, which onResume sets.
        LiveEventBus.get().with("popcomment", Int::class.java).observe(this, {
            if (it != null) {
                if (it == 1 && AppConfig.isAdShowing) {
                    replyTargetId = commentInfo!!.id!!
                    showSendDialog("")
                }
            }
        })

    }


    override fun onPause() {
        super.onPause()
        // Clears the flag that the popcomment observer checks, undoing onResume.
        AppConfig.enableAdFlag = true
        AppConfig.isAdShowing = false
    }

    override fun onResume() {
        super.onResume()
        AppConfig.enableAdFlag = false
        AppConfig.isAdShowing = true
    }

    private fun loadDataIfVisible() {
        listAdapter?.setReplyListener(object : CommentDetailListAdapter.OnReplyListener {
            override fun onReply(position: Int) {
                // The target is stored before the login check, so it is already set if the user
                // signs in and replies later.
                replyTargetId = listAdapter!!.data[position].id
                if (AppUtils.isLoggedIn()) {
                    showSendDialog(listAdapter!!.data[position].user.nick_name)
                } else {
                    startActivity(Intent(mContext, LoginActivity::class.java))
                }
            }
        })
        requireView().findViewById<SwipeRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            requestType = "refresh"
            // Resets the offset so the refreshed page starts at 0 and replaces the list.
            loadedCount = 0
            presenter?.loadCommentDetail(commentInfo!!.id!!, pageSize, loadedCount, sortKey, requestType)
        }
        listAdapter?.setOnLoadMoreListener({
            requestType = "load"
            // Uses the number of rows already loaded as the next offset.
            loadedCount = listAdapter!!.data.size
            presenter?.loadCommentDetail(commentInfo!!.id!!, pageSize, loadedCount, sortKey, requestType)
        }, requireView().findViewById(R.id.recyclerview))
    }

    private fun initHeader() {
        val view = layoutInflater.inflate(R.layout.header_commentdetail, null)
        view.findViewById<TextView>(R.id.tv_back).setOnClickListener(BackClickListener.instance)
        // Missing avatar falls back to an empty string for GlideUtil.
        GlideUtil.loadAvatar(mContext, commentInfo?.avatar ?: "", view.findViewById<ImageView>(R.id.ivAvatar))
        view.findViewById<TextView>(R.id.tv_username).text = commentInfo?.name
        view.findViewById<TextView>(R.id.tv_showtime).text = commentInfo?.time
        view.findViewById<ImageView>(R.id.iv_commentstate)
                .setImageResource(
                        if (commentInfo?.isLike == 1)
                            R.drawable.icon_comment_liked
                        else
                            R.drawable.icon_comment_unlike)
        view.findViewById<TextView>(R.id.tv_zan).text = commentInfo?.count
        // The !! relies on initData having returned early when commentInfo is null.
        AppUtils.setEmojiText(view.findViewById<TextView>(R.id.tv_maincomment), commentInfo!!.content)
        listAdapter?.addHeaderView(view)
    }

    //弹出发送评论框
    private fun showSendDialog(str: String) {
        // The dialog is built on the first call only, so later calls keep the first str; the send
        // listener is set again on every call.
        if (AppUtils.isLoggedIn()) {
            if (commentDialog == null)
                commentDialog = SendCommentDialog(mContext, str)
            commentDialog?.setListener(object : SendCommentDialog.OnSendListener {
                override fun onSend(content: String) {
                    // Sends the text with the movie id and the current replyTargetId, so the
                    // target must be set before the dialog opens.
                    presenter?.showReportDialog(activity!!, commentInfo!!.movie_id!!, replyTargetId, content)
                }
            })
            commentDialog?.show()

            val window = commentDialog?.window
            // The soft input mode is set after show, on the dialog's window.
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } else {
            startActivity(Intent(mContext, LoginActivity::class.java))
        }
    }

    /**
     * Creates and attaches the presenter only once; the first request goes out with offset 0 and
     * requestType "loading".
     */
    private fun loadComments() {
        if (presenter == null) {
            presenter = CommentPresenter()
            presenter?.attach(this)
        }
        presenter?.loadCommentDetail(commentInfo!!.id!!, pageSize, loadedCount, sortKey, requestType)
    }

    override fun showError(errorMsg: String?, errorCode: String?) {
    }

    override fun detach() {
    }

    override fun getAttachedView() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
