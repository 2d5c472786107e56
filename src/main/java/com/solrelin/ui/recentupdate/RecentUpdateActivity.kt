/*
 * Shows recently updated movies: initData sizes the blurred background, builds a status overlay,
 * then creates the presenter and starts the load. showRecentUpdateList routes a first group
 * flagged is_today == 1 to a swipeable card pile, and the remaining groups are flattened into a
 * RecyclerView with sticky section headers. Selecting a card sets movies and currentPosition,
 * which the like, collect and relate buttons read later to pick a movie id. The presenter's like
 * and report callbacks write the new flags back into that same list, and its other callbacks
 * switch the overlay between loading, content, error and empty.
 */
package com.solrelin.ui.recentupdate

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dbflow5.isNullOrEmpty
import com.solrelin.R
import com.solrelin.adapter.RecentUpdateAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.Movy
import com.solrelin.data.entity.response.RecentGroup
import com.solrelin.data.entity.response.RecentRelateBean
import com.solrelin.data.entity.response.RecentUpdateBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.ui.dialog.RelateMovieBottomDialog
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.util.AppUtils
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.StickySectionDecoration
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import com.solrelin.widgets.overlaylayout.PileLayout
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.android.synthetic.main.activity_recentupdate.*

/**
 * Describe: 最近更新
 */
class RecentUpdateActivity : BaseActivity(), RecentUpdateView {

    private var presenter: RecentUpdatePresenter? = null
    private var adapter: RecentUpdateAdapter? = null
    // Holds the today group's movies; it is set only in setupToday and indexed by currentPosition.
    private var movies: List<Movy>? = null
    // One row per movie across all non-today groups, in display order; the sticky decoration and
    // the click handler both index it by adapter position.
    private var groups: ArrayList<RecentGroup>? = null
    // Index of the card last reported by onPileSelected; stays 0 until a selection happens.
    private var currentPosition: Int = 0 //当前卡片Position
    // Built once in initData and reused for every banner load; onPileSelected asserts it is
    // non-null, so initData must run first.
    private var requestOptions: RequestOptions? = null

    override fun getLayoutId(): Int = R.layout.activity_recentupdate

    override fun initData(savedInstanceState: Bundle?) {
        tv_title.text = "最近更新"
        val lp = iv_bg.layoutParams
        lp.width = DensityUtil.dpToPx(434f)
        // Height is the 420dp width scaled by 360/640, multiplied before dividing so integer math
        // keeps precision: a value of 1260 px becomes 1260*360/640 = 708.
        lp.height = DensityUtil.dpToPx(420f) * 360 / 640
        iv_bg.layoutParams = lp
        // The blurred banner is decoded at the background view's own size and center-cropped to
        // fill it.
        val coverRequestOption = RequestOptions()
            .override(lp.width, lp.height)
            .centerCrop()
            .transform(BlurTransformation(60))
        requestOptions = coverRequestOption
        iv_back.setOnClickListener {
            finish()
        }
        // Wraps root in a state overlay whose retry simply repeats the initial list request.
        overlayHelper = StatusLayout.Builder(root).setOnRetryListener(object : OnRetryListener {
            override fun onRetry(view: View) {
                presenter?.loadRecentUpdate()
            }
        }).build()
        initPresenter()
    }

    private var overlayHelper: StatusLayout? = null

    // Wires the three action buttons and is called from onPileWidthChanged, replacing earlier
    // listeners. The handlers read currentPosition at click time, so they act on the card selected
    // last. Like and collect require login and otherwise open LoginActivity; relate does not.
    private fun onAllMarkedRead() {
        iv_update_like.setOnClickListener {
            if (AppUtils.isLoggedIn()) {
                presenter?.loadMovieDetail(movies?.get(currentPosition)?.movie_id ?: 0)
            } else {
                openLogin()
            }
        }
        iv_update_collect.setOnClickListener {
            if (AppUtils.isLoggedIn()) {
                presenter?.showReportDialog(this, movies?.get(currentPosition)?.movie_id ?: 0)
            } else {
                openLogin()
            }
        }
        iv_update_relate.setOnClickListener {
            presenter?.loadRecentRelate(movies?.get(currentPosition)?.movie_id ?: 0)
        }
    }

