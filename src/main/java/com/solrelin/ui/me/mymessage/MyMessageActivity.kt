/*
 * Shows the user's message inbox: a header with a notification-permission prompt, reply and like
 * badges and common notification rows, above a paged list of messages that can be marked solved or
 * unsolved. initData builds the status layout and adapter, binds listeners, then creates the
 * presenter and asks it for notifications. The presenter answers through the MyMessageView
 * callbacks, which fill the adapter and switch the status layout between loading, content, empty
 * and error. The fields offset and loadingMore carry paging state between the load-more listener
 * and showMessageList. The fields solved and position remember which row the last solve request
 * targeted, so showResultMessage can update that row.
 */
package com.solrelin.ui.me.mymessage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.NotiAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.response.CommonNoti
import com.solrelin.data.entity.response.MessageListBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.UserNotiBean
import com.solrelin.ui.me.message.commentdetail.MCCActivity
import com.solrelin.ui.me.message.editorrecommend.EditorReActivity
import com.solrelin.ui.me.message.messagechat.MessageChatActivity
import com.solrelin.ui.me.message.notificationdetail.NotiListActivity
import com.solrelin.ui.me.message.pushdetail.PushDetailActivity
import com.solrelin.util.DeviceUtils
import com.solrelin.util.AnalyticsTracker
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import kotlinx.android.synthetic.main.activity_mymessage.*
import su.levenetc.android.badgeview.BadgeView

class MyMessageActivity : BaseActivity(), MyMessageView {

    /**
     * Set to the adapter's current item count each time load-more fires, and sent as the paging
     * offset.
     */
    private var offset = 0
    private val pageSize = 20
    /**
     * Set true by the load-more listener; showMessageList and showError read it to choose between
     * appending and replacing, and between resetting the footer and showing the error page.
     */
    private var loadingMore = false
    /**
     * Whether the last request was solve (true) or unsolve (false); showResultMessage writes it
     * into the row as 1 or 0.
     */
    private var solved = false
    /**
     * Keeps the header from being inflated again when notifications load a second time, such as
     * after a retry.
     */
    private var firstLoad = true
    /**
     * Adapter index of the row targeted by the most recent solve or unsolve click.
     */
    private var position = 0
    private var presenter: MyMessagePresenter? = null
    private var adapter: NotiAdapter? = null
    private var stateView: StatusLayout? = null

    private var from: String? = ""

    override fun onAllMarkedRead() {
        showToastText("操作成功")
    }

