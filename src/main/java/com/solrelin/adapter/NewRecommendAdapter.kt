/*
 * Turns a list of HomeDataResponse sections into the rows of a home feed RecyclerView, mapping
 * each section's server type code to a view type, layout and holder. onBindViewHolder works out
 * the view type again for each position and fills the matching holder. Grid sections bind a fixed
 * number of tiles through bindItem, which sizes covers with getDimensions and caches those sizes
 * per adapter. Horizontal sections get a fresh nested adapter on each bind. Ad rows either show a
 * server-supplied image or load a TTFeedAd once per position and keep it in feedAdCache. Clicks
 * reach the optional listener interfaces installed by the setters or start activities directly,
 * and applyMargins sets the spacing between sections from headerTopMargin and the type of the
 * following row.
 */
package com.solrelin.adapter

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.dbflow5.isNullOrEmpty
import com.dbflow5.isNotNullOrEmpty
import com.solrelin.R
import com.solrelin.base.CommonUtils
import com.solrelin.base.PushRouter
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.ScreenUtils
import com.solrelin.common.util.dp2px
import com.solrelin.data.entity.response.DataBean
import com.solrelin.data.entity.response.HomeDataResponse
import com.solrelin.ui.albumdetail.AlbumDetailActivity
import com.solrelin.ui.albumlist.AlbumActivity
import com.solrelin.ui.authorlist.authorsquare.AuthorSquareActivity
import com.solrelin.ui.authorpage.AuthorInfoActivity
import com.solrelin.ui.moviestarlist.MovieStarActivity
import com.solrelin.ui.recentupdate.RecentUpdateActivity
import com.solrelin.util.AdLoader
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.DensityUtil
import com.solrelin.util.Logger
import com.solrelin.common.util.CenterCropRoundCornerTransform
import com.solrelin.widgets.stickyhorlayout.HorScrollView

/**
 * mContext must be an Activity because rows start activities, including scene transitions, from
 * it. mList is only read here; click lambdas capture adapter positions and index into it later, so
 * its contents and order should match what was last bound.
 */
