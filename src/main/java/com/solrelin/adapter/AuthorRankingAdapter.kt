/*
 * Binds one row of an author ranking list and handles its follow button. Each bind sets a rank
 * label from the row position, with distinct backgrounds for the first three rows, and a follow
 * button styled from `item.isFollow`. It also fills in the name, tags and fan count, and loads the
 * avatar with Glide. A click on the button sends a follow or unfollow request for a logged-in
 * user, or opens the login screen otherwise. On success the button and `item.isFollow` are updated
 * in place, so a later rebind of that row shows the new state.
 */
package com.solrelin.adapter

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.data.entity.response.AuthorResponse
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.ui.dialog.ConfirmWithImageDialog
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.moviedetail.MovieDetailMode
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.Gson2Json

/**
 * `context` is the hosting Activity and is used for the preference flag and the dialog. Resources,
 * toasts and Glide use the base adapter's `mContext` instead.
 */
class AuthorRankingAdapter(val context: Activity, layoutResId: Int, data: List<AuthorResponse>) :
    BaseQuickAdapter<AuthorResponse, BaseViewHolder>(layoutResId, data) {


    /**
     * Delegates to `bindItem` so that subclasses can call the binding logic directly.
     */
    public override fun convert(helper: BaseViewHolder, item: AuthorResponse) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: AuthorResponse) {
        val tv_ranking_level = helper.getView<TextView>(R.id.tv_ranking_level)
        // `layoutPosition` is zero-based, so position 0 shows "No.1".
        tv_ranking_level.text = "No." + (helper.layoutPosition + 1)
        // Only positions 0 to 2 get their own backgrounds. For example, position 3 shows "No.4"
        // with the generic background.
        when (helper.layoutPosition) {
            0 -> {
                tv_ranking_level.setBackgroundResource(R.drawable.bg_ranking_one)
            }
            1 -> {
                tv_ranking_level.setBackgroundResource(R.drawable.bg_ranking_two)
            }
            2 -> {
                tv_ranking_level.setBackgroundResource(R.drawable.bg_ranking_three)
            }
            else -> tv_ranking_level.setBackgroundResource(R.drawable.bg_ranking_no)
        }

        val add = helper.getView<TextView>(R.id.btn_follow)
        // Any value other than 1 is shown as not followed.
        if (item.isFollow == 1) {
            add.background = mContext.resources.getDrawable(R.drawable.bg_followed)
            add.setTextColor(mContext.resources.getColor(R.color.grayblack))
            add.text = "已关注"
        } else {
            add.background = mContext.resources.getDrawable(R.drawable.bg_unfollow)
            add.setTextColor(mContext.resources.getColor(R.color.textcommoncolor))
            add.text = "关注"
        }
        // The listener is replaced on every bind, so it always captures this bind's item and
        // button.
        add.setOnClickListener {
            AnalyticsTracker.trackFollowAuthor()
            if(AppUtils.isLoggedIn()){
                // A followed author with `cancel` equal to 0 cannot be unfollowed, but an
                // unfollowed one can still be followed.
                if(item.cancel == 0 && item.isFollow == 1){
                    Toast.makeText(mContext, "大佬账号不能取关哦", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // action 2 unfollows an already followed author, 1 follows
                val observable = MovieDetailMode.newInstance().followAuthor3(if(item.isFollow == 1) 2 else 1, item.id).map(ResultCheckFunction()).onErrorResumeNext(HttpResultFunction())
                CommonUtils.subscribeWithCallbacks(observable, {
                    val messageInfo = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, ResultMessage::class.java)
                    // Only status 1 changes the button. Any other status only shows the server's
                    // message.
                    when(messageInfo.status){
                        1 -> {
                            // Follow and unfollow both return status 1, so the exact
                            // follow-success text decides the new state. Any other message is
                            // treated as an unfollow.
                            if("关注成功".equals(messageInfo.message)){
                                add.background = mContext.resources.getDrawable(R.drawable.bg_followed)
                                add.setTextColor(mContext.resources.getColor(R.color.grayblack))
                                add.text = "已关注"
                                item.isFollow = 1
                                // The flag defaults to true and is cleared before the dialog
                                // shows, so the dialog appears only on the first successful
                                // follow.
                                if(context.getSpValue("show_attention_dialog", true) as Boolean){
                                    context.putSpValue("show_attention_dialog", false)
                                    ConfirmWithImageDialog(context, ConfirmWithImageDialog.Type.ATTENTION).show()
                                }
                            }else{
                                add.background = mContext.resources.getDrawable(R.drawable.bg_unfollow)
                                add.setTextColor(mContext.resources.getColor(R.color.textcommoncolor))
                                add.text = "关注"
                                item.isFollow = 0
                            }
                        }
                    }
                    Toast.makeText(mContext, messageInfo.message, Toast.LENGTH_SHORT).show()

                },
                    {
                        // A failure leaves the button and the item unchanged.
                        Toast.makeText(mContext, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show()
                    })
            }else{
                // No request is sent while logged out.
                mContext.startActivity(Intent(mContext, LoginActivity::class.java))
            }
        }
        helper.setText(R.id.tv_name, item.name)
        // Tags and fan count are joined into one info line.
        helper.setText(R.id.tv_info, item.tags + "•粉丝" + item.fans)
        Glide.with(mContext)
            .load(item.avatar)
            .apply(RequestOptions().placeholder(R.drawable.base_default_face))
            .into(helper.getView<ImageView>(R.id.iv_author))
    }

}
