package com.solrelin.adapter

import com.solrelin.util.toggleCollect
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.b_2
import com.solrelin.R
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.CollectEvent
import com.solrelin.data.entity.response.MovieInAlbumBean
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import org.greenrobot.eventbus.EventBus

/**
 * Binds one MovieInAlbumBean row. The Activity is kept because the collect request and its toast
 * both receive it.
 */
class AlbumMoviesAdapter(val context: Activity, layoutResId: Int, data: MutableList<MovieInAlbumBean>?) : BaseQuickAdapter<MovieInAlbumBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: MovieInAlbumBean?) {
        // Both arguments are forced non-null, so a null holder or item throws here.
        bindItem(helper!!, item!!)
    }

    protected fun bindItem(helper: BaseViewHolder, item: MovieInAlbumBean) {
        val type:TextView = helper.getView(R.id.tv_type)

        // The badge is shown only when both its text and its background colour are set
        if(item.badge!=null&&!b_2.a(item.badge?.txt)&&!b_2.a(item.badge?.bg)){
            type.visibility=View.VISIBLE
            type.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(item.badge!!.bg)))
            type.text=item?.badge?.txt
        }else{
            type.visibility=View.GONE
        }
        helper.setText(R.id.tv_movie_name, item.name)
        AppUtils.setNumberText(helper.itemView.findViewById<TextView>(R.id.tvScore),item.dbscore)
        helper.setText(R.id.tv_movie_tags,item.tags)
        helper.setText(R.id.tv_update,item.subtitle)
        GlideUtil.loadWithCorners(mContext, item.cover, helper.getView<ImageView>(R.id.ivCover), R.drawable.image_default_corners)

        val add: TextView = helper.getView(R.id.tv_collect)
        // is_collect equal to 1 draws the collected style. Any other value, including 0, draws the
        // uncollected style.
        add.background = if (item.is_collect==1) mContext.resources.getDrawable(R.drawable.bg_followed) else mContext.resources.getDrawable(R.drawable.bg_unfollow)
        add.setTextColor(if (item.is_collect==1) mContext.resources.getColor(R.color.grayblack) else mContext.resources.getColor(R.color.textcommoncolor))
        add.text = if (item.is_collect==1) "已收藏" else "收藏"

        val commentOne = helper.getView<TextView>(R.id.comment_one)
        val commentTwo = helper.getView<TextView>(R.id.comment_two)
        val commentThree = helper.getView<TextView>(R.id.comment_three)
        // Each branch sets all three views because holders are reused. A row with fewer comments
        // must hide views that an earlier row showed.
        when (item.comments.size) {
            0 -> {
                commentOne.visibility = View.GONE
                commentTwo.visibility = View.GONE
                commentThree.visibility = View.GONE
            }
            1 -> {
                commentOne.visibility = View.VISIBLE
                commentTwo.visibility = View.GONE
                commentThree.visibility = View.GONE
                AppUtils.setEmojiText(commentOne, item.comments[0].comments.toString())
            }
            2 -> {
                commentOne.visibility = View.VISIBLE
                commentTwo.visibility = View.VISIBLE
                commentThree.visibility = View.GONE
                AppUtils.setEmojiText(commentOne, item.comments[0].comments.toString())
                AppUtils.setEmojiText(commentTwo, item.comments[1].comments.toString())
            }
            3 -> {
                commentOne.visibility = View.VISIBLE
                commentTwo.visibility = View.VISIBLE
                commentThree.visibility = View.VISIBLE
                AppUtils.setEmojiText(commentOne, item.comments[0].comments.toString())
                AppUtils.setEmojiText(commentTwo, item.comments[1].comments.toString())
                AppUtils.setEmojiText(commentThree, item.comments[2].comments.toString())
            }
        }
        // The listener captures this item, so it always acts on the row bound last to this holder.
        add.setOnClickListener {
            AnalyticsTracker.trackFollowAuthor()
            // The request collects when is_collect is 0 and cancels otherwise.
            toggleCollect(context, item.id, item.is_collect==0) { status, msg ->
                if (status == 1) {
                    // The state is read when the callback runs, not when the user clicks. The bean
                    // is updated as well, so a later rebind shows the new state without reloading.
                    if (item.is_collect==0) {
                        add.text = "已收藏"
                        item.is_collect=1
                        add.background = mContext.resources.getDrawable(R.drawable.bg_followed)
                        add.setTextColor(mContext.resources.getColor(R.color.grayblack))
                        EventBus.getDefault().c(CollectEvent(true,1))
                    } else {
                        add.text = "收藏"
                        add.background = mContext.resources.getDrawable(R.drawable.bg_unfollow)
                        add.setTextColor(mContext.resources.getColor(R.color.textcommoncolor))
                        item.is_collect=0
                        EventBus.getDefault().c(CollectEvent(false,1))
                    }
                }
                // The message is shown whether the status was 1 or not.
                showToast(context, msg)
            }
        }


    }

}
