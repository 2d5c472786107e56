/*
 * Binds each ReAuthorAndMovies row: a follow button, avatar, name, an info line and up to three
 * top movies. convert hands every row to bindMovie, which sets each view state again, so a
 * recycled row shows nothing left over from the row it showed before. The follow button gets a
 * FollowClickListener that holds this adapter, the item and the button. That listener and
 * FollowResponseHandler reach the adapter's context through resolveContext and its activity
 * through getActivity, and they change item.isFollow in place so that later binds match. Taps on a
 * movie open its detail screen through AppUtils.openDetail with the stored activity.
 */
package com.solrelin.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.isNullOrEmpty
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.ReAuthorAndMovies
import com.solrelin.util.AppUtils

/**
 * i and datas go straight to BaseQuickAdapter's constructor; activity is kept for opening detail
 * screens and for the preference and dialog work in FollowResponseHandler.
 */
class AuthorSquareAdapter(private val activity: Activity, i: Int, datas: List<ReAuthorAndMovies>?) : BaseQuickAdapter<ReAuthorAndMovies, BaseViewHolder>(i, datas) {

    /**
     * Lets FollowResponseHandler read and write preferences on the activity and use it as the
     * dialog's context.
     */
    fun getActivity(): Activity {
        return activity
    }

    override fun convert(helper: BaseViewHolder, item: ReAuthorAndMovies) {
        bindMovie(helper, item)
    }

    /**
     * Background, text color and label are all set on every bind, because a recycled holder would
     * otherwise keep the follow state of an earlier row.
     */
    protected fun bindMovie(helper: BaseViewHolder, item: ReAuthorAndMovies) {
        val tvFollow = helper.getView<TextView>(R.id.attention_follow)
        // Only isFollow 1 gets the followed style; 0, or any other value such as 2, gets
        // bg_unfollow and textcommoncolor.
        if (item.isFollow == 1) {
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
        // A new listener replaces the one from the last bind, so a tap always acts on the item
        // that this row shows now.
        tvFollow.setOnClickListener(FollowClickListener(this, item, tvFollow))
        val avatar = item.avatar
        val v = helper.getView<View>(R.id.ivAvatar)
        // ivAvatar must be an ImageView in the item layout, or this cast throws.
        GlideUtil.loadAvatar(mContext, avatar, v as ImageView)
        helper.setText(R.id.user_name, item.name)
        // Example: tags "X" and fans 120 give "X   粉丝 120". When item.tags.isNullOrEmpty() is true, the
        // text is "粉丝 120".
        helper.setText(R.id.tv_info, (if (item.tags.isNullOrEmpty()) "粉丝 " else item.tags + "   粉丝 ") + item.fans)

        //三个热门作品
        val tv_one_name = helper.getView<TextView>(R.id.tv_one_name)
        val tv_two_name = helper.getView<TextView>(R.id.tv_two_name)
        val tv_three_name = helper.getView<TextView>(R.id.tv_three_name)
        val tv_one_score = helper.getView<TextView>(R.id.tv_one_score)
        val tv_two_score = helper.getView<TextView>(R.id.tv_two_score)
        val tv_three_score = helper.getView<TextView>(R.id.tv_three_score)
        val iv_one = helper.getView<ImageView>(R.id.iv_one)
        val iv_two = helper.getView<ImageView>(R.id.iv_two)
        val iv_three = helper.getView<ImageView>(R.id.iv_three)
        val group_one = helper.getView<Group>(R.id.group_one)
        val group_two = helper.getView<Group>(R.id.group_two)
        val group_three = helper.getView<Group>(R.id.group_three)

        // The poster and the name of a slot share one action, and the movie is looked up in
        // top_three_movies when the tap happens, not when the row is bound.
        listOf<View>(iv_one, tv_one_name).forEach { v -> v.setOnClickListener {
            AppUtils.openDetail(activity, item.top_three_movies[0].id, item.top_three_movies[0].movies_type)
        } }
        listOf<View>(iv_two, tv_two_name).forEach { v -> v.setOnClickListener {
            AppUtils.openDetail(activity, item.top_three_movies[1].id, item.top_three_movies[1].movies_type)
        } }
        listOf<View>(iv_three, tv_three_name).forEach { v -> v.setOnClickListener {
            AppUtils.openDetail(activity, item.top_three_movies[2].id, item.top_three_movies[2].movies_type)
        } }

        // The list size picks how many slots get data. For size 2, groups one and two are VISIBLE
        // and group three is INVISIBLE, so it still takes up its space. Each Group sets the
        // visibility of all the views it refers to.
        when (item.top_three_movies.size) {
            1 -> {
                group_one.visibility = View.VISIBLE
                group_two.visibility = View.INVISIBLE
                group_three.visibility = View.INVISIBLE

                // default_two shows while the banner loads.
                GlideUtil.load(mContext, item.top_three_movies[0].banner, iv_one, RequestOptions().placeholder(R.drawable.default_two))
                tv_one_name.text = item.top_three_movies[0].name
                AppUtils.setNumberText(tv_one_score, item.top_three_movies[0].score)
            }
            2 -> {
                group_one.visibility = View.VISIBLE
                group_two.visibility = View.VISIBLE
                group_three.visibility = View.INVISIBLE

                GlideUtil.load(mContext, item.top_three_movies[0].banner, iv_one, RequestOptions().placeholder(R.drawable.default_two))
                GlideUtil.load(mContext, item.top_three_movies[1].banner, iv_two, RequestOptions().placeholder(R.drawable.default_two))

                tv_one_name.text = item.top_three_movies[0].name
                tv_two_name.text = item.top_three_movies[1].name
                AppUtils.setNumberText(tv_one_score, item.top_three_movies[0].score)
                AppUtils.setNumberText(tv_two_score, item.top_three_movies[1].score)
            }
            3 -> {
                group_one.visibility = View.VISIBLE
                group_two.visibility = View.VISIBLE
                group_three.visibility = View.VISIBLE

                GlideUtil.load(mContext, item.top_three_movies[0].banner, iv_one, RequestOptions().placeholder(R.drawable.default_two))
                GlideUtil.load(mContext, item.top_three_movies[1].banner, iv_two, RequestOptions().placeholder(R.drawable.default_two))
                GlideUtil.load(mContext, item.top_three_movies[2].banner, iv_three, RequestOptions().placeholder(R.drawable.default_two))

                tv_one_name.text = item.top_three_movies[0].name
                tv_two_name.text = item.top_three_movies[1].name
                tv_three_name.text = item.top_three_movies[2].name
                AppUtils.setNumberText(tv_one_score, item.top_three_movies[0].score)
                AppUtils.setNumberText(tv_two_score, item.top_three_movies[1].score)
                AppUtils.setNumberText(tv_three_score, item.top_three_movies[2].score)
            }
            // GONE, unlike INVISIBLE, gives up the space, so a row with no movies collapses the
            // whole movie area.
            0 -> {
                group_one.visibility = View.GONE
                group_two.visibility = View.GONE
                group_three.visibility = View.GONE
            }
        }
    }

    companion object {
        // Gives the follow callbacks access to the adapter's context
        @JvmStatic
        fun resolveContext(adapter: AuthorSquareAdapter): Context {
            return adapter.mContext
        }
    }

}
