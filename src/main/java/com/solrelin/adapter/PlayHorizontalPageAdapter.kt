/*
 * Supplies ViewPager pages for horizontal reading: each slot shows one picture from mList with its
 * text, except that when overShow is set the final slot becomes an end-of-chapter footer. The
 * footer binds lastPageMessage and overShow, loads an ad, sets follow, collect and like labels,
 * fills a recommendation grid from movieList, and forwards clicks to both FooterListener and
 * OnLastPageListener. setPrimaryItem tells listeners whether the footer is the visible page by
 * checking for its ad view, and publishes that view through primaryView. Because getItemPosition
 * returns POSITION_NONE, a data-set change rebuilds every page, which is how new lastPageMessage
 * or movieList values reach the footer.
 */
package com.solrelin.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.solrelin.base.CommonUtils
import com.solrelin.base.PushRouter
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.getSpValue
import com.solrelin.data.entity.LastPageMessage
import com.solrelin.data.entity.OverShow
import com.solrelin.data.entity.response.AboutMovieBean
import com.solrelin.data.entity.response.AdBean
import com.solrelin.data.entity.response.ChapterPicListBean
import com.solrelin.data.net.RetrofitApi
import com.solrelin.databinding.LayoutPlayHorizontalLastPageBinding
import com.solrelin.ui.moviedetail.MovieCommentActivity
import com.solrelin.ui.play.playhorizontal.PlayHorizontalActivity
import com.solrelin.util.AppUtils
import com.solrelin.util.DensityUtil
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger
import com.solrelin.util.SpaceItemDecoration
import com.solrelin.widgets.MoreTextView
import com.solrelin.widgets.photoview.PhotoView
import java.util.ArrayList
import com.solrelin.R

/**
 * mContext inflates pages and is cast to PlayHorizontalActivity for taps and to Activity when a
 * recommendation is opened, so it must be that activity; context serves Glide, the ad request and
 * the recommendation adapter.
 */
