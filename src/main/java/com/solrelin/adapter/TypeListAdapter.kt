/*
 * Binds a movie list in which entries with ad_type 1 become feed-ad slots. bindItem first shows or
 * hides the badge tag, then stores the item on the row. An ad row blanks its text, hides the
 * score, pause icon and count bar, and asks AdLoader for a feed ad, whose callback fills the row
 * only if it still holds the same item. Other rows show the movie's own data and restore whatever
 * an ad row hid.
 */
package com.solrelin.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.isNullOrEmpty
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.util.AdLoader
import com.solrelin.util.AppUtils
import com.solrelin.util.Logger

class TypeListAdapter(layoutResId: Int, data: MutableList<Any>?) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {

    public override fun convert(holder: BaseViewHolder, item: Any) {
        bindItem(holder, item as MovieBaseInfoBean)
    }

    protected fun bindItem(helper: BaseViewHolder, item: MovieBaseInfoBean) {
        val tvTag = helper.getView<TextView>(R.id.tvTag)
        // The tag is hidden unless a badge exists and both txt and bg pass isNullOrEmpty, so recycled rows
        // drop stale badges.
        if (item.badge == null || (item.badge?.txt).isNullOrEmpty() || (item.badge?.bg).isNullOrEmpty()) {
            tvTag.visibility = View.GONE
        } else {
            tvTag.visibility = View.VISIBLE
            tvTag.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
            tvTag.text = item.badge!!.txt
        }
        // The title view's id serves only as a tag key here. onLoaded compares this tag by
        // reference, so an ad that arrives after the row was rebound to another item is ignored.
        helper.itemView.setTag(R.id.tvAlbumVideoTitle, item)
        // The cover image is not reset in this branch, so the picture from the row's previous item
        // stays until the ad's image loads.
        if (item.ad_type==1){//广告样式
            helper.getView<TextView>(R.id.tv_score).visibility = View.GONE
            helper.itemView.findViewById<ImageView>(R.id.ivMoviePause).visibility = View.GONE
            helper.setText(R.id.tvAlbumVideoTitle, "")
            helper.setText(R.id.tvAlbumVideoSubtitle, "")
            helper.itemView.findViewById<LinearLayout>(R.id.llCount).visibility = View.GONE
            // Each bind of an ad row sends a new request, including rebinds after scrolling.
            AdLoader.loadBannerAd(mContext,object:AdLoader.FeedAdListener<TTFeedAd>{
                override fun onLoaded(ad: TTFeedAd) {
                    if (helper.itemView.getTag(R.id.tvAlbumVideoTitle) !== item) return
                    // The cover uses the ad's first image URL, or null when the ad has no images,
                    // in which case the placeholder drawable is used.
                    GlideUtil.loadWithCorners(
                        mContext,
                        ad.imageList?.firstOrNull()?.imageUrl,
                        helper.getView(R.id.ivMoviePicture),
                        R.drawable.image_default_corners
                    )
                    // The ad's own title and description replace the blanks set before the
                    // request.
                    helper.setText(R.id.tvAlbumVideoTitle, ad.title)
                    helper.setText(R.id.tvAlbumVideoSubtitle, ad.description)
                    // Hands the whole row to the ad as both its container and its clickable view.
                    // The listener below only writes log lines.
                    ad.registerViewForInteraction(helper.itemView as ViewGroup,helper.itemView,object :TTNativeAd.AdInteractionListener{
                        override fun onAdClicked(view: View?, nativeAd: TTNativeAd?) {
                            Logger.logInfo("type list adapter ad clicked")
                        }

                        override fun onAdShow(nativeAd: TTNativeAd?) {
                            Logger.logError("type list adapter ad show")
                        }

                        override fun onAdCreativeClick(view: View?, nativeAd: TTNativeAd?) {
                            Logger.logError("type list adapter created clicked")
                        }

                    })
                }
            })

        }else{
            // This holder may have shown an ad before, so the score and count bar hidden in that
            // branch are made visible again.
            helper.getView<TextView>(R.id.tv_score).visibility = View.VISIBLE
            helper.setText(R.id.tvAlbumVideoTitle, item.name)
            helper.itemView.findViewById<LinearLayout>(R.id.llCount).visibility = View.VISIBLE
            helper.setText(R.id.tv_score, item.score)
            helper.setText(R.id.tvAlbumVideoSubtitle, item.subtitle)
            AppUtils.setNumberText(helper.getView<TextView>(R.id.tv_score),item.score.toString(),12f,10f)
            GlideUtil.loadWithCorners(
                mContext,
                item.cover,
                helper.getView(R.id.ivMoviePicture),
                R.drawable.image_default_corners
            )
            helper.itemView.findViewById<TextView>(R.id.tvAuthorName).text = item.author
            helper.itemView.findViewById<TextView>(R.id.tvLikeNumber).text = item.liked_num
            helper.itemView.findViewById<TextView>(R.id.tvPlayCount).text = item.played_num
            // movies_type 4 alone shows the pause overlay.
            if (item.movies_type == 4){
                helper.itemView.findViewById<ImageView>(R.id.ivMoviePause).visibility = View.VISIBLE
            }else{
                helper.itemView.findViewById<ImageView>(R.id.ivMoviePause).visibility = View.GONE
            }
        }

    }
}
