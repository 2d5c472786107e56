/*
 * Shows a paged list of recommended videos and lets the user follow authors, collect, like and
 * open comments from each row. The fragment creates a VideoListFragmentPresenter, reads
 * recommend_id from its arguments and passes it with the page and page size to loadMoreRecommend.
 * VideoAdapter binds each VideoListBean to a row and registers the tappable child views.
 * ChildClickListener handles those taps: it calls the shared follow, collect or like helpers and,
 * on success, updates the visible row and the bean's flag so that later rebinds agree. A tap on
 * the whole row opens the detail screen instead.
 */
package com.solrelin.ui.fragment

import com.solrelin.util.toggleCollect
import com.solrelin.util.likeMovie
import com.solrelin.util.followAuthor
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.base.BaseRecyclerViewFragmentV2
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.JUtils
import com.solrelin.common.util.dp2px
import com.solrelin.data.entity.response.VideoListBean
import com.solrelin.ui.authorpage.AuthorInfoActivity
import com.solrelin.ui.find.videolist.VideoListFragmentPresenter
import com.solrelin.ui.moviedetail.MovieCommentActivity
import com.solrelin.util.AppUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.item_video_list.view.*

class VideoFragment : BaseRecyclerViewFragmentV2<VideoListBean, VideoListFragmentPresenter>() {
    // Read from the arguments in setupViews and sent with every list request; stays 0 when no
    // argument is given.
    private var recommendId = 0

    /*
     * True = 已收藏状态
     */
    fun setCollectState(
        isCollect: Boolean,
        ivCollect: ImageView,
        tvCollectCount: TextView,
        flag: Boolean = false
    ) {
        if (isCollect) {
            ivCollect.setImageResource(R.mipmap.black_yishoucang)
        } else {
            ivCollect.setImageResource(R.mipmap.black_shoucang)
        }
        // Only the click handlers pass flag as true, so only they recompute the count. Binding
        // passes no flag and keeps the count text taken straight from the bean.
        if (flag) {
            val newCount = JUtils.calculateCount(tvCollectCount.text as String, isCollect)
            // A result of -1 from calculateCount leaves the shown count as it is.
            if (newCount != -1) {
                tvCollectCount.text = newCount.toString()
            }
        }
    }

    /*
    * true = 点过赞状态
    */
    fun setLikeState(
        isLike: Boolean,
        ivLike: ImageView,
        tvLikeCount: TextView,
        flag: Boolean = false
    ) {
        if (isLike) {
            ivLike.setImageResource(R.mipmap.black_yidianzan)
        } else {
            ivLike.setImageResource(R.mipmap.black_dianzan)
        }
        if (flag) {
            val newCount = JUtils.calculateCount(tvLikeCount.text as String, isLike)
            if (newCount != -1) {
                tvLikeCount.text = newCount.toString()
            }
        }
    }


    override fun initListeners() {
        // requestData and retryRequest reach the presenter through a safe call, so a request made
        // before this runs does nothing.
        requestParam = VideoListFragmentPresenter(this)
        requestParam?.attach(this)
    }

    override fun requestData(requestType: String) {
        // The statistics event is sent only for pages after the first, and it carries the page
        // number.
        if (page != 0) {
            CommonUtils.reportSpmEvent(
                CommonUtils.buildStatisticsId(FeatureAndData.F_PAGE_REQUEST, 107, "${page}")
            )
        }
        requestParam?.loadMoreRecommend(page, pageSize, recommendId, requestType)
    }

    override fun retryRequest(requestType: String) {
        // Repeats the same request with the same page, but sends no statistics event.
        requestParam?.loadMoreRecommend(page, pageSize, recommendId, requestType)
    }

    override fun createLayoutManager() = LinearLayoutManager(baseContext)


    // Spacing between rows comes from the decoration added in setupViews instead.
    override fun createItemDecoration(): RecyclerView.ItemDecoration? = null


    override fun createAdapter(): BaseQuickAdapter<VideoListBean, BaseViewHolder> {
        val adapter =
            VideoAdapter(R.layout.item_video_list, arrayListOf())
        adapter.onItemChildClickListener = ChildClickListener(this@VideoFragment)
        return adapter
    }

