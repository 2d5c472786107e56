/*
 * Chat screen for one message thread. It loads the thread's history in pages of 20 through
 * MessageChatPresenter and lets the user send text. Sent text is appended locally once the server
 * answers with status 1. The intent supplies the thread id and isSolve, and a solved thread hides
 * the input row. The isLoadMore flag is set by the refresh and load-more listeners before each
 * request, and it decides whether results are appended or replace the list, and how errors are
 * shown.
 */
package com.solrelin.ui.me.message.messagechat

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solrelin.R
import com.solrelin.adapter.MessageChapterListAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.data.entity.response.MessageChatBean
import com.solrelin.data.entity.response.ResultMessage
import kotlinx.android.synthetic.main.activity_messagechat.*

/**
 * 描述：聊天
 */
class MessageChatActivity : BaseActivity(),MessageChatView {
    private var presenter:MessageChatPresenter?=null
    private var page=0
    private var messageId=0
    private var adapter: MessageChapterListAdapter? = null
    override fun showMessageList(list: List<MessageChatBean>) {
        if (isLoadMore) {
            adapter?.addData(list)
        } else {
            if (list.isNotEmpty()){
                adapter?.setNewData(list)
            }else{
                // An empty refresh result leaves the existing rows in place, and detach does
                // nothing here.
                detach()
            }
            stopRefreshing()
        }
        updateLoadMoreState(list.size,!isLoadMore)
    }
    private fun stopRefreshing() {
        smartRefreshLayout.isRefreshing = false
    }
    private var pageSize=20
    private var isLoadMore=false
    private fun updateLoadMoreState(size: Int, enable:Boolean){
        // A short page ends load-more. For example, 12 items ends it, while 20 marks this page
        // complete so another can load.
        if (size < pageSize) {
            adapter?.loadMoreEnd()
            adapter?.loadMoreEnd(enable)
        } else {
            adapter?.loadMoreComplete()
        }
    }

    override fun showMessageDetail(resultMessage: ResultMessage) {
        // Any other status leaves the typed text in the input box.
        if (resultMessage.status==1){
        et_content.setText("")
        // The bubble uses the content saved when Send was tapped, not the current input text.
        adapter?.addData(MessageChatBean(0,0,content,""))
        recyclerview.smoothScrollToPosition(adapter!!.data.size)
        }
    }
    // Holds the last text sent, so showMessageDetail can append it after the reply arrives.
    private var content: String=""
    override fun initData(savedInstanceState: Bundle?) {
        tv_title.text="星河客服"
        iv_back.setOnClickListener {
            finish()
        }
        // Falls back to 0 when the intent has no id.
        messageId=intent.getIntExtra("id",0)
        var isSolve=intent.getIntExtra("isSolve",0)
        if (isSolve==1){
            ll_message.visibility= View.GONE
        }else{
            ll_message.visibility= View.VISIBLE
        }
        var layoutManager2 = LinearLayoutManager(mContext)
        recyclerview.layoutManager=layoutManager2
        adapter = MessageChapterListAdapter()
        recyclerview.adapter=adapter
        smartRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        // The adapter must exist before setupListeners, because the load-more listener is
        // registered on it. loadMessages also creates the presenter the listeners use.
        loadMessages()
        setupListeners()
    }
    private fun setupListeners() {
        smartRefreshLayout.setOnRefreshListener {
            // Refresh restarts from offset 0 and replaces the list.
            page=0
            isLoadMore=false
            presenter?.loadMessageList(pageSize,page,"refresh",messageId)
        }
        tv_send.setOnClickListener {
            if (!TextUtils.isEmpty(et_content.text.toString())){
                content=et_content.text.toString()
                // The 0 is passed as the presenter's page argument.
                presenter?.loadMessageDetail(content,0,messageId)
            }
        }
        adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            isLoadMore=true
            // The page is an item offset, not a page index. For example, with 40 rows loaded the
            // next request starts at 40.
            page = adapter!!.data.size
            presenter?.loadMessageList(pageSize,page,"load",messageId)
        })
        et_content.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            window.decorView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = window.decorView.rootView.height
            // Estimates the keyboard height. For example, a root height of 2000 with a visible
            // bottom of 1200 gives 800, which is over 500, so the list scrolls to the end.
            val keyboardHeight = screenHeight - rect.bottom
            if (keyboardHeight > 500) {
                recyclerview.smoothScrollToPosition(adapter!!.data.size)
            }
        })
    }
    private fun loadMessages() {
        // The presenter is created and attached only once.
        if (presenter == null) {
            presenter = MessageChatPresenter()
            presenter?.attach(this)
        }
        presenter?.loadMessageList(pageSize, page,"refresh",messageId)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_messagechat
    }

    override fun showError(errorMessage: String?, errorCode: String?) {
        // a failed load-more marks the footer as failed, a failed refresh stops the spinner
        if (isLoadMore) adapter?.loadMoreFail() else stopRefreshing()
    }

    override fun detach() {
    }
}
