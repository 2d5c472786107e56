/*
 * Binds each AuthorResponse row to a follow button, nickname, a tags-and-fans line and an avatar,
 * and sends follow or unfollow requests from that button. bindAuthor styles the button from
 * isFollow and attaches a FollowClickListener holding the same item and view. The click sends the
 * request and parses the reply, then updates both the shared AuthorResponse and, if still bound to
 * it, the button. The button's tag stores the bound item, so a reply that arrives after the view
 * was reused for another author changes only the model.
 */
package com.solrelin.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.response.AuthorResponse
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.moviedetail.MovieDetailMode
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.Gson2Json

/**
 * 作者列表
 */
class AuthorListAdapter(layoutResId: Int, data: List<AuthorResponse>)
    : BaseQuickAdapter<AuthorResponse, BaseViewHolder>(layoutResId, data) {

    public override fun convert(helper: BaseViewHolder, item: AuthorResponse) {
        bindAuthor(helper, item)
    }


    protected fun bindAuthor(helper: BaseViewHolder, item: AuthorResponse) {
        var tvFollow = helper.getView<View>(R.id.tv_follow_state) as TextView

        //根据关注的状态，显示不同的背景色
        if (item.isFollow == 1) {
            // Background, text colour and label all switch on isFollow == 1, so any other value,
            // such as 0, renders as not followed.
            tvFollow.background = mContext.resources.getDrawable(R.drawable.bg_followed)
        } else {
            tvFollow.background = mContext.resources.getDrawable(R.drawable.bg_unfollow)
        }
        if (item.isFollow == 1) {
            tvFollow.setTextColor(mContext.resources.getColor(R.color.grayblack))
        } else {
            tvFollow.setTextColor(mContext.resources.getColor(R.color.textcommoncolor))
        }

        tvFollow.text = if (item.isFollow == 1) "已关注" else "关注"

        // A new listener is made on every bind, so it always captures the item currently shown in
        // this row.
        tvFollow.setOnClickListener(FollowClickListener(item, tvFollow))
        // The onClick success path compares this tag by identity to detect a recycled view before
        // repainting it.
        tvFollow.tag = item

        helper.setText(R.id.tv_nickname, item.name)
        // For example, tags "科幻" and fans 120 give "科幻•粉丝120".
        helper.setText(R.id.tv_info, "${item.tags}•粉丝${item.fans}")
        Glide.with(mContext).load(item.avatar).apply(RequestOptions().placeholder(R.drawable.base_default_face))
                .into(helper.getView<ImageView>(R.id.iv_head))
    }


    inner class FollowClickListener(private val author: AuthorResponse, private val view: TextView) : View.OnClickListener {
        override fun onClick(v: View) {
            // Tracking fires before the login and unfollow checks, so it counts blocked clicks
            // too.
            AnalyticsTracker.trackFollowAuthor()

            // A logged-out user is sent to LoginActivity and no request is made.
            if (!AppUtils.isLoggedIn()) {
                this@AuthorListAdapter.mContext.startActivity(Intent(this@AuthorListAdapter.mContext, LoginActivity::class.java))
                return
            }

            // A followed author whose cancel is 0 cannot be unfollowed; only a toast is shown.
            if (author.isFollow == 1 && author.cancel == 0) {
                Toast.makeText(mContext, "大佬账号不能取关哦", Toast.LENGTH_SHORT).show()
                return
            }

            // The action code is 2 when the author is currently followed and 1 otherwise.
            val observer = MovieDetailMode.newInstance().followAuthor3(if (author.isFollow == 1) 2 else 1, author.id)
                    .map(ResultCheckFunction())
                    .onErrorResumeNext(HttpResultFunction())

            CommonUtils.subscribeWithCallbacks(observer, { info ->
                var result: ResultMessage = Gson2Json.instance.fromJson<ResultMessage>(info.data, ResultMessage::class.java)
                // State changes only when status is 1; the message text then decides the
                // direction, and any other success message is treated as an unfollow.
                if (result.status == 1) {
                    if (result.message == "关注成功") {
                        //服务器返回成功，则修改背景色为关注状态
                        if (view.tag === author) {
                            view.background = mContext.resources.getDrawable(R.drawable.bg_followed)
                            view.setTextColor(mContext.resources.getColor(R.color.grayblack))
                            view.text = "已关注"
                        }
                        // The model is updated even if the view was recycled, so the next bind of
                        // this item shows the new state.
                        author.isFollow = 1
                    } else {
                        if (view.tag === author) {
                            view.background = mContext.resources.getDrawable(R.drawable.bg_unfollow)
                            view.setTextColor(mContext.resources.getColor(R.color.textcommoncolor))
                            view.text = "关注"
                        }
                        author.isFollow = 0
                    }
                }
                // The server's message is toasted whatever the status, including when nothing
                // changed.
                Toast.makeText(mContext, result.message, Toast.LENGTH_SHORT).show()
            }, { error -> Toast.makeText(mContext, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show() })
        }
    }
}
