/*
 * Shows a list of recent updates, with an optional header for today's movies drawn as a swipeable
 * pile, and handles like, collect and related-movie actions on the header's current movie.
 * loadData inflates the header, builds the list adapter and then starts the presenter, which calls
 * back into the RecentUpdateView methods. showRecentUpdateList sends the first entry to the header
 * when it is flagged as today and flattens the remaining entries into one row per movie. The
 * movies list and currentIndex are shared by the pile adapter, the header click handlers and the
 * presenter callbacks, so every action works on whichever movie the pile last selected.
 */
package com.solrelin.ui.fragment

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.solrelin.R
import com.solrelin.adapter.RecentUpdateAdapter
import com.solrelin.base.BaseFragment
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.Movy
import com.solrelin.data.entity.response.RecentGroup
import com.solrelin.data.entity.response.RecentRelateBean
import com.solrelin.data.entity.response.RecentUpdateBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.ui.dialog.RelateMovieBottomDialog
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.recentupdate.RecentUpdatePresenter
import com.solrelin.ui.recentupdate.RecentUpdateView
import com.solrelin.util.AppUtils
import com.solrelin.widgets.StickySectionDecoration
import com.solrelin.widgets.overlaylayout.PileLayout
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import jp.wasabeef.glide.transformations.BlurTransformation

class TodayUpdateFragment : BaseFragment(), RecentUpdateView {

    /**
     * Switches the wrapped refresh layout between loading, content, empty and error states; the
     * presenter's lifecycle callbacks below each pick one of these states.
     */
    private var refreshHelper: StatusLayout? = null
    private var presenter: RecentUpdatePresenter? = null
    private var adapter: RecentUpdateAdapter? = null
    /**
     * Blur options for the header background banner, created in initHeaderView; onPileSelected
     * dereferences it with !!, so initHeaderView must run first.
     */
    private var requestOptions: RequestOptions? = null

    override fun showError(error: String?, msg: String?) {
        refreshHelper?.showError()
    }