class PlayHorizontalPageAdapter(
    val context: Context,
    private val mList: List<ChapterPicListBean>,
    private val mContext: Context,
    private val pageType: Int,
    private val showFooter: Boolean
) : PagerAdapter() {
    /**
     * The page ViewPager last reported as primary; null until setPrimaryItem first runs.
     */
    var primaryView: View? = null
        private set
    var lastPageMessage: LastPageMessage? = null
    /**
     * When non-null, the slot at mList.size - 1 shows the footer instead of that picture; with 10
     * pictures, position 9 becomes the footer and mList[9] is never displayed.
     */
    var overShow: OverShow? = null
    /**
     * Read only when a page is instantiated, so pages built before it is assigned get no
     * long-click handler; it receives the page position.
     */
    var pageLongClickListener: ((Int) -> Unit)? = null
    /**
     * Assigned only when the footer page is instantiated, and reassigned each time that page is
     * rebuilt; code reaching it from outside instantiateItem must check isInitialized first, as
     * setDayMode does.
     */
    private lateinit var mFooterBinding: LayoutPlayHorizontalLastPageBinding
    /**
     * Read once when the footer is built; null yields an empty recommendation grid.
     */
    var movieList: List<AboutMovieBean>? = null
    private var active: Boolean = true

    /**
     * Its callbacks fire alongside OnLastPageListener's for like, collect, follow and share taps.
     */
    var footerListener: FooterListener? = null
    var primaryViewListener: ((View?) -> Unit)? = null

    interface FooterListener {
        fun onAdVisibilityChanged(visible: Boolean)
        fun onFooterShown()
        fun onAuthorClick()
        fun onCloseClick()
        fun onLikeClick()
        fun onRate()
        fun onFollowClick()
        fun onCollectClick()
        fun onShareClick()
    }

    /** The reading screen's handlers for the last page (follow, collect, like, admire, share, note, menu). */
    interface OnLastPageListener {
        fun onFollow()
        fun onCollect()
        fun onLike()
        fun onAdmire()
        fun onShare()
        fun onMakeNote()
        fun onHideMenu()
        fun onAttention()
        /**
         * Receives true when the page made primary is the footer and false otherwise.
         */
        fun onLastPage(isScrolled: Boolean)
    }

    private var onLastPageListener: OnLastPageListener? = null
    /**
     * Defaults to day colours; applied to the footer root when it is built and on every later
     * setDayMode call.
     */
    private var dayMode = true

    fun setOnLastPageListener(listener: OnLastPageListener) {
        onLastPageListener = listener
    }

    /**
     * Safe to call before the footer exists; the stored flag is applied once instantiateItem
     * builds it.
     */
    fun setDayMode(day: Boolean) {
        dayMode = day
        if (::mFooterBinding.isInitialized) applyDayMode()
    }

    private fun applyDayMode() {
        mFooterBinding.rootLayout.setBackgroundResource(if (dayMode) R.color.color_reading_day else R.color.color_reading_night)
    }

    fun updateActive(active: Boolean) {
        this.active = active
    }

    /**
     * Picks the footer layout only for the last position and only while overShow is set; every
     * other position gets a picture page. ViewPager builds neighbouring pages ahead of display, so
     * the visibility calls here may describe a page not yet shown; setPrimaryItem reports again
     * for the page actually in view.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return if (overShow === null || position != mList.size - 1) {
            footerListener?.onAdVisibilityChanged(false)
            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_playhorizontal, container, false)
            val image = view.findViewById<PhotoView>(R.id.ivPicture)
            val tvPicInfo: MoreTextView = view.findViewById(R.id.tvPictureInfo)
            // Single tap and double tap route to the same activity handler with the tap's x
            // coordinate; returning false from onDoubleTapEvent leaves the follow-up events of a
            // double tap unconsumed.
            image.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                    (mContext as PlayHorizontalActivity).handleDoubleTap(event.x)
                    return true
                }

                override fun onDoubleTap(event: MotionEvent): Boolean {
                    (mContext as PlayHorizontalActivity).handleDoubleTap(event.x)
                    return true
                }

                override fun onDoubleTapEvent(event: MotionEvent): Boolean {
                    return false
                }
            })
            if (pageLongClickListener != null) {
                // Returning true consumes the long press so it is not also delivered as a click.
                image.setOnLongClickListener {
                    pageLongClickListener?.let { it -> it(position) }
                    true
                }
            }
            // CenterCrop is applied to static images and to animated WebP frames alike; failed
            // loads show the download-failure drawable.
            Glide.with(mContext).load(mList[position].url)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
                .error(R.drawable.ic_download_filure)
                .apply(
                    RequestOptions()
                        .centerCrop()
                )
                .into(image)
            tvPicInfo.text = mList[position].reading
            // Text size is a stored preference in sp, with 14 passed as the default.
            val pictureInfoSize = getSpValue(mContext, "readingtextsize", 14) as Int
            tvPicInfo.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                pictureInfoSize.toFloat()
            )
            // Binding the callback to this page's view keeps each page's indicator updating its
            // own tvPageIndicator.
            tvPicInfo.setCallback(PageIndicatorCallback(view))
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view
        } else {
            footerListener?.onAdVisibilityChanged(true)
            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_play_horizontal_last_page, container, false)
            // The !! turns a null binding into an exception rather than a footer without data.
            mFooterBinding = DataBindingUtil.bind<LayoutPlayHorizontalLastPageBinding>(view)!!
            mFooterBinding.show = overShow
            mFooterBinding.message = lastPageMessage
            // Applies the current dayMode now, since setDayMode could not reach the binding before
            // this point.
            applyDayMode()
            val gifToNoting = Glide.with(context)
                .asGif()
                .load(R.mipmap.gif_last_page_make_note)
            gifToNoting.into(view!!.findViewById<ImageView>(R.id.ivToNoting))
            val adImageView = view.findViewById<ImageView>(R.id.ivAd)
            getAdMsg(adImageView) //广告
            // These read lastPageMessage once; later changes to it appear only after the footer
            // page is rebuilt.
            updateFollowState()
            updateCollectState()
            updateLikeState()
            // Three-column grid with 15 dp spacing; the column count is passed to the decoration
            // as well so the two agree.
            val layoutManager = GridLayoutManager(mContext, 3)
            mFooterBinding?.rvRecommendReading?.layoutManager = layoutManager
            mFooterBinding?.rvRecommendReading?.addItemDecoration(
                SpaceItemDecoration(
                    DensityUtil.dpToPx(
                        15f
                    ), DensityUtil.dpToPx(15f), 3
                )
            )
            val movies = movieList ?: ArrayList()
            val adapter = PlayAboutMovieAdapter(
                context,
                R.layout.item_about_movie_horizontal,
                movies
            )
            mFooterBinding?.rvRecommendReading?.adapter = adapter
            // Finishes the reading screen before opening the chosen item's detail; a null
            // movies_type is sent as 0.
            adapter.setOnItemClickListener { _, _, position1 ->
                (mContext as Activity).finish()
                val id: Int = adapter.data[position1].movie_id
                val type = adapter.data[position1].movies_type
                AppUtils.openDetail(mContext, id, type ?: 0)
            }
            // Avatar taps report onAuthorClick to FooterListener and onFollow to the reading
            // screen.
            mFooterBinding?.ivAuthorAvatar?.setOnClickListener {
                footerListener?.onAuthorClick()
                onLastPageListener?.onFollow()
            }
            mFooterBinding?.tvAdmire?.setOnClickListener { onLastPageListener?.onAdmire() }
            mFooterBinding?.tvToNoting?.setOnClickListener { onLastPageListener?.onMakeNote() }
            // Requires lastPageMessage when tapped: its movie_id is read with !!, while the
            // comment count may be null.
            mFooterBinding?.vComment?.setOnClickListener {
                val intent = Intent(mContext, MovieCommentActivity::class.java)
                intent.putExtra("movie_id", lastPageMessage!!.detail.movie_id)
                intent.putExtra("count", lastPageMessage?.detail?.comments_num)
                intent.putExtra("show_admire", false)
                mContext.startActivity(intent)
            }
            // Icon and label share one handler: the icon just clicks the label, as ivToCollecting
            // does for tvCollect below.
            mFooterBinding.ivLikeIcon?.setOnClickListener {
                mFooterBinding.tvLike?.performClick()
            }
            mFooterBinding.tvLike?.setOnClickListener {
                footerListener?.onLikeClick()
                onLastPageListener?.onLike()
            }
            mFooterBinding?.tvAttention?.setOnClickListener {
                footerListener?.onFollowClick()
            }
            mFooterBinding?.ivToCollecting?.setOnClickListener {
                mFooterBinding?.tvCollect?.performClick()
            }
            mFooterBinding?.tvCollect?.setOnClickListener {
                footerListener?.onCollectClick()
                onLastPageListener?.onCollect()
            }
            // setOnClickListener keeps only the latest listener, so this handler, calling both
            // onFollowClick and onAttention, is the one in effect for tvAttention.
            mFooterBinding?.tvAttention?.setOnClickListener {
                footerListener?.onFollowClick()
                onLastPageListener?.onAttention()
            }
            mFooterBinding?.tvShare?.setOnClickListener {
                footerListener?.onShareClick()
                onLastPageListener?.onShare()
            }
            // Signals that the footer was built, which can happen before it is on screen.
            footerListener?.onFooterShown()
            container.addView(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            view
        }
    }

    /**
     * Requests the last-page ad; non-null data is parsed as AdBean JSON, loaded through GlideUtil
     * and made tappable to route yy2c through PushRouter. Null data hides the image, while a
     * failed request is only logged and leaves the visibility set by the layout.
     */
    private fun getAdMsg(adImageView: ImageView) {
        CommonUtils.subscribeUntilDestroy(
            RetrofitApi.instance.getApiService().getReadingLastPageAD(),
            { t ->
                if (t.data != null) {
                    val o = Gson2Json.instance.fromJson(
                        t.data,
                        AdBean::class.java
                    )
                    val url = o.url ?: ""
                    GlideUtil.load(context, url, adImageView)
                    adImageView.visibility = View.VISIBLE
                    adImageView.setOnClickListener {
                        PushRouter.handlePush(
                            context = context,
                            yy2c = o.yy2c
                        )
                    }
                } else {
                    adImageView.visibility = View.GONE
                }
            },
            { s -> Logger.logError("结束页广告异常：$s") })
    }

    /**
     * Shows the followed style only when author.isFollow is exactly 1; any other value, or a
     * missing message or author, gives the unfollowed text, colour and left-side icon.
     */
    private fun updateFollowState() {
        if (lastPageMessage?.author != null && lastPageMessage?.author?.isFollow == 1) {
            mFooterBinding?.tvAttention?.text = "已关注"
            mFooterBinding?.tvAttention
                ?.setTextColor(mContext.resources.getColor(R.color.c_AAA))
            mFooterBinding?.tvAttention?.setCompoundDrawablesWithIntrinsicBounds(
                mContext.resources.getDrawable(R.mipmap.ic_has_attention),
                null,
                null,
                null
            )
        } else {
            mFooterBinding?.tvAttention?.text = "关注作者"
            mFooterBinding?.tvAttention?.setTextColor(mContext.resources.getColor(R.color.c_333))
            mFooterBinding?.tvAttention?.setCompoundDrawablesWithIntrinsicBounds(
                mContext.resources.getDrawable(R.mipmap.ic_attention),
                null,
                null,
                null
            )
        }
    }

    /**
     * Same pattern for collecting: only detail.is_collect == 1 selects the collected text, the
     * c_AAA colour and the collected icon.
     */
    private fun updateCollectState() {
        if (lastPageMessage !== null
            && lastPageMessage?.detail !== null &&
            lastPageMessage?.detail?.is_collect == 1
        ) {
            mFooterBinding?.tvCollect?.text = "已收藏"
            mFooterBinding?.tvCollect
                ?.setTextColor(mContext.resources.getColor(R.color.c_AAA))
            mFooterBinding?.ivToCollecting?.setImageResource(R.mipmap.ic_movie_detail_bottom_collected)
        } else {
            mFooterBinding?.tvCollect?.text = "收藏"
            mFooterBinding?.tvCollect
                ?.setTextColor(mContext.resources.getColor(R.color.c_333))
            mFooterBinding?.ivToCollecting?.setImageResource(R.mipmap.ic_collect)
        }
    }

    /**
     * Same pattern for liking, keyed on detail.is_like == 1.
     */
    private fun updateLikeState() {
        if (lastPageMessage !== null
            && lastPageMessage?.detail !== null &&
            lastPageMessage?.detail?.is_like == 1
        ) {
            mFooterBinding?.tvLike?.text = "已点赞"
            mFooterBinding?.tvLike
                ?.setTextColor(mContext.resources.getColor(R.color.c_AAA))
            mFooterBinding?.ivLikeIcon?.setImageResource(R.mipmap.ic_movie_detail_bottom_liked)
        } else {
            mFooterBinding?.tvLike?.text = "点赞"
            mFooterBinding?.tvLike
                ?.setTextColor(mContext.resources.getColor(R.color.c_333))
            mFooterBinding?.ivLikeIcon?.setImageResource(R.mipmap.ic_movie_detail_bottom_like)
        }
    }

    /**
     * Counts every mList entry, so the footer takes the last entry's slot rather than adding a
     * page.
     */
    override fun getCount(): Int {
        return mList.size
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page, which is how
     * updated footer data and listeners are picked up.
     */
    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Pages are keyed by their root view, the same object instantiateItem returns.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * The footer is recognised by the ivAd view inside it; when it becomes primary the ad is
     * reported visible and the menu hidden, and the same test feeds onLastPage before
     * primaryViewListener receives the view.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        primaryView = obj as View
        if (primaryView?.findViewById<ImageView>(R.id.ivAd) == null) {
            footerListener?.onAdVisibilityChanged(false)
        } else {
            footerListener?.onAdVisibilityChanged(true)
            onLastPageListener?.onHideMenu()
        }
        onLastPageListener?.onLastPage(primaryView?.findViewById<ImageView>(R.id.ivAd) != null)
        primaryViewListener?.let { it(primaryView) }
    }
}