    // This is a nested class, not an inner one, so it is given the fragment to reach its adapter
    // data and its state setters. The item is looked up by position in the fragment's own adapter.
    class ChildClickListener(val fragment: VideoFragment) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
            val item = fragment.getAdapter()!!.data[position]
            when (view.id) {
                // 关注
                R.id.tvFollow -> {
                    // The second argument is true when the author is not yet followed, so the
                    // request asks to follow. The row is restyled from the old flag before the
                    // flag is flipped. For example, isFollow 0 shows the followed style and then
                    // becomes 1. The toast is shown whether or not the request succeeded.
                    followAuthor(item.author_id, item.isFollow == 0) { state, msg ->
                        if (state) {
                            fragment.setFollowState(item.isFollow == 0, view as TextView)
                            item.isFollow = if (item.isFollow == 1) 0 else 1
                        }
                        CommonUtils.showToast(fragment.requireActivity(), msg)
                    }
                    return
                }
                // 点击作者昵称和头像
                R.id.ivAvatar, R.id.tvAuthorName -> {
                    // An author_id of 0 means there is no author page to open; the binder hides
                    // the follow button in the same case.
                    if (item.author_id == 0) return
                    val intent = Intent(fragment.baseContext, AuthorInfoActivity::class.java)
                    intent.putExtra("id", item.author_id)
                    fragment.requireActivity().startActivity(intent)
                    return
                }
                // 收藏
                R.id.llCollect -> {
                    // Here view is the llCollect container, so the icon and count are found inside
                    // it. On code 1 the count is adjusted and is_collect flips between 0 and 1.
                    toggleCollect(fragment.requireActivity(), item.id, item.is_collect == 0) { code, msg ->
                        if (code == 1) {
                            fragment.setCollectState(item.is_collect == 0, view.findViewById(R.id.ivCollect), view.findViewById(R.id.tvCollectCount), true)
                            item.is_collect = if (item.is_collect == 0) 1 else 0
                        }
                        CommonUtils.showToast(fragment.requireActivity(), msg)
                    }
                }
                // 跳转到评论列表
                com.solrelin.R.id.llComment -> {
                    // The comment count is passed along with the movie id.
                    val intent = Intent(fragment.activity!!, MovieCommentActivity::class.java)
                    intent.putExtra("movie_id", item.id)
                    intent.putExtra("count", item.comments_num)
                    intent.putExtra("show_admire", false)
                    intent.putExtra("hot", true)
                    fragment.startActivity(intent)
                }
                // 点赞
                R.id.llLike -> {
                    // Liking only goes one way. Once is_like is 1, further taps return without
                    // sending a request.
                    if (item.is_like == 1) return
                    likeMovie(item.id) { code, msg ->
                        if (code == 1) {
                            fragment.setLikeState(true, view.findViewById(R.id.ivLike), view.findViewById(R.id.tvLikeCount), true)
                            item.is_like = 1
                        }
                        CommonUtils.showToast(fragment.requireActivity(), msg)
                    }
                }
            }
        }
    }

    // This is an inner class so that binding can call the fragment's follow, collect and like
    // state setters.
    inner class VideoAdapter(layoutResId: Int, data: MutableList<VideoListBean>) :
        BaseQuickAdapter<VideoListBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: VideoListBean) {
            bindItem(helper, item)
        }

        protected fun bindItem(
            helper: BaseViewHolder,
            item: VideoListBean
        ) {
            val tvSubtitle = helper.itemView.tvSubtitle
            // 18dp converted to pixels is passed to setImageMargin together with the subtitle and
            // the current text size.
            val eyeWidth = dp2px(18f, mContext)
            tvSubtitle.text = JUtils.setImageMargin(eyeWidth, item.subtitle, tvSubtitle.textSize)
            // The cover is center-cropped, then only its top corners are rounded by 5dp. If
            // loading fails, the default image is shown.
            Glide.with(mContext).load(item.banner)
                .transform(
                    com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    RoundedCornersTransformation(dp2px(5F, mContext), 0, RoundedCornersTransformation.CornerType.TOP)
                )
                .error(R.mipmap.base_short_video_default)
                .into(helper.itemView.findViewById(R.id.ivCover))

            val authorInfo = item.author_info
            val avatar = authorInfo.avatar
            GlideUtil.loadAvatar(mContext, avatar,helper.itemView.findViewById(R.id.ivAvatar))

            helper.itemView.findViewById<TextView>(R.id.tvPlay).text = item.played_num
            helper.itemView.findViewById<TextView>(R.id.tvTitle).text = item.name
            helper.itemView.findViewById<TextView>(R.id.tvAuthorName).text = item.author
            helper.itemView.findViewById<TextView>(R.id.tvLikeCount).text = item.liked_num
            helper.itemView.findViewById<TextView>(R.id.tvCollectCount).text = item.collect_num
            helper.itemView.findViewById<TextView>(R.id.tvCommentCount).text = item.comments_num

            AppUtils.setNumberText(
                helper.itemView.findViewById(R.id.tvScore),
                item.score!!,
                14f,
                12f
            )
            // The follow button appears only for rows with a real author id, which matches the
            // guard in the avatar and name handler.
            if (item.author_id == 0) {
                helper.itemView.tvFollow.visibility = View.GONE
            } else {
                helper.itemView.tvFollow.visibility = View.VISIBLE
                setFollowState(item.isFollow == 1, helper.itemView.tvFollow)
            }
            // No flag is passed, so only the icon changes here. The count text set a few lines
            // above stays as it is.
            setCollectState(
                item.is_collect == 1,
                helper.itemView.ivCollect,
                helper.itemView.tvCollectCount
            )
            setLikeState(item.is_like == 1, helper.itemView.ivLike, helper.itemView.tvLikeCount)
            // Each id registered here sends taps to ChildClickListener, whose when branches match
            // on these same ids.
            helper.addOnClickListener(R.id.tvFollow)
            helper.addOnClickListener(R.id.ivAvatar)
            helper.addOnClickListener(R.id.tvAuthorName)
            helper.addOnClickListener(R.id.llLike)
            helper.addOnClickListener(com.solrelin.R.id.llComment)
            helper.addOnClickListener(R.id.llCollect)
        }
    }

    // A tap on the whole row opens the detail screen using movie_id and movies_type, while the
    // child handlers use item.id.
    override fun onItemClick(position: Int, view: View) {
        val item = getAdapter()!!.data[position]
        AppUtils.openDetail(baseContext, item.movie_id, item.movies_type)
    }

    // Used both when a row is bound and after a successful follow or unfollow, so both paths style
    // the button the same way.
    fun setFollowState(isFollowed: Boolean, tvFollow: TextView) {
        if (isFollowed) {
            tvFollow.text = "已关注"
            tvFollow.setTextColor(resources.getColor(R.color.base_color_aaa))
            tvFollow.setBackgroundResource(R.drawable.bg_round_16_stroke_aaa)
        } else {
            tvFollow.text = "+关注"
            tvFollow.setTextColor(resources.getColor(R.color.base_color_333))
            tvFollow.setBackgroundResource(R.drawable.bg_16_333_stroke)
        }
    }

    override fun getLayoutId() = R.layout.fragment_more

    override fun initData() {
    }


    override fun setupViews() {
        // Falls back to 0 when there are no arguments or the key is missing.
        recommendId = (arguments?.let {
            it.getInt("recommend_id", 0)
        } ?: 0)
        // 列表项间距：首项顶部20dp，每项底部12dp
        recyclerview.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only adapter position 0 gets the extra 20dp top inset. Every row gets a 12dp
                // bottom inset, so two adjacent rows are 12dp apart.
                when (parent.getChildLayoutPosition(view)) {
                    0 -> {
                        outRect.top = dp2px(20f, requireActivity())
                    }
                }
                outRect.bottom = dp2px(12f, requireActivity())
            }
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
