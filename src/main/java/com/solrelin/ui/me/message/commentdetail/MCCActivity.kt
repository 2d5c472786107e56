/*
 * Shows either the comment likes or the comment replies in one RecyclerView, chosen by the int
 * extra "type" read in initData. initData builds the StatusLayout, creates only the adapter for
 * that type, wires the reply click listener and starts the load. The presenter's status callbacks
 * map to StatusLayout states: getAttachedView shows loading, isAttached content, detach empty and
 * showError the error view. Clicking a reply opens a SendCommentDialog, whose send goes to
 * sendComment2.
 */
package com.solrelin.ui.me.message.commentdetail

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.solrelin.R
import com.solrelin.adapter.CommentLikeAdapter
import com.solrelin.adapter.CommentReplyAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.data.entity.response.CommentLikeBean
import com.solrelin.data.entity.response.CommentReplyBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.ui.dialog.SendCommentDialog
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import kotlinx.android.synthetic.main.activity_mymessage.*

class MCCActivity : BaseActivity(), CommentDetailView{

    private var statusLayout: StatusLayout?=null

    private var presenter: CommentDetailPresenter?=null

    // Only a status of 1 produces a toast with the server message; any other status is dropped
    // without feedback.
    override fun showSendResult(collectBean: ResultMessage) {
        if (collectBean.status==1){
            Toast.makeText(mContext, collectBean.message, Toast.LENGTH_SHORT).show()
        }
    }

    // A non-empty list replaces the adapter data. An empty list switches the StatusLayout to its
    // empty state, showing the empty text set in initData.
    override fun showLikeList(list: List<CommentLikeBean>) {
      if (!list.isNullOrEmpty()){
          likeAdapter?.setNewData(list)
      }else {
          detach()
      }
    }

    override fun showReplyList(list: List<CommentReplyBean>) {
      if (!list.isNullOrEmpty()){
          replyAdapter?.setNewData(list)
      }else {
          detach()
      }
    }

    override fun getLayoutId(): Int =R.layout.activity_mymessage


    // 0 shows the likes, anything else the replies
    private var type : Int =0



    override fun initData(bundle: Bundle?) {
        iv_back.setOnClickListener {
            finish()
        }
        type=intent.getIntExtra("type",0)
        tv_title.setText(if (type==0) R.string.comment_like else R.string.comment_reply)
        // The retry listener reloads the same list that initData chose, so a retry after an error
        // never switches between likes and replies.
        statusLayout= StatusLayout.Builder(ll_layout).setEmptyText("空空如也").setOnRetryListener(object : OnRetryListener{
            override fun onRetry(view: View?) {
                if (type==0){
                    presenter?.loadCommentLikes()
                }else{
                    presenter?.loadCommentReplies()
                }
            }
        }).build()
        recyclerview.layoutManager= LinearLayoutManager(mContext)
        if (type==0){
            likeAdapter= CommentLikeAdapter(R.layout.item_commentlike,ArrayList())
            recyclerview.adapter=likeAdapter
        }else {
            replyAdapter= CommentReplyAdapter(R.layout.item_commentreplylist,ArrayList())
            recyclerview.adapter=replyAdapter
        }
        // Must run after the adapters are created, because it sets the listener on replyAdapter.
        // That adapter is still null when type is 0, so in that case this call does nothing.
        onAllMarkedRead()
        loadComments()
    }



    private fun onAllMarkedRead() {
        replyAdapter?.setListener(object :CommentReplyAdapter.OnReplyClickListener{
            override fun onReplyClick(movieId: Int, replyId: Int, name: String) {
                // The dialog is reused while the clicked commenter's name stays the same. The send
                // listener is rebound on every click, so a send always uses the clicked reply's movieId and replyId.
                if (commentDialog==null || commentDialogName!=name){
                    commentDialog = SendCommentDialog(mContext,name,false)
                    commentDialogName = name
                }
                commentDialog?.setListener(object : SendCommentDialog.OnSendListener{
                    override fun onSend(content: String) {
                        presenter?.sendComment2(movieId, replyId, content)
                    }
                })
                commentDialog?.show()
                commentDialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        })
    }




    // Creates and attaches the presenter only on first use, so repeated calls reuse one presenter.
    // The attach comes before the load so the presenter's callbacks have a view to reach.
    private fun loadComments() {
        if (presenter==null){
            presenter= CommentDetailPresenter()
            presenter?.attach(this)
        }
        if (type==0){
            presenter?.loadCommentLikes()
        }else{
            presenter?.loadCommentReplies()
        }

    }

    override fun showError(message: String?, detail: String?) {
       statusLayout?.showError()
    }

    override fun detach() {
      statusLayout?.showEmpty()
    }

    override fun isAttached() {
        statusLayout?.showContent()
    }
    private var likeAdapter: CommentLikeAdapter?=null
    private var replyAdapter: CommentReplyAdapter?=null
    private var commentDialog: SendCommentDialog?=null
    private var commentDialogName: String?=null
    override fun getAttachedView() {
        statusLayout?.showLoading()
    }
}
