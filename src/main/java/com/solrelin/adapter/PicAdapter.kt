/*
 * Feeds a ViewPager with one inflated banner page per BannerBean, choosing the page content by
 * ad_type. Type 1 shows the image of a loaded feed ad plus an optional badge. Type 2 loads img_url
 * and routes clicks through PushRouter. Other types also report click statistics before routing.
 * Construction starts an asynchronous banner ad load, and its result is stored in nativeAd for
 * pages instantiated later. displayType 1 makes types other than 1 load through GlideUtil.loadAd
 * instead of the plain placeholder load.
 */
package com.solrelin.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.request.RequestOptions
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.base.CommonUtils
import com.solrelin.base.PushRouter
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.BannerBean
import com.solrelin.util.AdLoader

class PicAdapter(
    private val context: Context,
    private var banners: List<BannerBean>,
    private var displayType: Int = 0
) :
    PagerAdapter() {
    /**
     * Stays null until the load started in init calls onLoaded. setNativeAd triggers no refresh,
     * so type-1 pages built earlier keep their empty image.
     */
    private var nativeAd: TTFeedAd? = null
    fun getBanners(): List<BannerBean> {
        return banners
    }

    fun setNativeAd(ad: TTFeedAd?) {
        this.nativeAd = ad
    }

    /**
     * Only onLoaded is handled here, so a load that never succeeds leaves nativeAd null.
     */
    init {
        AdLoader.loadBannerAd(context, object : AdLoader.FeedAdListener<TTFeedAd> {
            override fun onLoaded(ad: TTFeedAd) {
                setNativeAd(ad)
            }
        })
    }

    override fun getCount(): Int {
        return banners.size
    }

    /**
     * Page identity is the inflated view itself, because instantiateItem returns that view as the
     * key object.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * The key object is the view added in instantiateItem, so removing it undoes that add.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflates with the application instance rather than the constructor context and does not
        // attach, because the view is added explicitly after binding.
        val view = LayoutInflater.from(MediaApplication.getInstance()).inflate(R.layout.item_bannerpic, container, false)
        val imageView: ImageView = view.findViewById(R.id.ivItemBanner)
        val tvNativeAdTitle = view.findViewById(R.id.tvBannerAdTitle) as TextView
        // Guards indexing into banners. getCount is 0 for an empty list, so a normal pager does
        // not reach this with no data.
        if (banners.isNotEmpty()) {
            when (banners[position].ad_type) {
                1 -> {
                    // A null or empty bg keeps the default background; any other bg must be a
                    // colour string that Color.parseColor accepts, otherwise it throws.
                    if (banners[position].badge != null) {
                        tvNativeAdTitle.visibility = View.VISIBLE
                        tvNativeAdTitle.text = banners[position].badge?.txt
                        if (!banners[position].badge?.bg.isNullOrEmpty()) tvNativeAdTitle.setBackgroundColor(
                            Color.parseColor(banners[position].badge?.bg)
                        )
                    }
                    // Without an ad, the page keeps only the badge. With one, a missing image list
                    // falls back to an empty url, and the corner drawable is both placeholder and
                    // error image; the container and image are then registered for the ad's click
                    // and show callbacks.
                    nativeAd?.let { ad ->
                        val url = ad.imageList?.firstOrNull()?.imageUrl ?: ""
                        GlideUtil.load(
                            context, url, imageView,
                            RequestOptions().placeholder(R.drawable.base_default_corner).error(
                                R.drawable.base_default_corner
                            )
                        )
                        //注册广告视图的点击与展示回调
                        ad.registerViewForInteraction(
                            container, imageView, AdInteractionLogger()
                        )
                    }
                }
                // Type 2 leaves the title's visibility as inflated, reports no statistics and
                // routes with type 0 and id 0.
                2 -> {
                    val url = banners[position].img_url ?: ""
                    if (displayType == 1) {
                        GlideUtil.loadAd(context, url, imageView, displayType)
                    } else {
                        GlideUtil.load(
                            context,
                            url,
                            imageView,
                            RequestOptions().placeholder(R.drawable.base_default_corner)
                        )
                    }
                    // The banner is looked up again when clicked, using the position captured for
                    // this page.
                    imageView.setOnClickListener {
                        PushRouter.handlePush(
                            0,
                            context,
                            getBanners()[position].yy2c,
                            0
                        )
                    }
                }
                else -> {
                    // Other ad types always hide the badge title before loading the image.
                    tvNativeAdTitle.visibility = View.GONE
                    if (displayType == 1) {
                        val url = banners[position].img_url ?: ""
                        GlideUtil.loadAd(context, url, imageView, displayType)
                    } else {
                        val url = banners[position].img_url ?: ""
                        GlideUtil.load(
                            context,
                            url,
                            imageView,
                            RequestOptions().placeholder(R.drawable.base_default_corner)
                        )
                    }

                    imageView.setOnClickListener {
                        // Two reports are sent per click: one with an id built from the banner
                        // feature and the banner id, one with the raw id. A null banner_id becomes
                        // 0 in both.
                        CommonUtils.reportBannerClick(
                            CommonUtils.buildStatisticsId(
                                FeatureAndData.F_BANNER,
                                getBanners()[position].banner_id ?: 0,
                                ""
                            )
                        )

                        CommonUtils.reportBannerClick(getBanners()[position].banner_id ?: 0)

                        // Routes with type 1 and the same banner id, so a banner with id null is
                        // routed with 0.
                        PushRouter.handlePush(
                            1,
                            context,
                            getBanners()[position].yy2c,
                            getBanners()[position].banner_id ?: 0
                        )
                    }
                }
            }

        }
        // Required because the view was inflated without attaching; the pager displays only views
        // added here.
        container.addView(view)


        return view
    }
}
