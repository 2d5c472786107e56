/*
 * Binds each movie comment row: the avatar, name, time, like count and state, the main text with
 * emoji, the reply count and up to three reply previews. Each bind creates fresh click handlers
 * that capture the row's item. The avatar opens a user center, and the reply area passes a
 * snapshot to the comment listener. The like area toggles a like over the network, and tapping the
 * row opens a reply/like/copy/report menu. Successful like calls write num_oo and is_like back
 * into the item, so a later rebind matches the views the callback changed.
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
import com.solrelin.base.CommonUtils.isNumeric
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.CommonCommentResponse
import com.solrelin.data.entity.response.MovieCommentListResponse
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.me.personinfo.UserCenterActivity
import com.solrelin.ui.moviedetail.comment.CommentModel
import com.solrelin.util.AppUtils
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger

import de.hdodenhof.circleimageview.CircleImageView

/**
 * 评论列表适配器
 */
class CommentListAdapter(layoutResId: Int, data: List<MovieCommentListResponse?>?,
                         private val showActions: Boolean = true) : BaseQuickAdapter<MovieCommentListResponse, BaseViewHolder>(layoutResId, data) {
    /**
     * Both listeners are optional, and each use checks for null, so reply or comment clicks that
     * happen before the host sets them do nothing.
     */
    private var replyListener: ReplyClickListener? = null
    private var commentListener: CommentClickListener? = null

    // 是否启用回复按钮和弹出菜单的点击
    private var showReplyButton = true

    /**
     * This flag is read only inside bindComment, so rows already on screen keep their current
     * listeners until they are bound again.
     */
    fun setShowReplyButton(show: Boolean) {
        showReplyButton = show
    }

    /**
     * The item is asserted non-null, so a null entry in the data list throws here instead of
     * binding an empty row.
     */
    override fun convert(helper: BaseViewHolder, item: MovieCommentListResponse?) {
        bindComment(helper, item!!)
    }

    /**
     * Each holder is recycled, so every view state and listener is set on each bind rather than
     * relying on the previous state.
     */
    protected fun bindComment(helper: BaseViewHolder, item: MovieCommentListResponse) {

        // A missing user or avatar becomes an empty string, and GlideUtil decides what to show for
        // it.
        GlideUtil.loadAvatar(mContext, item.user?.avatar ?: "", helper.getView(R.id.ivAvatar))
        helper.itemView.findViewById<CircleImageView>(R.id.ivAvatar).setOnClickListener(AvatarClickListener(item, helper))
        //评论回复
        helper.getView<LinearLayout>(R.id.ll_commentreply).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The snapshot is built at click time, so it carries any num_oo or is_like changes
                // a like callback has written into the item since binding.
                val response = CommonCommentResponse(
                        item.id,
                        item.user?.avatar ?: "",
                        item.user?.nick_name ?: "",
                        item.reply_time,
                        item.comments,
                        item.num_oo,
                        item.is_like)
                if (commentListener != null) {
                    commentListener!!.onCommentClick(response)
                }
            }
        })

        //根据三级评论的数量判断加载那种试图
        val ll_firstreply = helper.getView<LinearLayout>(R.id.ll_firstreply)
        val ll_secondreply = helper.getView<LinearLayout>(R.id.ll_secondreply)
        val ll_threereply = helper.getView<LinearLayout>(R.id.ll_threereply)

        val tv_firstreply_content = helper.getView<TextView>(R.id.tv_firstreply_content)
        val tv_secondreply_content = helper.getView<TextView>(R.id.tv_secondreply_content)
        val tv_threereply_content = helper.getView<TextView>(R.id.tv_threereply_content)
        // Only 0 shows the unliked icon; any other value is treated as liked.
        if (item.is_like == 0) {
            helper.getView<ImageView>(R.id.iv_commentstate).setImageResource(R.mipmap.black_dianzan)
        } else {
            helper.getView<ImageView>(R.id.iv_commentstate).setImageResource(R.mipmap.black_yidianzan)
        }
        helper.setText(R.id.tv_username, item.user?.nick_name ?: "")
        helper.setText(R.id.tv_zantime, item.reply_time)
        helper.setText(R.id.tv_zan, item.num_oo)
        //设置emoji表情
        helper.setText(R.id.tv_maincomment, item.comments)
        val tv_maincomment = helper.getView<TextView>(R.id.tv_maincomment)
        AppUtils.setEmojiText(tv_maincomment, item.comments)
        // The count label is only hidden when there are no replies; its text is still set below.
        if (item.num_reply == 0) {//隐藏评论树
            helper.getView<TextView>(R.id.tv_replycount).visibility = View.GONE
        } else {//显示评论树
            helper.getView<TextView>(R.id.tv_replycount).visibility = View.VISIBLE
        }
        // For example, num_reply 5 gives "共5条回复".
        helper.getView<TextView>(R.id.tv_replycount).text = "共" + item.num_reply + "条回复"
        // The branch follows the list length, not num_reply. A list longer than three matches no
        // branch, so the three preview rows are left as they were.
        when (item.reply_list.size) {
            0 -> {
                ll_firstreply.visibility = View.GONE
                ll_secondreply.visibility = View.GONE
                ll_threereply.visibility = View.GONE
            }
            1 -> {
                ll_firstreply.visibility = View.VISIBLE
                ll_secondreply.visibility = View.GONE
                ll_threereply.visibility = View.GONE
                // setCommentText receives the replier's name, the "回复:" label, the target user's
                // name, and the reply text with a leading space.
                AppUtils.setCommentText(tv_firstreply_content, item.reply_list[0].user.nick_name, "回复:", item.reply_list[0].to_user.nick_name, " " + item.reply_list[0].comments)
            }
            2 -> {
                ll_firstreply.visibility = View.VISIBLE
                ll_secondreply.visibility = View.VISIBLE
                ll_threereply.visibility = View.GONE
                AppUtils.setCommentText(tv_firstreply_content, item.reply_list[0].user.nick_name, "回复:", item.reply_list[0].to_user.nick_name, " " + item.reply_list[0].comments)
                AppUtils.setCommentText(tv_secondreply_content, item.reply_list[1].user.nick_name, "回复:", item.reply_list[1].to_user.nick_name, " " + item.reply_list[1].comments)
            }
            3 -> {
                ll_firstreply.visibility = View.VISIBLE
                ll_secondreply.visibility = View.VISIBLE
                ll_threereply.visibility = View.VISIBLE
                AppUtils.setCommentText(tv_firstreply_content, item.reply_list[0].user.nick_name, "回复:", item.reply_list[0].to_user.nick_name, " " + item.reply_list[0].comments)
                AppUtils.setCommentText(tv_secondreply_content, item.reply_list[1].user.nick_name, "回复:", item.reply_list[1].to_user.nick_name, " " + item.reply_list[1].comments)
                AppUtils.setCommentText(tv_threereply_content, item.reply_list[2].user.nick_name, "回复:", item.reply_list[2].to_user.nick_name, " " + item.reply_list[2].comments)
            }
        }

        //点赞按钮
        val ll_zancomment = helper.getView<LinearLayout>(R.id.ll_zancomment)
        // The listener keeps this bind's item and like layout, so a successful request updates
        // them in place without rebinding.
        ll_zancomment.setOnClickListener(LikeClickListener(this, item, ll_zancomment))

        // When false, the reply and menu listeners are cleared, so a recycled holder keeps none
        // from an earlier bind.
        if (showReplyButton) {
            //回复按钮
            helper.itemView.findViewById<View>(R.id.tvReply).setOnClickListener {
                // layoutPosition is read when the click happens, so it reflects any moves made
                // after binding.
                if (replyListener != null) {
                    replyListener!!.onReplyClick(helper.layoutPosition)
                }
            }
            //点赞、回复、复制、举报等的弹出框
            helper.itemView.setOnClickListener(MoreMenuClickListener(this, helper, item, ll_zancomment))
        } else {
            helper.itemView.findViewById<View>(R.id.tvReply).setOnClickListener(null)
            helper.itemView.setOnClickListener(null)
        }
        // showActions is fixed when the adapter is built, so every row gets the same result and
        // nothing needs to set these views back to VISIBLE.
        if (!showActions) {
            helper.itemView.findViewById<View>(R.id.tvReply).visibility = View.GONE
            helper.itemView.findViewById<View>(R.id.ivMore).visibility = View.GONE
        }

        //最后一项隐藏分界线
        if (helper.layoutPosition == data.size - 1) {
            helper.itemView.findViewById<View>(R.id.vLine).visibility = View.GONE
        } else {
            helper.itemView.findViewById<View>(R.id.vLine).visibility = View.VISIBLE
        }
    }

    /**
     * The host sets this to receive the row position from both the reply button and the menu's
     * reply item.
     */
    fun setReplyListener(listener: ReplyClickListener) {
        replyListener = listener
    }

    /**
     * The host sets this to receive a CommonCommentResponse when the reply area under a comment is
     * tapped.
     */
    fun setCommentListener(listener: CommentClickListener) {
        commentListener = listener
    }

    /**
     * 用于复制、举报、点赞、回复等功能的弹出框
     */
    class MoreMenuClickListener(val adapter: CommentListAdapter, val helper: BaseViewHolder,
                                val item: MovieCommentListResponse, val layout: LinearLayout) : View.OnClickListener {
        /**
         * A new dialog is built on each tap. The item's index in the label array is what
         * MoreMenuItemListener switches on.
         */
        override fun onClick(v: View) {
            AlertDialog.Builder(adapter.mContext, R.style.BDAlertDialog)
                    .setItems(arrayOf("回复", "点赞", "复制", "举报"), MoreMenuItemListener(this)).show()
        }

    }

    /**
     * 点赞、回复、复制、举报的弹出框的选项点击监听类
     */
    class MoreMenuItemListener(private val menu: MoreMenuClickListener) : DialogInterface.OnClickListener {
        /**
         * i is the index into the label array shown by MoreMenuClickListener, so the order of
         * those labels and of these branches must match.
         */
        override fun onClick(di: DialogInterface, i: Int) {
            when (i) {
                0 // 回复
                -> {
                    if (menu.adapter.replyListener != null) {
                        menu.adapter.replyListener!!.onReplyClick(menu.helper.layoutPosition)
                    }
                    di.dismiss()
                }
                1 // 点赞
                -> if (AppUtils.isLoggedIn()) {
                    //【点赞评论接口】弹出框上点赞
                    val responseComment4 = CommentModel.createModel().likeComment2(menu.item.id).map(ResultCheckFunction()).onErrorResumeNext(HttpResultFunction())
                    // This path always sends a like. On success it sets is_like, as
                    // LikeClickListener does.
                    responseComment4.subscribeWithCallbacks({ result ->
                        val resultMessage = Gson2Json.instance.fromJson(result.data, ResultMessage::class.java)
                        //点赞按钮++,修改状态
                        if (resultMessage.status == 1) {
                            (menu.layout.findViewById<View>(R.id.iv_commentstate) as ImageView).setImageResource(R.mipmap.black_yidianzan)
                            (menu.layout.findViewById<View>(R.id.tv_zan) as TextView).text = if (isNumeric(menu.item.num_oo)) {
                                (menu.item.num_oo.toInt() + 1).toString()
                            } else {
                                // When num_oo fails isNumeric, the text is left as the stored
                                // value and the count is not changed.
                                menu.item.num_oo
                            }
                            // The view text is computed first from the old value, and then the
                            // same increment is stored. For example, "12" shows "13" and stores
                            // "13".
                            if (isNumeric(menu.item.num_oo)) {
                                menu.item.num_oo = (menu.item.num_oo.toInt() + 1).toString()
                            }
                            // Storing the liked state makes the next bind, and the next tap on the
                            // like area, treat this comment as liked.
                            menu.item.is_like = 1
                        }
                        // The server message is shown whatever the status is, so a failed like
                        // still produces a toast.
                        Toast.makeText(menu.adapter.mContext, resultMessage.message, Toast.LENGTH_SHORT).show()
                    }, { throwable ->
                        Logger.logError(throwable.message ?: "")
                        // Here a network error is shown to the user as well as logged, unlike the
                        // like-area path, which only logs.
                        showToast(menu.adapter.mContext, throwable.message ?: "")
                    })
                } else {//未登录跳转登录界面
                    // When not logged in, no request is sent; the login screen opens instead.
                    menu.adapter.mContext.startActivity(Intent(menu.adapter.mContext, LoginActivity::class.java))
                }
                2 // 复制
                -> {
                    // The stored comment text is copied as it is, not the emoji-rendered text from
                    // the view.
                    val comment = menu.item.comments
                    AppUtils.copyToClipboard(comment, menu.adapter.mContext)
                    Toast.makeText(menu.adapter.mContext, "复制成功", Toast.LENGTH_SHORT).show()
                    di.dismiss()
                }
                3 // 举报
                -> if (AppUtils.isLoggedIn()) {
                    //【举报接口】举报评论
                    val responseComment6 = CommentModel.createModel().reportComment2(menu.item.id).map(ResultCheckFunction()).onErrorResumeNext(HttpResultFunction())
                    // The report result is only shown as a toast; the item and the row are not
                    // changed.
                    responseComment6.subscribeWithCallbacks({ result ->
                        val resultMessage = Gson2Json.instance.fromJson(result.data, ResultMessage::class.java)

                        Toast.makeText(menu.adapter.mContext, resultMessage.message, Toast.LENGTH_SHORT).show()

                    }, { throwable ->
                        Logger.logError(throwable.message ?: "")
                        showToast(menu.adapter.mContext, throwable.message ?: "")
                    })
                } else {//未登录时跳转登录界面
                    menu.adapter.mContext.startActivity(Intent(menu.adapter.mContext, LoginActivity::class.java))
                }
            }
        }

    }

    /**
     * 点击评论列表中头像进行对应的数据跳转
     */
    internal class AvatarClickListener(private val item: MovieCommentListResponse, private val helper: BaseViewHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            // A user id of 0 or a missing user gives a toast and no navigation.
            if (item.user?.user_id == 0 || item.user?.user_id == null) {
                showToast(helper.itemView.context, "该用户迷路了~")
            } else {
                val intent = Intent(helper.itemView.context, UserCenterActivity::class.java)
                // The id is passed as a string extra under "user_id", which UserCenterActivity
                // reads.
                intent.putExtra("user_id", item.user?.user_id?.toString() ?: "0")
                helper.itemView.context.startActivity(intent)
            }
        }
    }

    /**
     * 点赞点击监听类
     */
    class LikeClickListener(private val adapter: CommentListAdapter, private val item: MovieCommentListResponse, private val layout: LinearLayout) : View.OnClickListener {
        /**
         * The request is chosen from is_like at click time, and the item is updated only when the
         * server returns status 1.
         */
        override fun onClick(v: View) {
            if (AppUtils.isLoggedIn()) {
                when {
                    item.is_like == 0 -> {
                        //【点赞评论接口】评论列表点赞
                        val responseComment4 = CommentModel.createModel().likeComment2(item.id).map(ResultCheckFunction()).onErrorResumeNext(HttpResultFunction())
                        responseComment4.subscribeWithCallbacks({ result ->
                            val resultMessage = Gson2Json.instance.fromJson(result.data, ResultMessage::class.java)
                            //修改is_like状态
                            if (resultMessage.status == 1) {
                                (layout.findViewById<View>(R.id.iv_commentstate) as ImageView).setImageResource(R.mipmap.black_yidianzan)
                                (layout.findViewById<View>(R.id.tv_zan) as TextView).text = if (isNumeric(item.num_oo)) (item.num_oo.toInt() + 1).toString() else item.num_oo
                                // On status 1 both the view and the item go up by one. For
                                // example, "7" shows and stores "8".
                                if (isNumeric(item.num_oo)) {
                                    item.num_oo = (item.num_oo.toInt() + 1).toString()
                                }
                                item.is_like = 1
                            }
                            Toast.makeText(adapter.mContext, resultMessage.message, Toast.LENGTH_SHORT).show()
                        }, { throwable ->
                            Logger.logError(throwable.message ?: "")
                            // On error this path only logs and prints the stack trace; the user
                            // sees no toast.
                            throwable.printStackTrace()
                        })
                    }
                    else -> {
                        //【点赞评论接口】评论列表取消点赞
                        val responseComment5 = CommentModel.createModel().deleteLikeComment2(item.id).map(ResultCheckFunction()).onErrorResumeNext(HttpResultFunction())
                        responseComment5.subscribeWithCallbacks({ result ->
                            val resultMessage = Gson2Json.instance.fromJson(result.data, ResultMessage::class.java)
                            //修改is_like状态
                            if (resultMessage.status == 1) {
                                (layout.findViewById<View>(R.id.iv_commentstate) as ImageView).setImageResource(R.mipmap.black_dianzan)
                                (layout.findViewById<View>(R.id.tv_zan) as TextView).text = if (isNumeric(item.num_oo)) (item.num_oo.toInt() - 1).toString() else item.num_oo
                                // The unlike mirrors the like path with a decrement. For example,
                                // "8" shows and stores "7".
                                if (isNumeric(item.num_oo)) {
                                    item.num_oo = (item.num_oo.toInt() - 1).toString()
                                }
                                // Resetting is_like to 0 makes the next tap send a like request
                                // again.
                                item.is_like = 0
                            }
                            Toast.makeText(adapter.mContext, resultMessage.message, Toast.LENGTH_SHORT).show()
                        }, { throwable -> Logger.logError(throwable.message ?: "") })
                    }
                }
            } else {//未登录时跳转登录界面
                // When not logged in, the like state is left unchanged and the login screen opens.
                adapter.mContext.startActivity(Intent(adapter.mContext, LoginActivity::class.java))
            }
        }

    }

    /**
     * The position passed is the holder's layoutPosition, read when the reply button or the menu
     * item is clicked.
     */
    interface ReplyClickListener {
        fun onReplyClick(position: Int)
    }

    /**
     * The comment passed is a snapshot of the item's id, user, time, text, like count and like
     * state.
     */
    interface CommentClickListener {
        fun onCommentClick(comment: CommonCommentResponse)
    }

}
