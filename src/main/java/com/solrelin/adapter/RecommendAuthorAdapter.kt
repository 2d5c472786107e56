/*
 * Binds recommended-author rows and lets the user follow or unfollow from each row. bindAuthor
 * first styles the button from item.isFollow. Its click handler checks login, refuses to unfollow
 * a protected account, then sends the follow request through MovieDetailMode. When a result with
 * status 1 arrives, the handler restyles the button and writes the new state back into
 * item.isFollow, so later binds and clicks see it. A user who is not logged in is sent to
 * LoginActivity instead.
 */
package com.solrelin.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.DataBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.moviedetail.MovieDetailMode
import com.solrelin.util.AppUtils
import com.solrelin.util.Gson2Json

class RecommendAuthorAdapter(layoutResId: Int, list: List<DataBean>?) : BaseQuickAdapter<DataBean, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: DataBean) {
        bindAuthor(helper, item)
    }

    /**
     * 绑定推荐作者
     */
    protected fun bindAuthor(helper: BaseViewHolder, item: DataBean) {
        val isFollowBtn = helper.getView<TextView>(R.id.btn_isfollow)
        // Only isFollow == 1 gets the followed style. Any other value renders as not followed.
        if (item.isFollow == 1) {
            //已关注
            isFollowBtn.setBackgroundColor(mContext.resources.getColor(R.color.c_e6e6e6))
            isFollowBtn.setTextColor(mContext.resources.getColor(R.color.grayblack))
            isFollowBtn.text = "已关注"

        } else {
            //未关注
            isFollowBtn.setBackgroundColor(mContext.resources.getColor(R.color.yellow))
            isFollowBtn.setTextColor(mContext.resources.getColor(R.color.textcommoncolor))
            isFollowBtn.text = "关注"
        }
        isFollowBtn.setOnClickListener {
            val isLoginToken = AppUtils.isLoggedIn()
            if (isLoginToken) {
                // An account with cancel == 0 that is already followed cannot be unfollowed. The
                // user gets a toast and no request is sent. Following such an account is still
                // allowed.
                if (item.cancel == 0 && item.isFollow == 1) {
                    Toast.makeText(
                        mContext,
                        "大佬账号不能取关哦",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                // The request flag comes from the current state. A followed author sends 2 and any
                // other state sends 1.
                val cancel = if (item.isFollow == 1) {
                    2
                } else {
                    1
                }
                // The error callback below shows a toast; a failed request leaves the button and
                // item unchanged.
                val observable = MovieDetailMode.newInstance().followAuthor3(cancel, item.id).map(ResultCheckFunction())
                    .onErrorResumeNext(HttpResultFunction())
                // On success the response data string is parsed into a ResultMessage with Gson. A
                // parse failure here is not caught by the error callback.
                CommonUtils.subscribeWithCallbacks(observable, { resultsBaseResponseInfo ->
                    val reuslt = resultsBaseResponseInfo.data
                    val resultMessage = Gson2Json.instance.fromJson(reuslt, ResultMessage::class.java)
                    if (resultMessage.status == 1) {
                        // Within status 1, only the exact message "关注成功" leads to the followed
                        // style. Any other message resets the row to not followed, with isFollow
                        // set to 0.
                        if (resultMessage.message == "关注成功") {
                            isFollowBtn.setBackgroundColor(mContext.resources.getColor(R.color.c_e6e6e6))
                            isFollowBtn.setTextColor(mContext.resources.getColor(R.color.c_777))
                            isFollowBtn.text = "已关注"
                            // Writing the new state back into the item keeps the next click's
                            // cancel value and any later rebind in step with the button.
                            item.isFollow = 1
                        } else {
                            isFollowBtn.setBackgroundColor(mContext.resources.getColor(R.color.yellow))
                            isFollowBtn.setTextColor(mContext.resources.getColor(R.color.textcommoncolor))
                            isFollowBtn.text = "关注"
                            item.isFollow = 0
                        }
                    }
                    // The server message is shown for every status, including failures with a
                    // status other than 1, which leave the button unchanged.
                    Toast.makeText(mContext, resultMessage.message, Toast.LENGTH_SHORT).show()
                }, { throwable ->
                    Toast.makeText(mContext, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show()
                })
            } else {
                // No request is made without login. The user is only sent to LoginActivity.
                val intent = Intent(mContext, LoginActivity::class.java)
                mContext.startActivity(intent)
            }
        }
        helper.setText(R.id.tv_movie_title, item.title)
        helper.setText(R.id.tv_tags, item.sub_title)
        val ivPicture = helper.getView<ImageView>(R.id.ivAvatar)
        // pic!! throws NullPointerException when the author has no picture.
        GlideUtil.loadCircleImage(ivPicture, item.pic!!)
    }
}