    private lateinit var headerView: View
    /**
     * Index into movies of the pile item last reported by onPileSelected; it starts at 0 before
     * any selection.
     */
    private var currentIndex = 0
    /**
     * The header's own copy of today's movies, created on the first bindHeader call and refilled
     * in place afterwards so the pile adapter keeps reading the same list.
     */
    private var movies: MutableList<Movy>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_today_update
    }

    override fun loadData() {
        // The retry listener calls the presenter, which initPresenter only creates a few lines
        // later; a retry before then does nothing because of the safe call.
        refreshHelper = StatusLayout.Builder(view!!.findViewById<SmartRefreshLayout>(R.id.srlUpdate))
                .setOnRetryListener(object : OnRetryListener {
                    override fun onRetry(view: View?) {
                        presenter?.loadRecentUpdate()
                    }
                }).build()
        // Order matters: the header must be inflated before tryLoadData adds it to the adapter,
        // and the adapter must exist before initPresenter starts the first load, so that the
        // results are delivered to a view that is ready.
        initHeaderView()
        tryLoadData()
        initPresenter()

        //刷新时，预埋点
        view!!.findViewById<SmartRefreshLayout>(R.id.srlUpdate).setOnRefreshListener {
            presenter?.loadRecentUpdate()
            CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_PAGE_REQUEST, 102, "0"))
            // The refresh indicator is closed after a 2000 ms delay whatever the outcome of the
            // reload.
            view?.findViewById<SmartRefreshLayout>(R.id.srlUpdate)?.finishRefresh(2000)
        }
    }


    override fun showRelateList(list: List<RecentRelateBean>) {
        if (list.isEmpty()) {
            CommonUtils.showToast(requireActivity(),"没有相关推荐哦~")
            return
        }
        // The dialog title is the current header movie's name, or an empty string when no header
        // movies have been loaded yet.
        RelateMovieBottomDialog(baseContext, list, movies?.get(currentIndex)?.name?:"").show()
    }

    override fun onReportSuccess() {
        headerView.findViewById<ImageView>(R.id.ivCollect)
                .setImageResource(R.mipmap.black_yishoucang)

        // Storing the flag lets onPileSelected show the collected icon again when the pile comes
        // back to this movie.
        movies?.get(currentIndex)?.is_collect = 1
    }

    override fun showMovieDetail(likeCollectBean: ResultMessage) {
        // Only a status of 1 marks the movie as liked; the server message is shown as a toast in
        // every case.
        if(likeCollectBean.status == 1){
            headerView.findViewById<ImageView>(R.id.ivLike)
                    .setImageResource(R.mipmap.black_yidianzan)
            movies?.get(currentIndex)?.is_like = 1
        }

        Toast.makeText(baseContext, likeCollectBean.message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Flat list of rows, one per movie, shared by the adapter and the sticky-section group
     * provider; it is created on the first buildGroups call and cleared and refilled on later
     * calls.
     */
    private var groups: ArrayList<RecentGroup>? = null
    override fun showRecentUpdateList(list: List<RecentUpdateBean>) {
        // When the first entry is today's, it feeds the header and is left out of the list;
        // otherwise the header is hidden and every entry becomes list rows.
        if(list[0].is_today == 1){
            headerView.visibility = View.VISIBLE
            bindHeader(list[0])
            buildGroups(list.drop(1))
        }else{
            headerView.visibility = View.GONE
            buildGroups(list)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.srlUpdate).finishLoadMore()
    }

    private fun buildGroups(dataList: List<RecentUpdateBean>) {
        var init = false
        if(groups != null){
            groups?.clear()
        }else{
            groups = ArrayList()
            init = true
        }
        for (i in dataList.indices) {
            val movies = dataList[i].movies
            for (j in movies.indices) {
                // Each row records its place in its section: the first movie gets 0, the last gets
                // -1 and a middle one gets its index. For three movies this gives 0, 1, -1, and
                // for two it gives 0, -1. A single movie gets 0, because the j == 0 check comes
                // first.
                val recentGroup = RecentGroup()
                if (j == 0) {
                    recentGroup.position = 0
                } else if (j == movies.size - 1) {
                    recentGroup.position = -1
                } else {
                    recentGroup.position = j
                }
                recentGroup.title = dataList[i].title
                recentGroup.movies = movies[j]
                groups?.add(recentGroup)
            }
        }
        // Later calls refill the existing list and only notify the adapter. The decoration, data
        // and click listener are set up only on the first call, so they are never attached twice.
        if(!init){
            adapter?.notifyDataSetChanged()
            return
        }

        // Tells the sticky decoration which group a list position belongs to; positions outside
        // groups return null.
        val groupProvider = StickySectionDecoration.GroupProvider { position ->
            if (position < 0 || position >= groups!!.size) {
                return@GroupProvider null
            }
            groups?.get(position)
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(StickySectionDecoration(baseContext, groupProvider))
        adapter?.setNewData(groups as MutableList<Any>?)

        // The position is used directly to index groups, and a missing movie falls back to an id
        // and type of 0.
        adapter?.setOnItemClickListener{
            quickAdapter, view, position ->
            val movies = groups?.get(position)?.movies
            AppUtils.openDetail(baseContext, movies?.movie_id?:0,
                    movies?.movies_type?:0)
        }
    }

    /**
     * Presenter lifecycle callbacks mapped onto status states: this one shows content,
     * getAttachedView shows loading and detach shows the empty state.
     */
    override fun isAttached() {
        refreshHelper?.showContent()
    }

    override fun getAttachedView() {
        refreshHelper?.showLoading()
    }

    override fun detach() {
        refreshHelper?.showEmpty()
    }

    override fun showMessage(msg: String) {
        Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show()
    }


    private fun bindHeader(updateBean: RecentUpdateBean) {
        // The first call builds the pile adapter; later calls only replace the movie data and ask
        // the pile to redraw. The tvTitle set here is then replaced by each selected movie's name
        // in onPileSelected.
        if (movies == null) {
            movies = updateBean.movies.toMutableList()
            val title = headerView.findViewById<TextView>(R.id.tvTitle)
            title.text = updateBean.title
            val pileLayout = headerView.findViewById<PileLayout>(R.id.pileLayout)
            pileLayout.adapter = object : PileLayout.Adapter() {
                override fun bindView(view: View, position: Int) {
                    var holder: ItemViewHolder?
                    holder = view.tag as ItemViewHolder?
                    if (holder == null) {
                        holder = ItemViewHolder()
                        holder.coverView = view.findViewById<View>(R.id.cover) as ImageView
                        holder.badgeView = view.findViewById<View>(R.id.tvBadge) as TextView
                        holder.scoreView = view.findViewById(R.id.tvRate)
                        view.tag = holder
                    }

                    val movy = movies!!.get(position)
                    // The badge is shown only when both its text and its background colour are
                    // non-empty. The score is set for every movie. Color.parseColor needs a
                    // colour string such as "#RRGGBB".
                    if(movy?.badge?.txt?.isNotEmpty() == true
                            && movy?.badge?.bg?.isNotEmpty() == true) {
                        holder.badgeView!!.visibility = View.VISIBLE
                        holder.badgeView!!.backgroundTintList = ColorStateList.
                                valueOf(Color.parseColor(movy.badge!!.bg))
                        holder.badgeView!!.text = movy.badge?.txt
                    } else {
                        holder.badgeView!!.visibility = View.GONE
                    }
                    AppUtils.setNumberText(holder.scoreView!!, movy.score)

                    // The cover is drawn with 10-pixel rounded corners, a rounded placeholder and
                    // a cross-fade.
                    Glide.with(baseContext)
                            .load(movies!!.get(position).cover)
                            .apply(RequestOptions.bitmapTransform(RoundedCorners(10)).placeholder(R.drawable.image_default_corners))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(holder.coverView!!)
                }

                override fun getItemLayoutId(): Int {
                    return R.layout.item_todayupdate
                }

                override fun getCount(): Int {
                    return movies!!.size
                }

                override fun onPileSelected(position: Int) {
                    // Every header action reads currentIndex, so it is updated before the icons,
                    // texts and listeners are refreshed for the newly selected movie.
                    currentIndex = position
                    val movy = movies!!.get(position)
                    headerView.findViewById<ImageView>(R.id.ivLike)
                            .setImageResource(if(movy.is_like==1) R.mipmap.ic_comment_liked else R.mipmap.ic_like)
                    headerView.findViewById<ImageView>(R.id.ivCollect)
                            .setImageResource(if(movy.is_collect==1) R.mipmap.ic_dialog_read_collected else R.mipmap.ic_collect)

                    val bg = headerView.findViewById<TextView>(R.id.tvTitle)
                    bg.text = movy.name

                    val subtitle = headerView.findViewById<TextView>(R.id.tvSubtitle)
                    subtitle.text = movy.subtitle

                    // The click listener captures this selection's position, so it opens the movie
                    // that was selected when it was set.
                    headerView.findViewById<TextView>(R.id.tvStartReading)
                            .setOnClickListener(object : View.OnClickListener{
                                override fun onClick(v: View?) {
                                    AppUtils.openDetail(baseContext, movies!!.get(position).movie_id,
                                            movies!!.get(position).movies_type?:0)
                                }
                            })

                    val bgUrl = movy.banner
                    // The banner of the selected movie is loaded blurred as the header background.
                    GlideUtil.load(baseContext, bgUrl,
                            headerView.findViewById<ImageView>(R.id.iv_bg), requestOptions!!)
                    // The like, collect and more listeners are set again on every selection; they
                    // read currentIndex when clicked rather than when they are set.
                    bindHeaderClicks()
                }

                override fun onPileItemClick(view: View, position: Int) {
                    AppUtils.openDetail(baseContext, movies!!.get(position).movie_id,
                            movies!!.get(position).movies_type?:0)
                }

                override fun onItemRemoved(position: Int) {

                }

                override fun onDataCleared() {

                }

            }
        } else {
            movies?.clear()
            movies?.addAll(updateBean.movies)
            view!!.findViewById<PileLayout>(R.id.pileLayout).notifyDataChanged()
        }
    }

    private fun tryLoadData() {
        val recyclerview = view!!.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerview.layoutManager = LinearLayoutManager(baseContext)
        // The adapter starts with an empty list; rows arrive later through buildGroups' setNewData
        // call.
        adapter = RecentUpdateAdapter(R.layout.item_historyupdate, ArrayList<RecentGroup>())
        // The header occupies the adapter's header slot, so showRecentUpdateList can hide it with
        // GONE without removing it.
        adapter!!.addHeaderView(headerView)
        recyclerview.adapter = adapter
    }

    inner class ItemViewHolder {
        var scoreView : TextView ?= null
        var coverView : ImageView ?= null
        var badgeView : TextView ?= null
    }

    private fun initHeaderView() {
        // The header is inflated without a parent because the adapter attaches it as a header
        // view.
        headerView = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_header_update_today, null, false)
        // BlurTransformation(200) sets the blur radius used for the header banner.
        requestOptions  = RequestOptions().transform(BlurTransformation(200))
    }

    private fun bindHeaderClicks() {
        // Like and collect need a logged-in user and otherwise open the login screen; the more
        // button loads related movies without a login check. Each falls back to a movie id of 0
        // when no movies are loaded.
        headerView.findViewById<ImageView>(R.id.ivLike).setOnClickListener {
            if (AppUtils.isLoggedIn()){
                presenter?.loadMovieDetail(movies?.get(currentIndex)?.movie_id?:0)
            } else {
                navigateToLogin2()
            }
        }

        headerView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener {
            if (AppUtils.isLoggedIn()){
                presenter?.showReportDialog(requireActivity(), movies?.get(currentIndex)?.movie_id?:0)
            } else {
                navigateToLogin2()
            }
        }
        headerView.findViewById<ImageView>(R.id.ivMore).setOnClickListener {
            presenter?.loadRecentRelate(movies?.get(currentIndex)?.movie_id?:0)
        }
    }

    private fun initPresenter(){
        presenter = RecentUpdatePresenter()
        // The fragment is attached as the view before the first request, so the presenter has a
        // target for its callbacks.
        presenter?.attach(this)
        presenter?.loadRecentUpdate()
    }

    private fun navigateToLogin2() {
        baseContext.startActivity(Intent(baseContext, LoginActivity::class.java))
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