    /**
     * Both fields are overwritten by every click, so a response updates whichever row was clicked
     * last. The server's message is shown whether or not the status is 1.
     */
    override fun showResultMessage(resultMessage: ResultMessage) {
        if (resultMessage.status == 1) {
            val bean = adapter?.getItem(position)
            bean?.isSolve = if (solved) 1 else 0
        }
        Toast.makeText(mContext, resultMessage.message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The header is built only from the first response, but every response replaces the adapter's
     * list with notifications.message.
     */
    override fun showUserNotification(notifications: UserNotiBean) {
        if (firstLoad) {
            addHeader(notifications)
            firstLoad = false
        }
        adapter?.setNewData(notifications.message)
    }

    override fun initData(bundle: Bundle?) {
        tv_title.setText(R.string.mymessage)

        tv_opera.visibility = View.VISIBLE
        tv_opera.text = "全部已读"

        from = intent.getStringExtra("from")
        // When opened from a push, the push click is reported; a missing p_id falls back to -1,
        // which openPushDetail skips.
        if (from == "push") {
            openPushDetail(intent.getIntExtra("p_id", -1))
        }
        // Retry from the error page reloads the notifications through the presenter.
        stateView = StatusLayout.Builder(ll_layout).setOnRetryListener(object : OnRetryListener {
            override fun retry(view: View?) {
                presenter?.loadNotifications()
            }
        }).build()

        recyclerview.layoutManager = LinearLayoutManager(mContext)

        // Starts empty; rows arrive through showUserNotification and showMessageList.
        adapter = NotiAdapter(R.layout.item_message, ArrayList())

        recyclerview.adapter = adapter
        // This must run after the adapter is created, because bindListeners dereferences it with
        // !!.
        bindListeners()
        loadNotifications()
    }

    private fun openPushDetail(id: Int) {
        if (id != -1) {
            CommonUtils.reportPushClick(id)
        }
    }

    private fun addHeader(bean: UserNotiBean) {
        val header = layoutInflater.inflate(R.layout.header_message, null)
        val one = header.findViewById<Group>(R.id.group_one)
        // The enable-notifications prompt is visible only while system notifications are off.
        one.visibility = if (DeviceUtils.isNotificationEnabled(mContext)) View.GONE else View.VISIBLE
        header.findViewById<Button>(R.id.btn_open).setOnClickListener {
            DeviceUtils.openNotificationSettings(mContext)
        }
        header.findViewById<Group>(R.id.group_two).setOnClickListener {
            AnalyticsTracker.trackCommentReplyInMessage()
            // Type 1 opens comment replies; type 0 (below) opens likes in the same screen.
            openCommentDetail(1)
        }
        header.findViewById<Group>(R.id.group_three).setOnClickListener {
            AnalyticsTracker.trackLikeInMessage()
            openCommentDetail(0)
        }

        header.findViewById<BadgeView>(R.id.bv_like).apply {
            // Counts above 99 show as "99+"; otherwise the count is padded with spaces, e.g. 7
            // shows as " 7 ". A count of 0 hides the badge.
            setValue(if (bean.comment_like > 99) "99+" else " ${bean.comment_like} ")
            if (bean.comment_like == 0) {
                hide()
            }
        }
        header.findViewById<BadgeView>(R.id.bv_comment).apply {
            setValue(if (bean.comment_count > 99) "99+" else " ${bean.comment_count} ")
            if (bean.comment_count == 0) {
                hide()
            }
        }

        val ll_noti = header.findViewById<LinearLayout>(R.id.ll_noti)
        addCommonNotis(ll_noti, bean.list)
        // Added as an adapter header, so it scrolls with the message list.
        adapter?.addHeaderView(header)
    }

    private fun addCommonNotis(container: LinearLayout, list: List<CommonNoti>) {
        list.forEach {
            val noti = layoutInflater.inflate(R.layout.item_commonmessage, null)
            noti.findViewById<TextView>(R.id.tv_msgtitle).text = it.title
            noti.findViewById<TextView>(R.id.tv_subtitle).text = it.content
            noti.findViewById<TextView>(R.id.tv_msgtime).text = it.time
            noti.findViewById<BadgeView>(R.id.bv_count).apply {
                setValue(if (it.count > 99) "99+" else " ${it.count} ")
                // Uses the same 99+ rule as the header badges, but a zero count sets the badge to
                // GONE instead of calling hide().
                visibility = if (it.count == 0) View.GONE else View.VISIBLE
            }
            noti.setOnClickListener { _ ->
                if (it.key == "tui") {
                    AnalyticsTracker.trackEditorRecommendInMessage()
                    startActivity(Intent(mContext, EditorReActivity::class.java))
                } else if (it.key == "push") {
                    AnalyticsTracker.trackPushInMessage()
                    startActivity(Intent(mContext, PushDetailActivity::class.java))
                } else {
                    AnalyticsTracker.trackNotiInMessage()
                    startActivity(Intent(mContext, NotiListActivity::class.java))
                }
            }
            container.addView(noti)
        }
    }

    private fun openCommentDetail(type: Int) {
        val intent = Intent(mContext, MCCActivity::class.java)
        intent.putExtra("type", type)
        startActivity(intent)
    }

    /**
     * The presenter is created and attached on the first call only; later calls reuse it.
     */
    private fun loadNotifications() {
        if (presenter == null) {
            presenter = MyMessagePresenter()
            presenter?.attach(this)
        }
        presenter?.loadNotifications()
    }

    private fun bindListeners() {
        tv_opera.setOnClickListener {
            presenter?.markAllRead()
        }
        iv_back.setOnClickListener { finish() }
        adapter!!.setOnLoadMoreListener {
            loadingMore = true
            // The offset equals the rows already loaded. For example, with 40 rows the next
            // request asks for 20 rows from offset 40.
            offset = adapter!!.data.size
            presenter?.loadMessages(pageSize, offset, "load")
        }

        adapter?.setOnItemChildClickListener { _, _, position ->
            val intent = Intent(mContext, MessageChatActivity::class.java)
            intent.putExtra("id", adapter!!.data[position].id)
            intent.putExtra("isSolve", adapter!!.data[position].isSolve)
            mContext.startActivity(intent)
        }

        adapter?.setUnSolveListener(object : NotiAdapter.UnSolveListener {
            override fun onUnSolve(index: Int) {
                solved = false
                position = index
                // The id is sent with a trailing comma, e.g. 12 becomes "12,"; the second argument
                // 0 means unsolve, and 1 (below) means solve.
                presenter?.deleteMessages("${adapter!!.data[index].id},", 0)
            }
        })
        adapter?.setSolvedListener(object : NotiAdapter.SolvedListener {
            override fun onSolved(index: Int) {
                solved = true
                position = index
                presenter?.deleteMessages("${adapter!!.data[index].id},", 1)
            }
        })
    }

    override fun showMessageList(notifications: List<MessageListBean>) {
        // During load-more the page is appended. Otherwise a non-empty page replaces the list and
        // an empty one shows the empty page through detach().
        if (loadingMore) {
            adapter?.addData(notifications)
        } else if (notifications.isNotEmpty()) {
            adapter?.setNewData(notifications)
        } else {
            detach()
        }
        updateLoadMore(notifications.size, !loadingMore)
    }

    override fun getLayoutId(): Int = R.layout.activity_mymessage

    /**
     * The presenter calls this to show the loading state; isAttached switches back to content.
     */
    override fun getAttachedView() {
        stateView?.showLoading()
    }

    override fun isAttached() {
        stateView?.showContent()
    }

    /**
     * A page shorter than pageSize is treated as the last one. For example, 20 rows calls
     * loadMoreComplete, while 13 rows calls loadMoreEnd with hasData.
     */
    private fun updateLoadMore(size: Int, hasData: Boolean) {
        if (size < pageSize) {
            adapter?.loadMoreEnd()
            adapter?.loadMoreEnd(hasData)
        } else {
            adapter?.loadMoreComplete()
        }
    }

    override fun showError(code: String?, message: String?) {
        // A failed load-more only resets the footer; a failed first load shows the full error
        // page, whose retry reloads.
        if (loadingMore) {
            adapter?.loadMoreComplete()
        } else {
            stateView?.showError()
        }
    }

    override fun detach() {
        stateView?.showEmpty()
    }

    public override fun onResume() {
        super.onResume()
        // The "myMessage" page start and resume are paired with the page end and pause in onPause.
        MobclickAgent.onPageStart("myMessage")
        MobclickAgent.onResume(this)
    }

    public override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("myMessage")
        MobclickAgent.onPause(this)
    }
}
