/*
 * Binds video list entries into recycled rows: the cover, title, subtitle, score and counters,
 * plus an author section shown only when the entry has an author id. convert hands each row to
 * bindItem, which sets every view on every call because rows are reused. bindItem also attaches
 * click listeners to the avatar, the username and the follow button. The username forwards to the
 * avatar's click, so both open the author page. FollowClickListener either sends the user to login
 * or asks for a follow change, then updates both the button and the entry's isFollow from the
 * response.
 */
package com.solrelin.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.dp2px
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.VideoListBean
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.ui.authorpage.AuthorInfoActivity
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.moviedetail.MovieDetailMode
import com.solrelin.util.AppUtils
import com.solrelin.util.Gson2Json
import de.hdodenhof.circleimageview.CircleImageView

class VideoListAdapter(layoutResId: Int, data: List<VideoListBean>?) :
    BaseQuickAdapter<VideoListBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Top margin in dp for the first row's cover; -1 leaves every cover's margin untouched.
     */
    private var coverTopMarginDp: Int = -1

    protected fun bindItem(holder: BaseViewHolder, item: VideoListBean) {
        if (coverTopMarginDp != -1) {
            val coverImage = holder.itemView.findViewById<ImageView>(R.id.iv_video_cover)
            val params = coverImage.layoutParams as ConstraintLayout.LayoutParams
            // Only the row at layout position 0 gets the margin, and every other row is reset to 0
            // because a recycled view may still carry the first row's margin. For example, with 12
            // the first cover gets 12dp converted to pixels for the device density.
            if (holder.layoutPosition == 0) {
                params.topMargin = coverTopMarginDp.toFloat().dp2px(holder.itemView.context)
            } else {
                params.topMargin = 0
            }
            holder.itemView.findViewById<ImageView>(R.id.iv_video_cover).layoutParams = params
        }

        // isFollow == 1 selects the grey followed style and any other value the yellow follow
        // style. The listener keeps this entry and this button so it can restyle them after the
        // request.
        holder.getView<TextView>(R.id.tv_attention_bottom).apply {
            setBackgroundColor(if (item.isFollow == 1) mContext.resources.getColor(R.color.c_e6e6e6) else mContext.resources.getColor(R.color.yellow))
            setTextColor(if (item.isFollow == 1) mContext.resources.getColor(R.color.grayblack) else mContext.resources.getColor(R.color.textcommoncolor))
            text = if (item.isFollow == 1) "已关注" else "关注"
            setOnClickListener(FollowClickListener(this@VideoListAdapter, item, this))
        }

        holder.itemView.findViewById<CircleImageView>(R.id.ivAvatar).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val intent: Intent = Intent(mContext, AuthorInfoActivity::class.java)
                        // Looks up the author id in mData by the row's layout position at click
                        // time rather than using the bound item.
                        intent.putExtra("id", mData[holder.layoutPosition].author_id)
                        holder.itemView.context.startActivity(intent)
                    }
                }
        )

        holder.itemView.findViewById<TextView>(R.id.tv_username)
                .setOnClickListener(UsernameClickListener(holder))

        // An author id of 0 hides the avatar, username and both follow views. Otherwise they are
        // made visible again, which a recycled row that was hidden before needs.
        if (item.author_id != 0) {
            holder.itemView.findViewById<CircleImageView>(R.id.ivAvatar).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_username).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_attention).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_attention_bottom).visibility = View.VISIBLE
            GlideUtil.loadAvatar(mContext, item?.author_info?.avatar, holder.getView(R.id.ivAvatar))
            holder.setText(R.id.tv_username, item.author_info.nick_name)
        } else {
            holder.itemView.findViewById<CircleImageView>(R.id.ivAvatar).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_username).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_attention).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_attention_bottom).visibility = View.GONE
        }

        holder.setText(R.id.tv_name, item.name)

        holder.setText(R.id.tv_info, item.subtitle)

        holder.setText(R.id.tv_score, item.score)

        // Shows the collect, like and play counts on one line with fixed labels.
        holder.setText(R.id.tv_data, "收藏${item.collect_num}  点赞${item.liked_num}  观看${item.played_num}")

        GlideUtil.loadOnly(mContext, item.banner, holder.getView(R.id.iv_video_cover), R.mipmap.base_video_default)
    }

    override fun convert(holder: BaseViewHolder, item: VideoListBean) {
        bindItem(holder, item)
    }

    /**
     * Lets the username share the avatar's navigation by triggering the avatar's click handler in
     * the same row.
     */
    class UsernameClickListener(private val holder: BaseViewHolder) : View.OnClickListener {
        override fun onClick(view: View?) {
            holder.itemView.findViewById<CircleImageView>(R.id.ivAvatar).performClick()
        }
    }

    /**
     * Holds the adapter for its context, plus the list entry and its button, so the response can
     * update both directly.
     */
    class FollowClickListener(val adapter: VideoListAdapter, val bean: VideoListBean, val view: TextView) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Without a login, this opens the login screen and sends no request.
            if (!AppUtils.isLoggedIn()) {
                adapter.mContext.startActivity(Intent(adapter.mContext, LoginActivity::class.java))
            } else {
                //接口网络请求关注
                CommonUtils.subscribeWithCallbacks(
                        MovieDetailMode.newInstance().followAuthor3(if (bean.isFollow == 1) 2 else 1, bean.author_id)
                                .map(ResultCheckFunction())
                                .onErrorResumeNext(HttpResultFunction()),
                        {
                            // The request passes 2 when the entry is followed and 1 otherwise. The
                            // response data is parsed as a ResultMessage, and only status 1
                            // changes state: the exact success text sets the followed style and
                            // isFollow = 1, and any other text sets the follow style and isFollow
                            // = 0. Updating the entry keeps a later rebind consistent with the
                            // button.
                            val message = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
                            if (message.status == 1) {
                                if (message.message == "关注成功") {
                                    view.setBackgroundColor(adapter.mContext.resources.getColor(R.color.c_e6e6e6))
                                    view.setTextColor(adapter.mContext.resources.getColor(R.color.grayblack))
                                    view.setText("已关注")
                                    bean.isFollow = 1
                                } else {
                                    view.setBackgroundColor(adapter.mContext.resources.getColor(R.color.yellow))
                                    view.setTextColor(adapter.mContext.resources.getColor(R.color.textcommoncolor))
                                    view.setText("关注")
                                    bean.isFollow = 0
                                }
                            }
                            // The server's message is shown for every status. Request errors reach
                            // the second callback instead, which shows a generic retry message.
                            Toast.makeText(adapter.mContext, message.message, Toast.LENGTH_SHORT).show()
                        }, { Toast.makeText(adapter.mContext, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show() }
                )
            }
        }
    }
}
