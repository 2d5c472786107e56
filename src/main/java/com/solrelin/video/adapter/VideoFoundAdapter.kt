/*
 * Feeds a RecyclerView from a list of FoundBean and picks one of three layouts per row from the
 * bean's type string. getItemViewType maps that string, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder calls the bind method for that type before setting the badge that
 * every layout shares. The bind methods fill in cover, text and counts from bean.data and install
 * click handlers. These open the detail page, the user or author page, MainVideoActivity with a
 * shared cover transition, or the app service's ad handler.
 */
package com.solrelin.video.adapter

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.common.bean.FoundBean
import com.solrelin.common.bean.RecyclerViewHolder
import com.solrelin.common.service.ServiceFactory
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.JUtils
import com.solrelin.common.util.dp2px
import com.solrelin.R
import com.solrelin.video.activity.MainVideoActivity
import com.solrelin.video.fragment.VideoFoundFragment.ITEM_TYPE

class VideoFoundAdapter(val mContext: Context, private val mList: List<FoundBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than VIDEO or ADV gets the comment layout, matching the fallback in
        // toViewType.
        return when (viewType) {
            ITEM_TYPE.VIDEO.type -> RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_found_video, parent, false))
            ITEM_TYPE.ADV.type -> RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_found_adv, parent, false))
            else -> RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_found_commnet, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return toViewType(mList[position].type)
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Recomputes the type from mList so the bind method matches the layout created for this
        // view type.
        when (getItemViewType(position)) {
            ITEM_TYPE.VIDEO.type -> bindVideoItem(holder, mList[position])
            ITEM_TYPE.ADV.type -> bindAdvItem(holder, mList[position])
            ITEM_TYPE.COMMENT.type -> bindCommentItem(holder, mList[position])
        }

        //处理角标
        val found = mList[position].data
        // Runs after the type-specific bind for all three layouts, so each layout is expected to
        // contain tvBadge; a row without data skips badge handling.
        if (found != null) {
            val badge = holder.itemView.findViewById<TextView>(R.id.tvBadge)
            // A null badge, null or empty text, or an empty bg hides the badge. Otherwise bg must be a
            // color string Color.parseColor accepts, such as "#FF0000", or it throws
            // IllegalArgumentException.
            if (found.badge == null
                    || found.badge.txt == null
                    || found.badge.txt.isEmpty()
                    || found.badge.bg.isNullOrEmpty()) {
                badge.visibility = View.GONE
            } else {
                badge.text = found.badge.txt
                badge.setBackgroundColor(Color.parseColor(found.badge.bg))
                badge.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Binds a comment row from bean.data, which must be non-null or the !! throws
     * NullPointerException; a null bean leaves the holder's previous content in place.
     */
    private fun bindCommentItem(holder: RecyclerView.ViewHolder, bean: FoundBean?) {
        if (bean == null) return
        val found = bean.data!!
        //封面
        val ivCover = holder.itemView.findViewById<ImageView>(R.id.ivCover)
        GlideUtil.loadWithTopRoundCorners(mContext, found.cover, ivCover, 5f, R.mipmap.base_video_default)
        //内容文本
        holder.itemView.findViewById<TextView>(R.id.tvComment).text = JUtils.getSpannableString(dp2px(20f, mContext), found.title)
        //播放数
        holder.itemView.findViewById<TextView>(R.id.tvPlayCount).text = found.played_num
        //点赞数
        holder.itemView.findViewById<TextView>(R.id.tvCommentCount).text = found.like_num
        //视频名称
        holder.itemView.findViewById<TextView>(R.id.tvVideoName).text = found.movie_name
        //视频评论用户
        holder.itemView.findViewById<TextView>(R.id.tvCommentAuthor).text = found.user.nick_name
        //根据类型是否显示播放图标
        when (found.movies_type) {
            // Only movies_type 4 shows the play icon; every other value hides it, which also
            // clears an icon left by a recycled row.
            4 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
            }
            else -> {
                holder.itemView.findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
            }
        }
        // Tapping the row opens the detail page, while tapping the user group opens that
        // commenter's user center.
        holder.itemView.setOnClickListener(DetailClickListener(found))
        holder.itemView.findViewById<Group>(R.id.groupUserComment).setOnClickListener(UserClickListener(found))
        // Without an avatar the image is cleared so a recycled row does not keep the previous
        // user's picture, and the early return skips the Glide load.
        if (found.user.avatar == null || found.user.avatar.isEmpty()) {
            holder.itemView.findViewById<ImageView>(R.id.ivCommentAvatar).setImageDrawable(null)
            return
        }
        GlideUtil.loadAvatar(
            mContext,
            found.user.avatar,
            holder.itemView.findViewById<ImageView>(R.id.ivCommentAvatar)
        )
    }


    private fun bindVideoItem(holder: RecyclerView.ViewHolder, bean: FoundBean?) {
        if (bean == null) return
        val found = bean.data!!
        //封面
        val ivVideoCover = holder.itemView.findViewById<ImageView>(R.id.ivVideoCover)
        GlideUtil.loadWithTopRoundCorners(mContext, found.cover, ivVideoCover, 5f, R.mipmap.base_short_video_default)
        holder.itemView.findViewById<TextView>(R.id.tvVideoAuthor).text = found.author
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = found.title
        holder.itemView.findViewById<TextView>(R.id.tvLikeCount).text = found.like_num

        // The author group is clickable only when an avatar exists; otherwise both image and
        // listener are cleared so a recycled row keeps neither.
        if (found.author_info.avatar != null && found.author_info.avatar.isNotEmpty()) {
            val avatar = found.author_info.avatar
            GlideUtil.loadAvatar(mContext, avatar, holder.itemView.findViewById<ImageView>(R.id.ivVideoAvatar))
            holder.itemView.findViewById<Group>(R.id.groupUserVideo).setOnClickListener(AuthorClickListener(found))
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivVideoAvatar).setImageDrawable(null)
            holder.itemView.findViewById<Group>(R.id.groupUserVideo).setOnClickListener(null)
        }
        // Starts MainVideoActivity with the cover as shared element "cover" and the item id as the
        // id extra; the cast throws ClassCastException unless mContext is an Activity.
        holder.itemView.setOnClickListener {
            val options = ActivityOptions.makeSceneTransitionAnimation(mContext as Activity,
                    holder.itemView.findViewById<ImageView>(R.id.ivVideoCover),
                    "cover")
            mContext.startActivity(
                Intent(mContext, MainVideoActivity::class.java).apply {
                    putExtra("id", found.id)
                }, options.toBundle()
            )
        }
    }

    /**
     * Binds an ad row: cover and title as for videos, play icon hidden, and a tap hands found.yy2c
     * to the app service's handleYY2C.
     */
    private fun bindAdvItem(holder: RecyclerView.ViewHolder, bean: FoundBean?) {
        if (bean == null) return
        val found = bean.data!!
        //封面
        val ivVideoCover = holder.itemView.findViewById<ImageView>(R.id.ivVideoCover)
        GlideUtil.loadWithTopRoundCorners(mContext, found.cover, ivVideoCover, 5f, R.mipmap.base_short_video_default)
        // findViewById on a view checks the view itself first, so the second lookup returns the
        // same tvTitle TextView.
        holder.itemView.findViewById<TextView>(R.id.tvTitle)
                .findViewById<TextView>(R.id.tvTitle).text = found.title
        holder.itemView.findViewById<ImageView>(R.id.ivVideoPlay).visibility = View.GONE
        holder.itemView.setOnClickListener {
            ServiceFactory.instance.getAPPService().handleYY2C(mContext, found.yy2c)
        }
    }

    /**
     * Maps the type string to a view type, e.g. "short_video" gives VIDEO, "adv" gives ADV, and
     * any other value gives COMMENT.
     */
    private fun toViewType(s: String): Int {
        return when (s) {
            "short_video" -> {
                ITEM_TYPE.VIDEO.type
            }
            "adv" -> {
                ITEM_TYPE.ADV.type
            }
            else -> {
                ITEM_TYPE.COMMENT.type
            }
        }
    }
}
