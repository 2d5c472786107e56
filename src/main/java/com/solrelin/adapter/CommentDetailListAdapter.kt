/*
 * Renders each reply in a comment-detail list and wires up its touch actions. Tapping the avatar
 * opens the author's user center, tapping the like row toggles the like, and tapping the row opens
 * a reply/like/copy/report menu. bindComment fills the row from a CommentDetailResponse and
 * attaches three listener objects that capture that item and its views. The like flows call
 * CommentModel and parse the reply's data as a ResultMessage. On status 1 they update both the
 * shown icon and count and the item's is_like and num_oo, so a later rebind shows the same state.
 */
package com.solrelin.adapter

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.CommentDetailResponse
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.me.personinfo.UserCenterActivity
import com.solrelin.ui.moviedetail.comment.CommentModel
import com.solrelin.util.AppUtils
import com.solrelin.util.Gson2Json
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Row adapter for CommentDetailResponse items; layoutId must contain ivAvatar, tv_name, tv_time,
 * tv_zan, tv_maincomment, ll_zancomment and iv_commentstate, since bindComment looks up all of
 * them.
 */
class CommentDetailListAdapter(layoutId: Int, data: List<CommentDetailResponse>) :
    BaseQuickAdapter<CommentDetailResponse, BaseViewHolder>(layoutId, data) {
    /**
     * Null until setReplyListener is called; until then the menu's reply entry only closes the
     * dialog.
     */
    private var replyListener:OnReplyListener? = null

    /**
     * Receives the index chosen through the row menu's reply entry.
     */
    interface OnReplyListener {
        fun onReply(position: Int)
    }

    override fun convert(helper: BaseViewHolder, item: CommentDetailResponse) {
        bindComment(helper,item)
    }

    /**
     * Listeners are created fresh on every bind and hold that bind's item and views, so a recycled
     * row acts on the item it currently shows.
     */
    protected fun bindComment(helper: BaseViewHolder,item: CommentDetailResponse) {
        // A missing user or avatar passes an empty string to the loader.
        GlideUtil.loadAvatar(mContext, item.user?.avatar?:"", helper.getView<View>(R.id.ivAvatar) as ImageView)
        val ivAvatar = helper.itemView.findViewById<CircleImageView>(R.id.ivAvatar)
        ivAvatar.setOnClickListener(AvatarClickListener(item,helper))
        /*点赞*/
        val ll_zancomment = helper.getView<LinearLayout>(R.id.ll_zancomment)
        /*点赞状态*/
        val iv_commentstate = helper.getView<ImageView>(R.id.iv_commentstate)
        // Any nonzero is_like counts as liked.
        if (item.is_like == 0) {
            iv_commentstate.setImageResource(R.drawable.icon_comment_unlike)
        } else {
            iv_commentstate.setImageResource(R.drawable.icon_comment_liked)
        }

        helper.setText(R.id.tv_name, item?.user?.nick_name?:"")
        helper.setText(R.id.tv_time, item.reply_time)
        helper.setText(R.id.tv_zan, item.num_oo)

        // Shown text is the reply prefix, the target user's nick name, then a colon and the
        // comment body.
        AppUtils.setReplyText(helper.getView<View>(R.id.tv_maincomment) as TextView, "回复", item.to_user.nick_name?:"" ,":" + item.comments)

        // The whole like row is passed in so the listener can find the icon and count views inside
        // it after the request returns.
        ll_zancomment.setOnClickListener(LikeClickListener(this@CommentDetailListAdapter, item, ll_zancomment))

        // Tapping the row itself opens the action menu.
        helper.itemView.setOnClickListener(MoreClickListener(this@CommentDetailListAdapter,helper,item,ll_zancomment))
    }

    fun setReplyListener(listener: OnReplyListener) {
        replyListener = listener
    }

    /**
     * Needs only the item's user and the holder's context.
     */
    private class AvatarClickListener: View.OnClickListener {
        private val response:CommentDetailResponse
        private val holder:BaseViewHolder
        constructor(response:CommentDetailResponse,holder:BaseViewHolder):super(){
            this.response = response
            this.holder = holder
        }
        override fun onClick(v: View?) {
            // Both a null and a zero user_id are treated as no reachable user and only show a
            // toast.
            if (response.user?.user_id !=null && response.user?.user_id!=0){
                val intent = Intent(holder.itemView.context, UserCenterActivity::class.java)
                // The id is sent as a string extra under "user_id".
                intent.putExtra("user_id", response.user?.user_id.toString())
                holder.itemView.context.startActivity(intent)
            }else{
                CommonUtils.showToast(holder.itemView.context,"该用户迷路了~")
            }
        }

    }
    /**
     * Handles taps on the like row; the item's current is_like decides whether to like or unlike.
     */
    private class LikeClickListener: View.OnClickListener{
        private val adapter:CommentDetailListAdapter
        private val item:CommentDetailResponse
        private val layout: LinearLayout
        constructor(adapter:CommentDetailListAdapter,item:CommentDetailResponse,layout: LinearLayout):super(){
            this.adapter = adapter
            this.item = item
            this.layout = layout
        }

        override fun onClick(v: View?) {
            // Logged-out users are sent to LoginActivity and no request is made.
            if (AppUtils.isLoggedIn()) {
                if (item.is_like == 0) {
                    // ResultCheckFunction and HttpResultFunction are chained onto the request
                    // before subscribing; the success callback then reads it.data as JSON for a
                    // ResultMessage.
                    val observable = CommentModel.createModel().likeComment2(item.id)
                        .map(ResultCheckFunction())
                        .onErrorResumeNext(HttpResultFunction())
                    CommonUtils.subscribeWithCallbacks(observable, {
                        val resultMessage = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
                        // Views and item change only on status 1; the toast below shows the server
                        // message whatever the status.
                        if (resultMessage.status==1){
                            val iv_commentstate = layout.findViewById<ImageView>(R.id.iv_commentstate)
                            iv_commentstate.setImageResource(R.drawable.icon_comment_liked)
                            val tv_zan = layout.findViewById<TextView>(R.id.tv_zan)
                            // The count is bumped only when num_oo is numeric, e.g. "12" becomes
                            // "13"; otherwise it is shown unchanged. The item is updated
                            // separately so later binds match.
                            tv_zan.text = if(CommonUtils.isNumeric(item.num_oo)) (item.num_oo.toInt() + 1).toString() else item.num_oo
                            if (CommonUtils.isNumeric(item.num_oo)){
                                item.num_oo = (item.num_oo.toInt() + 1).toString()
                            }
                            // Marks the item liked so the next tap takes the unlike branch.
                            item.is_like = 1
                        }
                        Toast.makeText(adapter.mContext,resultMessage.message,Toast.LENGTH_SHORT).show()
                    }, {
                    })
                }else{
                    // Mirror of the like branch: on status 1 the icon resets and a numeric count
                    // drops by one, e.g. "13" to "12".
                    val observable = CommentModel.createModel().deleteLikeComment2(item.id)
                        .map(ResultCheckFunction())
                        .onErrorResumeNext(HttpResultFunction())
                    CommonUtils.subscribeWithCallbacks(observable, {
                        val resultMessage = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
                        if (resultMessage.status==1){
                            val iv_commentstate = layout.findViewById<ImageView>(R.id.iv_commentstate)
                            iv_commentstate.setImageResource(R.drawable.icon_comment_unlike)
                            val tv_zan = layout.findViewById<TextView>(R.id.tv_zan)
                            tv_zan.text = if(CommonUtils.isNumeric(item.num_oo)) (item.num_oo.toInt() - 1).toString() else item.num_oo
                            if (CommonUtils.isNumeric(item.num_oo)){
                                item.num_oo = (item.num_oo.toInt() - 1).toString()
                            }
                            // Resetting is_like to 0 lets the next tap like again.
                            item.is_like = 0
                        }
                        Toast.makeText(adapter.mContext,resultMessage.message,Toast.LENGTH_SHORT).show()
                    }, {
                    })
                }
            } else {
                adapter.mContext.startActivity(Intent(adapter.mContext, LoginActivity::class.java))
            }
        }

    }
    /**
     * Shows the row's action menu; the order of the dialog's items must match the index cases in
     * DialogItemClickListener.
     */
    private class MoreClickListener:View.OnClickListener{
        private val adapter:CommentDetailListAdapter
        private val holder:BaseViewHolder
        private val item:CommentDetailResponse
        private val layout: LinearLayout
         constructor(adapter:CommentDetailListAdapter,holder:BaseViewHolder,item:CommentDetailResponse,layout: LinearLayout):super(){
            this.adapter = adapter
            this.holder = holder
            this.item = item
            this.layout = layout
        }
         override fun onClick(v: View?) {
            AlertDialog.Builder(adapter.mContext, R.style.BDAlertDialog)
                .setItems(arrayOf<CharSequence>("回复","点赞","复制","举报"), DialogItemClickListener())
                .show()
        }
        /**
         * Inner class so it can reach the outer listener's adapter, holder, item and layout.
         */
        inner class DialogItemClickListener:DialogInterface.OnClickListener{
            override fun onClick(di: DialogInterface?, ix: Int) {
                when(ix){
                    0->{
                        if (adapter.replyListener!=null){
                            // The listener gets the holder's layout position minus one, so a row
                            // at layout position 3 reports 2.
                            adapter.replyListener?.onReply(holder.layoutPosition - 1)
                        }
                        di?.dismiss()
                    }
                    // The menu's like entry only adds a like: an already-liked item returns at
                    // once with no request, while the like row toggles.
                    1->if (AppUtils.isLoggedIn()) {
                        if (item.is_like != 0) return
                        val observable = CommentModel.createModel().likeComment2(item.id)
                            .map(ResultCheckFunction())
                            .onErrorResumeNext(HttpResultFunction())
                        // Same success handling as LikeClickListener's like branch.
                        CommonUtils.subscribeWithCallbacks(observable, {
                            val resultMessage = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
                            if (resultMessage.status==1){
                                val iv_commentstate = layout.findViewById<ImageView>(R.id.iv_commentstate)
                                iv_commentstate.setImageResource(R.drawable.icon_comment_liked)
                                val tv_zan = layout.findViewById<TextView>(R.id.tv_zan)
                                tv_zan.text = if(CommonUtils.isNumeric(item.num_oo)) (item.num_oo.toInt() + 1).toString() else item.num_oo
                                if (CommonUtils.isNumeric(item.num_oo)){
                                    item.num_oo = (item.num_oo.toInt() + 1).toString() }
                                item.is_like = 1
                            }
                            Toast.makeText(adapter.mContext,resultMessage.message,Toast.LENGTH_SHORT).show()
                        }, {
                        })
                    } else {
                        adapter.mContext.startActivity(Intent(adapter.mContext, LoginActivity::class.java))
                    }
                    2->{
                        // Copies only the comment body, not the user names shown with it.
                        AppUtils.copyToClipboard(item.comments,adapter.mContext)
                        Toast.makeText(adapter.mContext,"复制成功",Toast.LENGTH_SHORT).show()
                        di?.dismiss()}
                    3->if (AppUtils.isLoggedIn()) {
                        // Report sends only the comment id; the result message is shown without
                        // changing the row.
                        val observable = CommentModel.createModel().reportComment2(item.id)
                            .map(ResultCheckFunction())
                            .onErrorResumeNext(HttpResultFunction())
                        CommonUtils.subscribeWithCallbacks(observable, {
                            val resultMessage = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
                            Toast.makeText(adapter.mContext,resultMessage.message,Toast.LENGTH_SHORT).show()
                        }, {
                        })
                    } else {
                        adapter.mContext.startActivity(Intent(adapter.mContext, LoginActivity::class.java))
                    }
                }
            }

        }
    }
}
