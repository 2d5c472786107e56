/*
 * Binds each DataA author row to a follow toggle button, title, tag line and circular avatar.
 * Tapping the button checks login first, then sends a follow or unfollow request through
 * MovieDetailMode.followAuthor3 and runs it via CommonUtils.subscribeWithCallbacks. On a
 * successful reply, the button style and item.isFollow are updated in place, so a later rebind of
 * the recycled view shows the same state. The first successful follow also shows a one-time
 * dialog, gated by a shared-preference flag.
 */
package com.solrelin.adapter

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.DataA
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.ui.dialog.ConfirmWithImageDialog
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.moviedetail.MovieDetailMode
import com.solrelin.util.AppUtils
import com.solrelin.util.Gson2Json

class AttAuthorAdapter(context: Activity, layoutResId: Int, data: List<DataA>) : BaseQuickAdapter<DataA, BaseViewHolder>(layoutResId, data) {

    private val activity: Activity = context
    fun getActivity(): Activity {
        return activity
    }

    override fun convert(helper: BaseViewHolder, item: DataA) {
        convertAuthor(helper, item)
    }

    protected fun convertAuthor(helper: BaseViewHolder, item: DataA) {
        val btn = helper.getView<TextView>(R.id.btn_isfollow)
        // Style is recomputed on every bind because views are recycled; isFollow 1 means followed,
        // and any other value is treated as not followed.
        btn.setBackgroundColor(mContext.resources.getColor(if (item.isFollow == 1) R.color.c_e6e6e6 else R.color.yellow))
        btn.setTextColor(mContext.resources.getColor(if (item.isFollow == 1) R.color.grayblack else R.color.textcommoncolor))
        btn.text = if (item.isFollow == 1) "已关注" else "关注"
        btn.setOnClickListener {
            if (!AppUtils.isLoggedIn()) {
                mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                return@setOnClickListener
            }
            // When cancel is 0 and the author is already followed, unfollowing is blocked: only a
            // toast appears and no request is sent.
            if (item.cancel == 0 && item.isFollow == 1) {
                Toast.makeText(mContext, "大佬账号不能取关哦", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // 2 cancels the follow, 1 follows
            val followAuthor3 = MovieDetailMode.newInstance().followAuthor3(if (item.isFollow == 1) 2 else 1, item.id).map(ResultCheckFunction()).onErrorResumeNext(HttpResultFunction())
            CommonUtils.subscribeWithCallbacks(followAuthor3, { response ->
                val info = response as BaseResponseInfo
                // The reply's data is parsed with Gson into ResultMessage; only status 1 changes
                // the button, but the message is toasted whatever the status.
                val gson = Gson2Json.instance.fromJson(info.data, ResultMessage::class.java)
                if (gson.status == 1) {
                    // The new state comes from matching the server's follow-success text, not from
                    // the action sent; any other successful message resets to the unfollowed style
                    // with isFollow 0.
                    if (gson.message == "关注成功") {
                        btn.setBackgroundColor(mContext.resources.getColor(R.color.c_e6e6e6))
                        btn.setTextColor(mContext.resources.getColor(R.color.grayblack))
                        btn.text = "已关注"
                        item.isFollow = 1
                        // The flag defaults to true, so the first follow shows the dialog, and it
                        // is set to false before showing so the dialog appears only once.
                        if (getSpValue(getActivity(), "show_attention_dialog", true)) {
                            putSpValue(getActivity(), "show_attention_dialog", false)
                            var dialog = ConfirmWithImageDialog(getActivity(), ConfirmWithImageDialog.Type.ATTENTION)
                            dialog.show()
                        }
                    } else {
                        btn.setBackgroundColor(mContext.resources.getColor(R.color.yellow))
                        btn.setTextColor(mContext.resources.getColor(R.color.textcommoncolor))
                        btn.text = "关注"
                        item.isFollow = 0
                    }
                }
                Toast.makeText(mContext, gson.message, Toast.LENGTH_SHORT).show()
            }, { t -> run { Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show() } })
        }
        helper.setText(R.id.tvTitle, item.title)
        helper.setText(R.id.tv_tags, item.sub_title)
        val ivAvatar = helper.getView<ImageView>(R.id.ivAvatar)
        // pic is force-unwrapped, so a null picture throws while binding.
        GlideUtil.loadCircleImage(ivAvatar, item.pic!!)
    }
}