    // Caches a card's two child views in view.tag so findViewById runs only the first time a view
    // is bound.
    inner class ItemViewHolder {
        var coverView: ImageView? = null
        var badgeView: TextView? = null
    }

    /**
     * 今天更新
     */
    private fun setupToday(bean: RecentUpdateBean) {
        movies = bean.movies
        tv_today.text = bean.title
        pileLayout.setAdapter(object : PileLayout.Adapter() {
            override fun getItemLayoutId(): Int {
                return R.layout.item_todayupdate
            }

            override fun bindView(view: View, position: Int) {
                var viewHolder: ItemViewHolder? = view.tag as ItemViewHolder?
                if (viewHolder == null) {
                    viewHolder = ItemViewHolder()
                    viewHolder.coverView = view.findViewById<View>(R.id.coverView) as ImageView
                    viewHolder.badgeView = view.findViewById<View>(R.id.badgeView) as TextView
                    view.tag = viewHolder
                }
                val badge = bean.movies[position].badge
                val text = badge?.txt
                val bg_color = badge?.bg
                // The badge is shown only when both its text and its color are non-empty; the
                // color string is parsed into a background tint.
                if (badge != null && !text.isNullOrEmpty() && !badge.bg.isNullOrEmpty()) {
                    viewHolder.badgeView!!.visibility = View.VISIBLE
                    viewHolder.badgeView!!.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor(bg_color))
                    viewHolder.badgeView!!.text = text
                } else {
                    viewHolder.badgeView!!.visibility = View.GONE
                }

                // Covers get 10-pixel rounded corners, with a rounded placeholder shown until the
                // image arrives.
                val requestOption = RequestOptions.bitmapTransform(RoundedCorners(10))
                    .placeholder(R.drawable.image_default_corners)
                Glide.with(mContext)
                    .load(bean.movies[position].cover)
                    .apply(requestOption)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(viewHolder.coverView!!)
            }

            override fun getCount(): Int {
                return bean.movies.size
            }

            override fun onPileItemClick(view: View, position: Int) {
                val movieId = bean.movies[position].movie_id
                val moviesType = bean.movies[position].movies_type
                AppUtils.openDetail(mContext, movieId, moviesType ?: 0)
            }

            // Refreshes the panel for the newly selected card. A flag equal to 1 picks the filled
            // like or collect icon, the text fields show the movie's details, and the blurred
            // banner is reloaded into the background.
            override fun onPileSelected(position: Int) {
                ll_opera.visibility = View.VISIBLE
                currentPosition = position
                val movie = bean.movies[position]
                if (movie.is_like == 1) {
                    iv_update_like.setImageResource(R.drawable.icon_update_liked)
                } else {
                    iv_update_like.setImageResource(R.drawable.icon_update_like)
                }
                if (movie.is_collect == 1) {
                    iv_update_collect.setImageResource(R.drawable.icon_update_collected)
                } else {
                    iv_update_collect.setImageResource(R.drawable.icon_update_collect)
                }
                tvMovieName.text = movie.name
                // The score is a string on a ten-point scale halved for the rating bar, so "8.6"
                // shows 4.3 stars.
                rb_moviescore.rating = movie.score.toFloat() / 2
                tv_moviescore.text = movie.score
                tv_movietype.text = movie.tags + "  " + movie.actor
                // Replaced on every selection, so it always captures the current card's position.
                tv_startreading.setOnClickListener {
                    val movieId = bean.movies[position].movie_id
                    val moviesType = bean.movies[position].movies_type
                    AppUtils.openDetail(mContext, movieId, moviesType ?: 0)
                }
                GlideUtil.load(
                    mContext,
                    movie.banner,
                    iv_bg,
                    requestOptions!!
                )
            }

            override fun onPileWidthChanged(pileWidth: Int) {
                val layoutParams = ll_opera.layoutParams
                // The panel is 1.36 times the pile's width, so a 500 px pile gives a 680 px panel.
                layoutParams.width = (pileWidth * 1.36).toInt()
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                ll_opera.layoutParams = layoutParams
                onAllMarkedRead()
            }

            override fun hideOperation() {
                ll_opera.visibility = View.GONE
            }

        })
    }

    //设置卡片列表
    private fun setupList(list: List<RecentUpdateBean>) {
        groups = arrayListOf()
        recyclerview.layoutManager =
            LinearLayoutManager(mContext)
        adapter =
            RecentUpdateAdapter(
                R.layout.item_historyupdate,
                arrayListOf<RecentGroup>()
            )
        recyclerview.adapter = adapter
        //所有分组的数据都放在一个list里面
        for (i in list.indices) {
            val itemBean = list[i]
            val movies = itemBean.movies
            for (j in movies.indices) {
                // Marks each movie's place in its group: 0 for the first, -1 for the last,
                // otherwise its index. Because j == 0 is checked first, a one-movie group gets 0,
                // and a three-movie group gets 0, 1, -1.
                val item = RecentGroup()
                if (j == 0) {
                    item.position = 0
                } else if (j == movies.size - 1) {
                    item.position = -1
                } else {
                    item.position = j
                }
                item.title = list[i].title
                item.movies = movies[j]
                groups?.add(item)
            }
        }
        // For each adapter position the decoration receives the matching flattened row, which
        // carries its group title.
        val sectionDecoration =
            StickySectionDecoration(mContext,
                object : StickySectionDecoration.GroupProvider {
                    override fun getGroup(itemPosition: Int): RecentGroup? {
                        return groups?.get(itemPosition)
                    }
                })
        recyclerview.addItemDecoration(sectionDecoration)
        // The adapter starts empty and is filled here with the flattened rows, so adapter
        // positions match indexes in groups.
        adapter?.setNewData(groups as MutableList<Any>?)
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Looks up the same flattened row the decoration uses and falls back to 0 when the
                // id or type is missing.
                val movieId = groups?.get(position)?.movies?.movie_id
                val moviesType = groups?.get(position)?.movies?.movies_type
                AppUtils.openDetail(mContext, movieId ?: 0, moviesType ?: 0)
            }

        })
    }

    override fun showRecentUpdateList(list: List<RecentUpdateBean>) {
        // A first group flagged as today feeds the card pile and the rest go to the list;
        // otherwise the app bar is hidden and every group goes to the list.
        if (list[0].is_today == 1) {
            setupToday(list[0])
            setupList(list.drop(1))
        } else {
            appbarlayout.visibility = View.GONE
            setupList(list)
        }
    }

    override fun showMovieDetail(likeCollectBean: ResultMessage) {
        // A status of 1 also sets is_like on the stored movie, so selecting that card again keeps
        // the filled icon; the server message is shown either way.
        if (likeCollectBean.status == 1) {
            iv_update_like.setImageResource(R.drawable.icon_update_liked)
            movies?.get(currentPosition)?.is_like = 1
        }
        Toast.makeText(
            mContext,
            likeCollectBean.message, Toast.LENGTH_SHORT
        ).show()
    }

    override fun onReportSuccess() {
        iv_update_collect.setImageResource(R.drawable.icon_update_collected)
        // Storing the flag keeps the collected icon when the card is selected again.
        movies?.get(currentPosition)?.is_collect = 1
    }

    override fun showRelateList(list: List<RecentRelateBean>) {
        // An empty result only shows a toast; otherwise the dialog is titled with the selected
        // movie's name, or an empty title if none is stored.
        if (list.isEmpty()) {
            CommonUtils.showToast(this, "没有相关推荐哦~")
            return
        }
        RelateMovieBottomDialog(
            mContext,
            list,
            movies?.get(currentPosition)?.name ?: ""
        ).show()
    }

    override fun showError(errorCode: String?, errorMsg: String?) {
        overlayHelper?.showError()
    }

    override fun showMessage(msg: String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
    }

    override fun isAttached() {
        // Each of these presenter callbacks maps onto one overlay state: content here, loading and
        // empty below.
        overlayHelper?.showContent() //显示内容
    }

    override fun getAttachedView() {
        overlayHelper?.showLoading()
    }

    override fun detach() {
        overlayHelper?.showEmpty()
    }

    private fun initPresenter() {
        presenter = RecentUpdatePresenter()
        // Attaching comes first so the view is set before the load starts.
        presenter?.attach(this)
        presenter?.loadRecentUpdate()
    }

    private fun openLogin() {
        // Started through mContext with no result expected, so this screen stays open beneath the
        // login screen.
        mContext.startActivity(Intent(mContext, LoginActivity::class.java))
    }
}
