/*
 * Binds rows of works by followed authors: a follow button or optional label, a badge, counters,
 * an author avatar, and either a movie or a video layout picked by movies_type. setShowLabel
 * switches between showing the follow button and showing the item's label in tvMovieState. It is
 * read in bindItem, so rows already on screen keep their old state until they are rebound. A
 * follow tap needs a login and refuses to unfollow authors whose cancel is 0. Otherwise it calls
 * followAuthor3 and updates isFollow on the bean from the server's reply message.
 */
package com.solrelin.adapter

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.isNullOrEmpty
import com.dbflow5.isNotNullOrEmpty
import com.solrelin.R
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.AttAuthorMBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.moviedetail.MovieDetailMode
import com.solrelin.util.AppUtils
import com.solrelin.util.Gson2Json

class AttAMoviesAdapter(layoutResId: Int, data: MutableList<AttAuthorMBean>?) : BaseQuickAdapter<AttAuthorMBean, BaseViewHolder>(layoutResId, data) {
    /**
     * False by default, so the follow button shows until setShowLabel(true) is called.
     */
    private var showLabel:Boolean=false
    override fun convert(helper: BaseViewHolder?, item: AttAuthorMBean?) {
        bindItem(helper!!, item!!)
    }
    fun setShowLabel(isShow:Boolean) {
        showLabel=isShow
    }
    protected fun bindItem(helper: BaseViewHolder, item: AttAuthorMBean) {
        val tvAttation: TextView = helper.getView(R.id.tv_attention)
        // The background, colour and text all depend on isFollow here.
        tvAttation.background = if (item.author_info.isFollow==1) mContext.resources.getDrawable(R.drawable.bg_followed) else mContext.resources.getDrawable(R.drawable.bg_unfollow)
        tvAttation.setTextColor(if (item.author_info.isFollow==1) mContext.resources.getColor(R.color.grayblack) else mContext.resources.getColor(R.color.textcommoncolor))
        tvAttation.text = if (item.author_info.isFollow==1) "已关注" else "关注"

        // In label mode the follow button is hidden. The state view shows the label only when
        // isNotNullOrEmpty accepts it.
        if(showLabel){
            tvAttation.visibility=View.GONE
            if(item.label.isNotNullOrEmpty()) {
                helper.itemView.findViewById<TextView>(R.id.tvMovieState).text=item.label
                helper.itemView.findViewById<TextView>(R.id.tvMovieState).visibility=View.VISIBLE
            }else{
                helper.itemView.findViewById<TextView>(R.id.tvMovieState).visibility=View.GONE
            }
        }else{
            helper.itemView.findViewById<TextView>(R.id.tvMovieState).visibility=View.GONE
            tvAttation.visibility=View.VISIBLE
        }

       tvAttation.setOnClickListener {
            if (!AppUtils.isLoggedIn()) {
                mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                return@setOnClickListener
            }
            // Authors whose follow cannot be cancelled stay followed
            if (item.author_info.cancel==0&&item.author_info.isFollow==1) {
                Toast.makeText(mContext, "大佬账号不能取关哦", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The action code is 2 when the author is currently followed and 1 otherwise. The
            // response passes through ResultCheckFunction, and errors go through
            // HttpResultFunction, before its data is parsed by Gson into a ResultMessage.
            MovieDetailMode.newInstance().followAuthor3( if (item.author_info.isFollow==1) 2 else 1, item.author_id)
                .map(ResultCheckFunction()).onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({ baseResponseInfo ->
                    val resultMessage = Gson2Json.instance.fromJson(baseResponseInfo.data, ResultMessage::class.java)
                    if (resultMessage.status==1) {
                        // The new state comes from the exact reply text "关注成功", not from the
                        // action sent. Any other message with status 1 marks the author
                        // unfollowed.
                        if (resultMessage.message=="关注成功" ) {
                            tvAttation.background = mContext.resources.getDrawable(R.drawable.bg_followed)
                            tvAttation.setTextColor(mContext.resources.getColor(R.color.grayblack))
                            tvAttation.text = "已关注"
                            item.author_info.isFollow = 1
                        } else {
                            tvAttation.background = mContext.resources.getDrawable(R.drawable.bg_unfollow)
                            tvAttation.setTextColor(mContext.resources.getColor(R.color.textcommoncolor))
                            tvAttation.text = "关注"
                            item.author_info.isFollow = 0
                        }
                    }
                    // Shown for any status. Request errors show a failure toast.
                    Toast.makeText(mContext, resultMessage.message, Toast.LENGTH_SHORT).show()
                }, { Toast.makeText(mContext, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show() })
        }
        val type:TextView = helper.getView(R.id.tv_tag)
        // Uses the same badge rule as the album adapter. Both visibility states are set, so
        // recycled rows don't keep a stale badge.
        if(item.badge!=null&&!(item.badge?.txt).isNullOrEmpty()&&!(item.badge?.bg).isNullOrEmpty()){
            type.visibility=View.VISIBLE
            type.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(item.badge!!.bg)))
            type.text=item?.badge?.txt
        }else{
            type.visibility=View.GONE
        }

        // The counters are shown with toString, so a value of 0 appears as "0" rather than being
        // hidden.
        helper.setText(R.id.tv_zan, item.liked_num.toString())
        helper.setText(R.id.tv_comment, item.editor_note)
        helper.setText(R.id.tv_author_name, item.author_info.name)
        helper.setText(R.id.tv_updatetime, item.recent_update)
        helper.setText(R.id.tv_com_num, item.comments_num.toString())
        helper.setText(R.id.tv_play_num, item.played_num.toString())
        AppUtils.setNumberText(helper.getView<TextView>(R.id.tv_score),item.dbscore)
       // A movies_type of 4 selects the video layout, with the banner in ivVideoCover and text in
       // the title fields. Null or any other value uses the movie group with the cover image. Both
       // groups are set on every bind, so a recycled row switches layouts cleanly.
       if(item.movies_type!=null&&item.movies_type==4){
           GlideUtil.loadWithCorners(mContext, item.banner, helper.getView(R.id.ivVideoCover), R.drawable.image_default_corners)
           helper.itemView.findViewById<Group>(R.id.group_movie).visibility=View.GONE
           helper.itemView.findViewById<Group>(R.id.groupVideo).visibility=View.VISIBLE
           helper.setText(R.id.tv_title, item.name)
           helper.setText(R.id.tv_creations, item.tags)
           helper.setText(R.id.tv_update_num, item.subtitle)
       }else{
           helper.setText(R.id.tv_name, item.name)
           helper.setText(R.id.tv_tags, item.tags)
           helper.setText(R.id.tv_update, item.subtitle)
           helper.itemView.findViewById<Group>(R.id.group_movie).visibility=View.VISIBLE
           helper.itemView.findViewById<Group>(R.id.groupVideo).visibility=View.GONE
           GlideUtil.loadWithCorners(mContext, item.cover, helper.getView(R.id.ivMoviePicture), R.drawable.image_default_corners)
       }
        // The placeholder face shows while the avatar loads, and also when no avatar is given.
        val glideOptions = RequestOptions().placeholder(R.drawable.base_default_face)
        Glide.with(mContext).load(item.author_info.avatar).apply(glideOptions).into(helper.getView<ImageView>(R.id.iv_face))
        // Registers include_author as a child-click view, so taps reach the item-child click
        // listener set on this adapter rather than the row's item click.
        helper.addOnClickListener(R.id.include_author)
    }
}
