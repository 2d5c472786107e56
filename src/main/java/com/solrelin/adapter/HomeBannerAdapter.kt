/*
 * Feeds a banner carousel built on the banner library's BannerAdapter, where each BannerBean page
 * is handled by its ad_type. Type 1 shows a feed ad from the ad SDK with an optional badge. Type 2
 * is an image that routes clicks through PushRouter with type 0. Any other value is a plain banner
 * that reports statistics before routing. Construction asks AdLoader for one banner ad, and its
 * onLoaded callback stores the ad in feedAd. Only pages bound after the ad is stored use it,
 * because nothing rebinds pages when it arrives.
 */
package com.solrelin.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.youth.banner.adapter.BannerAdapter
import com.solrelin.R
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.BannerBean
import com.solrelin.base.CommonUtils
import com.solrelin.base.PushRouter
import com.solrelin.util.AdLoader
import com.solrelin.util.Logger

class HomeBannerAdapter(val context: Context, data: MutableList<BannerBean>) :
    BannerAdapter<BannerBean, HomeBannerAdapter.Holder>(data) {
    /**
     * Stays null until onLoaded or setFeedAd sets it, and is read at bind time only by ad_type 1
     * pages.
     */
    private var feedAd: TTFeedAd? = null

    init {
        AdLoader.loadBannerAd(context, object : AdLoader.FeedAdListener<TTFeedAd?> {
            override fun onLoaded(feedAd: TTFeedAd?) {
                setFeedAd(feedAd)
            }
        })
    }

    override fun onBindView(holder: Holder, data: BannerBean, position: Int, size: Int) {
        val itemView = holder.itemView
        bindBannerContent(data, itemView)
        // A holder marked non-recyclable is not handed to another page, so views a branch leaves
        // unchanged (badge visibility, click listener) keep only that page's state.
        holder.setIsRecyclable(false)
    }

    private fun bindBannerContent(item: BannerBean, itemView: View) {
        val tv_badge = itemView.findViewById<TextView>(R.id.tvBannerAdTitle)
        val img = itemView.findViewById<ImageView>(R.id.iv_pic)

        // When a badge exists, its text is set even if txt is null. Its background colour is
        // applied only when bg is non-empty.
        if (item.ad_type == 1) {
            if (item.badge != null) {
                tv_badge.visibility = View.VISIBLE
                tv_badge.text = item.badge?.txt
                val badgeBg = item.badge?.bg
                if (!badgeBg.isNullOrEmpty()) {
                    tv_badge.setBackgroundColor(Color.parseColor(badgeBg))
                }
            }
            if (feedAd != null) {
                // Uses the ad's first image; a null or empty list or null url falls back to an
                // empty string.
                val imgUrl = feedAd!!.imageList?.firstOrNull()?.imageUrl ?: ""
                val options = RequestOptions()
                options.placeholder(R.drawable.base_default_corner).error(R.drawable.base_default_corner)
                GlideUtil.load(context, imgUrl, img, options)
                // itemView serves as both the ad container and the clicked view. The cast requires
                // the root of item_bannerpic to be a ViewGroup. AdLogListener only logs the SDK
                // callbacks.
                feedAd!!.registerViewForInteraction(
                        itemView as ViewGroup
                        , itemView
                        , AdLogListener()
                )
            }
        } else if (item.ad_type == 2) {
            val imgUrl = item.img_url ?: ""
            val options = RequestOptions()
            options.placeholder(R.drawable.base_default_corner)
            GlideUtil.load(context, imgUrl, img, options)
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    PushRouter.handlePush(0, context, item.yy2c, 0)
                }

            })
        } else {
            tv_badge.visibility = View.GONE
            val imgUrl = item.img_url ?: ""
            val options = RequestOptions()
            options.placeholder(R.drawable.base_default_corner)
            GlideUtil.load(context, imgUrl, img, options)
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_BANNER, item.banner_id ?: 0, ""))
                    CommonUtils.reportBannerClick(item.banner_id ?: 0)
                    PushRouter.handlePush(1, context, item.yy2c, item.banner_id ?: 0)
                }

            })
        }
    }

    /**
     * Stores the ad only; pages already bound are not refreshed.
     */
    fun setFeedAd(feedAd: TTFeedAd?) {
        this.feedAd = feedAd
    }

    /**
     * The view is inflated with a null parent, so the root's XML layout params are dropped.
     * MATCH_PARENT params are therefore set here to fill the banner page.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): Holder {

        var view: View = LayoutInflater.from(context).inflate(R.layout.item_bannerpic, null, false)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        return Holder(view)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * Logs the SDK's click, creative-click and show callbacks and takes no other action.
     */
    class AdLogListener : TTNativeAd.AdInteractionListener {
        override fun onAdClicked(view: View?, ad: TTNativeAd?) {
            Logger.logInfo("onAdClicked")
        }

        override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
            Logger.logInfo("onAdCreativeClick")
        }

        override fun onAdShow(ad: TTNativeAd?) {
            Logger.logInfo("onAdShow")
        }

    }
}