class NewRecommendAdapter(private val mContext: Activity, private val mList: List<HomeDataResponse>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * All four listeners are optional and every use is a safe call, so an unset listener turns the
     * matching click into a no-op. Click lambdas read these fields when the click happens, so a
     * listener set after binding still receives it.
     */
    private var itemClickListener: ItemClickListener? = null
    private var headerClickListener: HeaderClickListener? = null
    private var moreClickListener: MoreClickListener? = null
    private var timeListener: TimeListener? = null
    /**
     * Makes onTimeShown fire at most once for the life of this adapter. It becomes true only when
     * a listener was actually notified.
     */
    private var timeShown = false
    private var mInflater: LayoutInflater
    /**
     * -1 means leave the section title's top margin as the layout defines it; any other value is a
     * pixel margin that applyMargins applies to the first row.
     */
    private var headerTopMargin: Int = -1
    /**
     * Set to true whenever a section header area is clicked, and by setSuppressClick.
     */
    private var suppressClick = false

    /**
     * The margin is in pixels and only takes effect for rows bound after this call, because
     * applyMargins reads it during binding.
     */
    fun setHeaderTopMargin(margin: Int) {
        headerTopMargin = margin
    }

    fun setSuppressClick(value: Boolean) {
        suppressClick = value
    }

    /**
     * Inflater is created once from the Activity and reused for every row layout.
     */
    init {
        mInflater = LayoutInflater.from(mContext)
    }

    /**
     * Server type codes map to view types: 1000 and 1001 pass through unchanged, and 100 to 106
     * become 1, 4, 3, 2, 5, 6, 7 in that order, so 103 gives 2 and a ThreeColumnViewHolder. Code
     * 200 is split by the ad's ad_type: 1 gives 201, and any other value or a missing ad gives
     * 200. Every other code gives 0, which inflates the empty layout.
     */
    override fun getItemViewType(position: Int): Int = when {
        mList[position].type == 1000 -> 1000
        mList[position].type == 1001 -> 1001
        mList[position].type == 100 -> 1
        mList[position].type == 101 -> 4
        mList[position].type == 102 -> 3
        mList[position].type == 103 -> 2
        mList[position].type == 104 -> 5
        mList[position].type == 105 -> 6
        mList[position].type == 106 -> 7
        mList[position].type==200->{
            val bean = mList[position].ad
            if (bean?.ad_type == 1) {//穿山甲
                201
            } else {
                200
            }
        }
        else -> 0
    }

    /**
     * Keeps both the memory cache and the full disk cache on; only the ad row's icon uses it.
     */
    private val requestOptions = RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
    /**
     * Holds the feed ad loaded for each adapter position, so that rebinding a row reuses its ad
     * instead of requesting another. An entry stored as null reads the same as a missing one, so
     * that position loads again on its next bind.
     */
    private val feedAdCache = hashMapOf<Int, TTFeedAd?>()
    /**
     * Keyed by 2 for three-column tiles and by 4 for both two-column and video tiles. Each size is
     * computed from the screen width the first time it is needed and reused afterwards.
     */
    private val dimensionsCache = hashMapOf<Int, List<Int>>()

    /**
     * The view types returned by getItemViewType choose the layout here; 0 and any unmatched value
     * get NoItemViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        1000 -> FooterViewHolder(mInflater.inflate(R.layout.item_recommend_footer, parent, false))
        1001 -> LoadingHolder(mInflater.inflate(R.layout.item_recommend_footer_loading, parent, false))
        200 -> ADHolder(mInflater.inflate(R.layout.item_recommend_page_ad, parent, false))//广告
        201-> AD_CSJHolder(mInflater.inflate(R.layout.item_recommend_page_ad_csa, parent, false))
        1 ->
            AlbumViewHolder(mInflater.inflate(R.layout.layout_album_g, parent, false))

        2 ->
            ThreeColumnViewHolder(mInflater.inflate(R.layout.layout_main_threecolumn, parent, false))
        3 ->
            AuthorViewHolder(mInflater.inflate(R.layout.item_recauthor, parent, false))
        4 ->
            TwoColumnViewHolder(mInflater.inflate(R.layout.layout_main_twocolumn, parent, false))
        5 ->
            TodayViewHolder(mInflater.inflate(R.layout.item_mainpage_today, parent, false))
        6 ->
            MovieStarViewHolder(mInflater.inflate(R.layout.item_mainpage_moviestar, parent, false))
        7 ->
            VideoViewHolder(mInflater.inflate(R.layout.layout_main_video, parent, false))
        else ->
            NoItemViewHolder(mInflater.inflate(R.layout.layout_noitem, parent, false))
    }

    /**
     * Each branch calls getItemViewType again for the same position. Types 1000 (footer), 1001
     * (loading) and 0 bind nothing, so their layouts show as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 1001) {
            //加载更多

        } else if (getItemViewType(position)==200){
            // Plain image ad row: badge text and a background colour are applied only when the
            // badge colour is non-null and non-empty.
            val holder=holder as ADHolder
            val ad=mList[position].ad
            if(ad?.badge?.bg!=null && ad.badge?.bg!=""){
                holder.tvAd.text= ad.badge?.txt
                // The badge colour must be a string Color.parseColor accepts, such as "#RRGGBB";
                // otherwise it throws IllegalArgumentException during binding.
                holder.ivAd.setBackgroundColor(Color.parseColor(ad.badge?.bg))
            }
            GlideUtil.load(mContext, ad?.img_url ?: "", holder.ivAd)
            // Tapping the image hands the ad's yy2c value to PushRouter.handlePush.
            holder.ivAd.setOnClickListener {
                PushRouter.handlePush(0,mContext,ad?.yy2c,0)
            }
        }else if(getItemViewType(position)==201){
            // Feed ad row: the badge and the section icon are bound first, then the ad content
            // comes from the cache or from a fresh load.
            val holder=holder as AD_CSJHolder
            val ad=mList[position].ad
            if(ad?.badge?.bg!=null && ad.badge?.bg!=""){
                holder.tvAd.text= ad.badge?.txt
                holder.ivAd.setBackgroundColor(Color.parseColor(ad.badge?.bg))
            }
            // The icon is hidden with GONE, not INVISIBLE, when the section has none, so it takes
            // no space.
            if(mList[position].icon.isNotNullOrEmpty()){
                holder.ivIcon.visibility=View.VISIBLE
                GlideUtil.load(mContext, mList[position].icon, holder.ivIcon, requestOptions)
            }else{
                holder.ivIcon.visibility=View.GONE
            }
            //广告
            val tTFeedAd=feedAdCache[position]
            // On a cache hit the ad is drawn at once. The whole row becomes the interaction
            // container and the ad image the clickable view, with AdClickListener receiving the
            // callbacks.
            if(tTFeedAd!=null){
                GlideUtil.load(
                    mContext,
                    tTFeedAd.imageList?.firstOrNull()?.imageUrl ?: "", holder.ivAd
                )
                holder.tvAdTitle.text=tTFeedAd.title
                holder.tvAdDesc.text=tTFeedAd.description
                tTFeedAd.registerViewForInteraction(holder.itemView as ViewGroup,holder.ivAd,AdClickListener())
            }else{
                // On a miss the ad is requested asynchronously, and the callback fills the holder
                // captured at this bind.
                AdLoader.loadFeedAd(mContext, object : AdLoader.FeedAdListener<TTFeedAd> {
                    override fun onLoaded(adSlot: TTFeedAd?) {
                        // The result is cached under this position before anything is drawn, so
                        // the next bind of this position takes the cached branch.
                        feedAdCache[position]=adSlot
                        // The first display loads the image with rounded corners; later rebinds
                        // from the cache go through GlideUtil.load.
                        GlideUtil.loadWithRoundCorners(
                            mContext,
                            adSlot?.imageList?.firstOrNull()?.imageUrl ?: "", holder.ivAd
                        )
                        // From here the callback needs a non-null ad; a null result throws a
                        // NullPointerException here, after the null has already been cached.
                        adSlot!!
                        holder.tvAdTitle.text=adSlot.title
                        holder.tvAdDesc.text=adSlot.description
                        adSlot.registerViewForInteraction(holder.itemView as ViewGroup,holder.ivAd,AdClickListener())
                    }
                })
            }
        }
        else if (getItemViewType(position) == 4) {
            // Two-column section: header, "more" button and up to four tiles.
            val holder = holder as TwoColumnViewHolder
            val it = holder.itemView
            holder.mTitle.text = mList[position].title
            if(mList[position].icon.isNotNullOrEmpty())
            {
                it.findViewById<ImageView>(R.id.iv_typeicon).visibility = View.VISIBLE
                GlideUtil.load(mContext, mList[position].icon, it.findViewById(R.id.iv_typeicon))
            }
            // llMore is force-unwrapped, so this layout must contain ll_more_0. A click tracks the
            // event, passes the row view, position and section id to headerClickListener, and sets
            // suppressClick.
            holder.llMore!!.setOnClickListener {
                AnalyticsTracker.trackHeaderClick()
                headerClickListener?.onHeaderClick(holder.rootView, position, mList[position].id)
                suppressClick = true
            }
            // The statistics id is built from F_MODE, the section id and E_MODE_MORE. The whole
            // section is then handed to moreClickListener, which decides where to go.
            holder.tvBtnTitle!!.setOnClickListener {
                AnalyticsTracker.trackMoreClick()
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MODE, mList[position].id, FeatureAndData.E_MODE_MORE.toString()))
                moreClickListener?.onMoreClick(mList[position])
            }
            // A section with null or empty data is hidden with GONE, but it still occupies its
            // position in the list.
            if (mList[position].data != null && mList[position].data!!.isNotEmpty()) {
                holder.itemView.visibility = View.VISIBLE
            } else {
                holder.itemView.visibility = View.GONE
            }
            if (mList[position].data != null && mList[position].data!!.isNotEmpty()) {
                // Each tile is bound only if its data entry exists: one entry binds item_one only,
                // and entries past the fourth are not shown.
                bindItem(holder.mItemOne, position, 0, getItemViewType(position), mList[position].data!![0])
            }
            if (mList[position].data != null && mList[position].data!!.size > 1) {
                bindItem(holder.mItemTwo, position, 1, getItemViewType(position), mList[position].data!![1])
            }
            if (mList[position].data != null && mList[position].data!!.size > 2) {
                bindItem(holder.mItemThree, position, 2, getItemViewType(position), mList[position].data!![2])
            }
            if (mList[position].data != null && mList[position].data!!.size > 3) {
                bindItem(holder.mItemFour, position, 3, getItemViewType(position), mList[position].data!![3])
            }
            holder.mTitle.text = mList[position].title
            // Called after the tiles are bound so the title and footer spacing match this row's
            // position and the row that follows.
            applyMargins(position, holder)
        } else if (getItemViewType(position) == 3) {
            // Author section: a horizontal list of authors with its own adapter, built again on
            // every bind.
            val holder = holder as AuthorViewHolder
            var it = holder.itemView
            if(mList[position].icon.isNotNullOrEmpty())
            {
                it.findViewById<ImageView>(R.id.iv_typeicon).visibility = View.VISIBLE
                GlideUtil.load(mContext, mList[position].icon, it.findViewById(R.id.iv_typeicon))
            }
            holder.mTitle.text = mList[position].title
            // This "more" button opens the author square directly rather than going through
            // moreClickListener.
            holder.tvBtnTitle.setOnClickListener {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MODE, mList[position].id, FeatureAndData.E_MODE_MORE.toString()))
                mContext.startActivity(Intent(mContext, AuthorSquareActivity::class.java))
            }
            // The section id is copied out so the item click lambdas below report against this
            // section.
            val bId = mList[position].id
            holder.mRecycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            val adapter = RecommendAuthorAdapter(R.layout.item_recauthor_item, mList[position].data)
            adapter.bindToRecyclerView(holder.mRecycler)
            holder.mRecycler.adapter = adapter
            // This lambda's position is the author's index inside the nested adapter and shadows
            // the row position.
            adapter.setOnItemClickListener { _, _, position ->
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MODE, bId, adapter.data[position].id.toString()))
                val intent = Intent(mContext, AuthorInfoActivity::class.java)
                intent.putExtra("", adapter.data[position].id)
                // On API 21 and above, the avatar and VIP views become shared elements named
                // "ivAuthorAvatar" and "ivVip", so the author page's views need the same
                // transition names for the animation to connect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val p1 = Pair<View, String>(adapter.getViewByPosition(position, R.id.ivAuthorAvatar), "ivAuthorAvatar")
                    val p2 = Pair<View, String>(adapter.getViewByPosition(position, R.id.ivVip), "ivVip")
                    val options = ActivityOptions.makeSceneTransitionAnimation(mContext, p1, p2)
                    mContext.startActivity(intent, options.toBundle())
                } else {
                    mContext.startActivity(intent)
                }
            }
            // Scrolling past the end of the horizontal list reports the same "more" statistics id
            // as the button and opens the same screen.
            holder.hcvMore.setListener {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MODE, bId, FeatureAndData.E_MODE_MORE.toString()))
                mContext.startActivity(Intent(mContext, AuthorSquareActivity::class.java))

            };
        } else if (getItemViewType(position) == 6) {
            // Movie star section: built like the author section, but tapping a star opens the
            // album detail page with that item's id.
            val holder = holder as MovieStarViewHolder
            val it = holder.itemView
            if(mList[position].icon.isNotNullOrEmpty())
            {
                it.findViewById<ImageView>(R.id.iv_typeicon).visibility = View.VISIBLE
                GlideUtil.load(mContext, mList[position].icon, it.findViewById(R.id.iv_typeicon))
            }
            holder.mTitle.text = mList[position].title
            holder.tvBtnTitle.setOnClickListener {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MODE, mList[position].id, FeatureAndData.E_MODE_MORE.toString()))
                mContext.startActivity(Intent(mContext, MovieStarActivity::class.java))
            }
            val bId = mList[position].id
            // A new LinearLayoutManager and adapter replace the previous ones on every bind of
            // this row.
            holder.mRecycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            val adapter = RecommendMovieStarAdapter(R.layout.item_moviestar_item, mList[position].data)
            holder.mRecycler.adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MODE, bId, adapter.data[position].id.toString()))
                val intent = Intent(mContext, AlbumDetailActivity::class.java)
                intent.putExtra("", adapter.data[position].id)
                mContext.startActivity(intent)
            }
            holder.hcvMore.setListener {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MODE, bId, FeatureAndData.E_MODE_MORE.toString()))
                mContext.startActivity(Intent(mContext, MovieStarActivity::class.java))
            };
        } else if (getItemViewType(position) == 1) {
            // Album section: a two-row grid that scrolls horizontally.
            val holder = holder as AlbumViewHolder
            val it = holder.itemView
            if(mList[position].icon.isNotNullOrEmpty())
            {
                it.findViewById<ImageView>(R.id.iv_typeicon).visibility = View.VISIBLE
                GlideUtil.load(mContext, mList[position].icon, it.findViewById(R.id.iv_typeicon))
            }
            holder.mTitle.text = mList[position].title
            val data = mList[position].data
            val bId = mList[position].id
            holder.mRecyclerView.layoutManager = GridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false)
            val adapter = MainPageAlbumAdapter(R.layout.item_album_new, mList[position].data)
            holder.mRecyclerView.adapter = adapter
            // data is the same list the nested adapter was built from, so the tapped index is
            // valid for it. The !! relies on a click only being possible when the list exists.
            adapter.setOnItemClickListener { _, _, position ->
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MODE, bId, data!![position].id.toString()))
                val intent = Intent(mContext, AlbumDetailActivity::class.java)
                intent.putExtra("", data[position].id)
                mContext.startActivity(intent)
            }
            // The horizontal scroll listener and the "more" button report the same statistics id
            // and both open AlbumActivity.
            holder.hcvMore.setListener {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MODE, bId, FeatureAndData.E_MODE_MORE.toString()))
                mContext.startActivity(Intent(mContext, AlbumActivity::class.java))
            };
            holder.tvBtnTitle.setOnClickListener {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MODE, bId, FeatureAndData.E_MODE_MORE.toString()))
                mContext.startActivity(Intent(mContext, AlbumActivity::class.java))
            }
        } else if (getItemViewType(position) == 2) {
            // Three-column section: like the two-column section but with up to six tiles and a
            // time row.
            val holder = holder as ThreeColumnViewHolder
            val it = holder.itemView
            if(mList[position].icon.isNotNullOrEmpty())
            {
                it.findViewById<ImageView>(R.id.iv_typeicon).visibility = View.VISIBLE
                GlideUtil.load(mContext, mList[position].icon, it.findViewById(R.id.iv_typeicon))
            }
            holder.mTitle.text = mList[position].title
            // The time row is shown only for the section whose id is 1006.
            holder.time.visibility = if (mList[position].id == 1006) View.VISIBLE else View.GONE
            // The listener gets this holder's time layout and the section's time string the first
            // time the row is bound while a listener is set. If none is set yet, the attempt is
            // repeated on later binds until one is present.
            if (holder.time.visibility == View.VISIBLE && !timeShown) {
                if (timeListener != null) {
                    timeListener?.onTimeShown(holder.time, mList[position].time)
                    timeShown = true
                }
            }
            holder.llMore!!.setOnClickListener {
                AnalyticsTracker.trackHeaderClick()
                headerClickListener?.onHeaderClick(holder.rootView, position, mList[position].id)
                suppressClick = true
            }
            holder.tvBtnTitle!!.setOnClickListener {
                AnalyticsTracker.trackMoreClick()
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MODE, mList[position].id, FeatureAndData.E_MODE_MORE.toString()))
                moreClickListener?.onMoreClick(mList[position])
            }
            if (mList[position].data != null && mList[position].data!!.isNotEmpty()) {
                holder.itemView.visibility = View.VISIBLE
            } else {
                holder.itemView.visibility = View.GONE
            }
            if (mList[position].data != null && mList[position].data!!.isNotEmpty()) {
                bindItem(holder.mItemOne, position, 0, getItemViewType(position), mList[position].data!![0])
            }
            if (mList[position].data != null && mList[position].data!!.size > 1) {
                bindItem(holder.mItemTwo, position, 1, getItemViewType(position), mList[position].data!![1])
            }
            if (mList[position].data != null && mList[position].data!!.size > 2) {
                bindItem(holder.mItemThree, position, 2, getItemViewType(position), mList[position].data!![2])
            }
            if (mList[position].data != null && mList[position].data!!.size > 3) {
                bindItem(holder.mItemFour, position, 3, getItemViewType(position), mList[position].data!![3])
            }
            if (mList[position].data != null && mList[position].data!!.size > 4) {
                bindItem(holder.mItemFive, position, 4, getItemViewType(position), mList[position].data!![4])
            }
            if (mList[position].data != null && mList[position].data!!.size > 5) {
                bindItem(holder.mItemSix, position, 5, getItemViewType(position), mList[position].data!![5])
            }
            holder.mTitle.text = mList[position].title
            applyMargins(position, holder)
        } else if (getItemViewType(position) == 5) {
            // This statistics event is sent on every bind of the row, not on a click.
            CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MODE, mList[position].id, FeatureAndData.E_MODE_MORE.toString()))
            val holder = holder as TodayViewHolder
            val it = holder.itemView
            // A null title falls back to the fixed text.
            it.findViewById<TextView>(R.id.tv_today).text = mList[position].title ?: "今日图解已更新"
            // Tapping anywhere on the row opens RecentUpdateActivity; this row type does not use
            // the listener interfaces.
            holder.itemView.setOnClickListener {
                mContext.startActivity(Intent(mContext, RecentUpdateActivity::class.java))
            }
            if (mList[position].data != null && mList[position].data!!.isNotEmpty()) {
                holder.itemView.visibility = View.VISIBLE
            } else {
                holder.itemView.visibility = View.GONE
            }
            // Up to five covers are loaded, one per data entry, each guarded by the data size so
            // loadCover's index stays in range.
            if (mList[position].data != null && mList[position].data!!.isNotEmpty()) {
                loadCover(holder.image_one, position, 0)
            }
            if (mList[position].data != null && mList[position].data!!.size > 1) {
                loadCover(holder.image_two, position, 1)
            }
            if (mList[position].data != null && mList[position].data!!.size > 2) {
                loadCover(holder.image_three, position, 2)
            }
            if (mList[position].data != null && mList[position].data!!.size > 3) {
                loadCover(holder.image_four, position, 3)
            }
            if (mList[position].data != null && mList[position].data!!.size > 4) {
                loadCover(holder.image_five, position, 4)
            }
        } else if (getItemViewType(position) == 7) {
            //视频
            val holder = holder as VideoViewHolder
            val it = holder.itemView
            if(mList[position].icon.isNotNullOrEmpty())
            {
                it.findViewById<ImageView>(R.id.iv_typeicon).visibility = View.VISIBLE
                GlideUtil.load(mContext, mList[position].icon, it.findViewById(R.id.iv_typeicon))
            }
            holder.mTitle.text = mList[position].title
            holder.llMore!!.setOnClickListener {
                AnalyticsTracker.trackHeaderClick()
                headerClickListener?.onHeaderClick(holder.rootView, position, mList[position].id)
                suppressClick = true
            }
            holder.tvBtnTitle!!.setOnClickListener {
                AnalyticsTracker.trackMoreClick()
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MODE, mList[position].id, FeatureAndData.E_MODE_MORE.toString()))
                moreClickListener?.onMoreClick(mList[position])
            }
            if (mList[position].data != null && mList[position].data!!.isNotEmpty()) {
                holder.itemView.visibility = View.VISIBLE
            } else {
                holder.itemView.visibility = View.GONE
            }
            if (mList[position].data != null && mList[position].data!!.isNotEmpty()) {
                // bindItem gives the first video tile dimensions of 0 and 0, so its cover keeps
                // the size set in the layout.
                bindItem(holder.mItemZero, position, 0, getItemViewType(position), mList[position].data!![0])
            }
            if (mList[position].data != null && mList[position].data!!.size > 1) {
                // showView is called before binding so that a tile that has data is visible.
                CommonUtils.showView(holder.mItemOne)
                bindItem(holder.mItemOne, position, 1, getItemViewType(position), mList[position].data!![1])
            }
            if (mList[position].data != null && mList[position].data!!.size > 2) {
                CommonUtils.showView(holder.mItemTwo)
                bindItem(holder.mItemTwo, position, 2, getItemViewType(position), mList[position].data!![2])
            }
            if (mList[position].data != null && mList[position].data!!.size > 3) {
                CommonUtils.showView(holder.mItemThree)
                bindItem(holder.mItemThree, position, 3, getItemViewType(position), mList[position].data!![3])
            }
            if (mList[position].data != null && mList[position].data!!.size > 4) {
                CommonUtils.showView(holder.mItemFour)
                holder.mItemFour.findViewById<ImageView>(R.id.ivMoviePause).visibility=View.VISIBLE
                bindItem(holder.mItemFour, position, 4, getItemViewType(position), mList[position].data!![4])
            }
            holder.mTitle.text = mList[position].title
            applyMargins(position, holder)
        }
    }

    /**
     * Used only by the two-column, three-column and video rows, whose layouts contain tv_typetitle
     * and ll_refresh.
     */
    private fun applyMargins(position: Int, holder: RecyclerView.ViewHolder) {
        // With a header margin set, row 0 gets that pixel value above its title and every other
        // row gets 30dp.
        if (headerTopMargin != -1) {
            val tv = holder.itemView.findViewById<TextView>(R.id.tv_typetitle)
            val lp = tv.layoutParams as ConstraintLayout.LayoutParams
            if (position == 0) {
                lp.topMargin = headerTopMargin
            } else {
                lp.topMargin = dp2px(30f, tv.context)
            }
            tv.layoutParams = lp
        }
        // For a row that has a following row, ll_refresh's params get a 30dp bottom margin when
        // the next view type is 3, 6 or 5, and 0 otherwise. Those params are then set on
        // ll_more_0. For example, a three-column row followed by an author row gets 30dp.
        if (position + 1 < mList.size) {
            //下一条
            val ll = holder.itemView.findViewById<LinearLayout>(R.id.ll_more_0)
            if (ll != null) {
                val llRefresh = holder.itemView.findViewById<LinearLayout>(R.id.ll_refresh)
                val lp = llRefresh.layoutParams as ConstraintLayout.LayoutParams
                val nextType = getItemViewType(position + 1)
                if (nextType == 3 || nextType == 6 || nextType == 5) {
                    lp.bottomMargin = dp2px(30f, mContext)
                } else {
                    lp.bottomMargin = 0
                }
                ll.layoutParams = lp
            }
        } else {
            // The last row always gets the 30dp bottom margin. This path does not null-check
            // ll_more_0, so the layout must contain it.
            if (position == mList.size - 1) {
                val ll = holder.itemView.findViewById<LinearLayout>(R.id.ll_more_0)
                val llRefresh = holder.itemView.findViewById<LinearLayout>(R.id.ll_refresh)
                val lp = llRefresh.layoutParams as ConstraintLayout.LayoutParams
                lp.bottomMargin = dp2px(30f, mContext)
                ll.layoutParams = lp

            }
        }
    }

    /**
     * The cover at imgPosition must be non-null or the !! throws. Covers are centre-cropped with
     * 2dp rounded corners, show a placeholder while loading and cross-fade in.
     */
    private fun loadCover(view: ImageView, position: Int, imgPosition: Int) {
        Glide.with(mContext)
            .load(mList[position].data?.get(imgPosition)?.cover!!)
            .apply(RequestOptions().transform(CenterCropRoundCornerTransform(DensityUtil.dpToPx(2F)))
                .placeholder(R.drawable.image_default_corners))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(view)
    }

    /**
     * A missing tile view or data entry makes this a no-op, so callers can pass optional views.
     */
    private fun bindItem(view: View?, position: Int, itemPosition: Int, type: Int, bean: DataBean?) {
        if (view == null || bean == null) {
            return
        }
        when (type) {
            // Hit counts are shown for types 2, 4 and 7, and the author name only for types 4 and
            // 7 because the three-column tile has no tv_name.
            2, 4 , 7-> {
                //热度 作者
                view.findViewById<TextView>(R.id.tv_content).text = bean.hits
                if (type != 2) view.findViewById<TextView>(R.id.tv_name).text = bean.author
            }
        }

        // The click reports the row position, the tile index within the row and the adapter view
        // type, not the server type code.
        view.setOnClickListener {
            itemClickListener?.onItemClick2(it, position, itemPosition, type)
        }
        val tvPlay = view.findViewById<TextView>(R.id.tv_play)
        // The badge appears only when both its text and its colour are non-empty; its colour must
        // be parseable by Color.parseColor.
        if ((bean.badge?.txt).isNullOrEmpty()) {
            tvPlay.visibility = View.GONE
        } else if ((bean.badge?.bg).isNullOrEmpty()) {
            tvPlay.visibility = View.GONE
        } else {
            tvPlay.visibility = View.VISIBLE
            tvPlay.backgroundTintList = ColorStateList.valueOf(Color.parseColor(bean.badge!!.bg))
            tvPlay.text = bean.badge?.txt
        }
        Logger.logDebug("-------->name:"+bean.title+":"+bean.movies_type)
        // The pause icon is shown only when movies_type converts to 4. The safe calls skip tiles
        // whose layout has no ivMoviePause.
        if(bean.movies_type?.toInt()==4)
            view.findViewById<ImageView>(R.id.ivMoviePause)?.visibility=View.VISIBLE
        else
            view.findViewById<ImageView>(R.id.ivMoviePause)?.visibility=View.GONE
        // The first video tile uses 0 and 0 so its size is left alone; every other tile takes the
        // cached size for its type.
        val dimensions = if (type == 7 && itemPosition == 0) listOf(0, 0) else getDimensions(type)
        val ivCover = view.findViewById<ImageView>(R.id.iv_cover)
        // Layout params are overwritten only when both values are non-zero, so a 0 and 0 pair
        // keeps the XML size.
        if (dimensions[0] != 0 && dimensions[1] != 0) {
            ivCover.layoutParams.width = dimensions[0]
            ivCover.layoutParams.height = dimensions[1]
        }
        // Three-column tiles load cover with one placeholder; two-column and video tiles load pic
        // with another.
        GlideUtil.loadWithCorners(
            mContext,
            if (type == 2) bean.cover ?: "" else bean.pic ?: "",
            dimensions[0],
            dimensions[1],
            ivCover,
            if (type == 2) R.drawable.image_default_corners else R.drawable.base_default_corner
        )
        view.findViewById<TextView>(R.id.tv_title).text = bean.title
        view.findViewById<TextView>(R.id.tv_subtitle).text = bean.sub_title
        // A score of "0" or "0.0" is shown as blank; any other value is shown as text, for example
        // "7.5".
        val dbScore=
            if (bean.db_score != "0" && bean.db_score != "0.0") bean.db_score.toString() else ""
        // The score is rendered as a span with sizes of 12sp and 10sp.
        view.findViewById<TextView>(R.id.tv_score).text=AppUtils.Helper.formatNumberSpan(dbScore, topSpSize = 12f, bottomSpSize = 10f)


    }

    /**
     * Widths split the screen minus 40dp between tiles, and heights keep the image aspect ratio.
     * On a 1080px screen at density 3 (40dp is 120px), type 2 gets (1080-120)/3 = 320 by
     * 320*405/270 = 480. Types 4 and 7 get 960/2 = 480 by 480*460/640 = 345. Any other type gets 0
     * and 0.
     */
    private fun getDimensions(type: Int): List<Int> {
        val dimensions = when (type) {
            2 -> {
                if (dimensionsCache[2] == null) {
                    val width = (ScreenUtils.getScreenWidth(mContext) - dp2px(40f, mContext)) / 3
                    val height = width * 405 / 270 //图片是270x405
                    dimensionsCache[2] = arrayListOf(width, height)
                }
                dimensionsCache[2]!!
            }
            4, 7 -> {
                if (dimensionsCache[4] == null) {
                    val width = (ScreenUtils.getScreenWidth(mContext) - dp2px(40f, mContext)) / 2
                    val height = width * 460 / 640 //图片是640x460
                    dimensionsCache[4] = arrayListOf(width, height)
                }
                dimensionsCache[4]!!
            }
            else -> {
                arrayListOf(0, 0)
            }
        }
        return dimensions
    }

    /**
     * Footer and loading entries are counted because they are entries of mList.
     */
    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Each setter replaces any earlier listener; there is only one per kind.
     */
    fun setItemClickListener(listener: ItemClickListener) {
        this.itemClickListener = listener
    }

    fun setHeaderClickListener(listener: HeaderClickListener) {
        this.headerClickListener = listener
    }

    fun setMoreClickListener(listener: MoreClickListener) {
        this.moreClickListener = listener
    }

    /**
     * This listener is read at bind time, so it must be set before the time row is first bound for
     * the notification to happen on that bind.
     */
    fun setTimeListener(handleTime: TimeListener) {
        this.timeListener = handleTime
    }

    /**
     * Holder for the album grid section, with its nested list, title, "more" button and horizontal
     * scroll view.
     */
    inner class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTitle: TextView = itemView.findViewById(R.id.tv_typetitle)
        val tvBtnTitle: TextView = itemView.findViewById(R.id.tv_btn_title)
        val mRecyclerView: RecyclerView = itemView.findViewById(R.id.recyclerview_album)
        val hcvMore: HorScrollView = itemView.findViewById(R.id.hcv_more)
    }

    /**
     * Holder for the SDK feed ad row: badge text, section icon, ad title, description and image.
     */
    inner class AD_CSJHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvAd: TextView=itemView.findViewById(R.id.tvAdText)
        val ivIcon: ImageView=itemView.findViewById(com.solrelin.R.id.ivIcon)
        val tvAdTitle: TextView=itemView.findViewById(R.id.tvAdTitle)
        val tvAdDesc: TextView=itemView.findViewById(R.id.tvAdDesc)
        val ivAd: ImageView=itemView.findViewById(R.id.ivAd)
    }

    inner class MovieStarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTitle: TextView = itemView.findViewById(R.id.tv_typetitle)
        val tvBtnTitle: View = itemView.findViewById(R.id.tv_btn_title)
        val mRecycler: RecyclerView = itemView.findViewById(R.id.rv_moviestar)
        val hcvMore: HorScrollView = itemView.findViewById(R.id.hcv_more)
    }

    inner class AuthorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTitle: TextView = itemView.findViewById(R.id.tv_typetitle)
        val tvBtnTitle: View = itemView.findViewById(R.id.tv_btn_title)
        val mRecycler: RecyclerView = itemView.findViewById(R.id.rv_authorlist)
        val hcvMore: HorScrollView = itemView.findViewById(R.id.hcv_more)
    }

    /**
     * The footer has no bound views; its layout is shown as inflated.
     */
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    inner class LoadingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
    /**
     * Holder for the plain image ad row: only the badge text and the image are bound.
     */
    inner class ADHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvAd: TextView = itemView.findViewById(R.id.tvAdText)
        val ivAd: ImageView = itemView.findViewById(R.id.ivAd)
    }

    /**
     * llMore and tvBtnTitle are nullable here but force-unwrapped during binding, so three-column
     * layouts must contain both.
     */
    inner class ThreeColumnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView: View = itemView
        val mTitle: TextView = itemView.findViewById(R.id.tv_typetitle)
        val time: LinearLayout = itemView.findViewById(R.id.rl_time)
        val mItemOne: View = itemView.findViewById(R.id.item_one)
        val mItemTwo: View = itemView.findViewById(R.id.item_two)
        val mItemThree: View = itemView.findViewById(R.id.item_three)
        val mItemFour: View = itemView.findViewById(R.id.item_four)
        val mItemFive: View = itemView.findViewById(R.id.item_five)
        val mItemSix: View = itemView.findViewById(R.id.item_six)
        val llMore: LinearLayout? = itemView.findViewById(R.id.ll_more_0)
        val tvBtnTitle: TextView? = itemView.findViewById(R.id.tv_btn_title)
    }

    /**
     * Holds the title and four tile views; the tiles are filled by bindItem in data order.
     */
    inner class TwoColumnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView: View = itemView
        val mTitle: TextView = itemView.findViewById(R.id.tv_typetitle)
        val mItemOne: View = itemView.findViewById(R.id.item_one)
        val mItemTwo: View = itemView.findViewById(R.id.item_two)
        val mItemThree: View = itemView.findViewById(R.id.item_three)
        val mItemFour: View = itemView.findViewById(R.id.item_four)
        val llMore: LinearLayout? = itemView.findViewById(R.id.ll_more_0)
        val tvBtnTitle: TextView? = itemView.findViewById(R.id.tv_btn_title)
    }

    /**
     * Holds the five cover images of the "today" row, filled in order by loadCover.
     */
    inner class TodayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image_one: ImageView = itemView.findViewById(R.id.iv_pic_one)
        val image_two: ImageView = itemView.findViewById(R.id.iv_pic_two)
        val image_three: ImageView = itemView.findViewById(R.id.iv_pic_three)
        val image_four: ImageView = itemView.findViewById(R.id.iv_pic_four)
        val image_five: ImageView = itemView.findViewById(R.id.iv_pic_five)
    }


    /**
     * item_zero is the large first tile and item_one to item_four are the smaller ones.
     */
    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView: View=itemView
        val mTitle: TextView=itemView.findViewById(R.id.tv_typetitle)
        val mItemZero: View =itemView.findViewById(R.id.item_zero)
        val mItemOne: View =itemView.findViewById(R.id.item_one)
        val mItemTwo: View =itemView.findViewById(R.id.item_two)
        val mItemThree: View=itemView.findViewById(R.id.item_three)
        val mItemFour: View =itemView.findViewById(R.id.item_four)
        val llMore: LinearLayout? =itemView.findViewById(R.id.ll_more_0)
        val tvBtnTitle: TextView? =itemView.findViewById(R.id.tv_btn_title)
    }


    /**
     * Shown for unknown server type codes; nothing is bound into it.
     */
    inner class NoItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    interface ItemClickListener {
        /**
         * position is the row's adapter position, itemPosition is the tile index within the row,
         * and type is the adapter view type (2, 4 or 7).
         */
        fun onItemClick2(view: View, position: Int, itemPosition: Int, type: Int)
    }

    interface HeaderClickListener {
        /**
         * id is the section id of the row whose header was clicked.
         */
        fun onHeaderClick(view: View, position: Int, id: Int)
    }

    interface MoreClickListener {
        /**
         * Receives the whole section so the handler can decide where "more" leads.
         */
        fun onMoreClick(bean: HomeDataResponse)
    }

    interface TimeListener {
        /**
         * epTime is the section's time string, delivered together with the layout that shows it.
         */
        fun onTimeShown(layout: LinearLayout, epTime: String);
    }
}
