/*
 * Shows a paged list of the user's online movie requests, with an ad image as a list header and
 * inside the empty view. initListeners creates and attaches a MovieOnlinePresenter, which
 * requestData, loadData and the ad request all go through. Pages hold 15 items at offset page *
 * 15. onPrepared binds the adapter, adds the header, then asks for the "online" ad. Tapping an
 * item with a positive id opens MovieDetailActivity.
 */
package com.solrelin.ui.me.myfollow

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.adapter.RequestMovieOnLineAdapter
import com.solrelin.base.BaseRecyclerViewFragment
import com.solrelin.base.PushRouter
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.RequestMovieOnline
import com.solrelin.ui.moviedetail.MovieDetailActivity
import com.solrelin.ui.search.SearchActivity

/***
借片在线
 ***/
class MyRequestMovieOnLineFragment : BaseRecyclerViewFragment<RequestMovieOnline, MovieOnlinePresenter>(){


    override fun getEmptyClickId(): Int = R.id.tvToSearch

    /**
     * Opens SearchActivity; getEmptyClickId names tvToSearch in the empty layout as the view this
     * is meant for.
     */
    override fun getStatusClickListener(): ((View?) -> Unit)? = {
        startActivity(Intent(activity, SearchActivity::class.java))
    }

    private var adHeaderView: View? = null


    /**
     * Retry does not reload the list: it goes to login and closes the host activity.
     */
    override fun onRetry() {
        navigateToLogin()
        requireActivity().finish()
    }


    override fun onItemClick(position: Int, view: View) {

        val item = tryLoadData()?.data?.get(position)

        // The !! requires the position to be inside the adapter data; ids of 0 or below make
        // takeIf return null, so no detail screen opens.
        val id = item!!.id
        id.takeIf { it > 0 }?.run {
            Intent(baseContext, MovieDetailActivity::class.java).let {
                // The id is read again from the adapter at the same position, so it equals the id
                // that passed the check; "isani" is always sent as 1.
                it.putExtra("movieid", tryLoadData()!!.data[position].id)
                it.putExtra("isani", 1)
                startActivity(it)
            }
        }
    }

    override fun requestData(type: String) {
        // Offset is page * 15, so page 3 asks for items 45 to 59.
        getParam()?.loadMovieOnline(15, page * 15, type)
    }

    override fun initListeners() {
        setParam(MovieOnlinePresenter())
        getParam()?.attach(this)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(baseContext)
    }

    override fun createAdapter(): BaseQuickAdapter<RequestMovieOnline, BaseViewHolder> = RequestMovieOnLineAdapter(R.layout.item_request_movie_online,arrayListOf())
    override fun isLoadMoreEnabled(): Boolean = true
    fun initStatusLayout(): View? {
        return adHeaderView
    }

    override fun loadData(type: String) {
        // Same request as requestData, so both entry points load an identical page.
        getParam()?.loadMovieOnline(15, page * 15, type)
    }
    override fun onPrepared() {
        // The header must exist before addAd, because the ad callback finds ivAd inside it.
        tryLoadData()?.bindToRecyclerView(recyclerview)
        adHeaderView = LayoutInflater.from(activity!!).inflate(R.layout.layout_my_request_movie_ad_header, null, false)
        tryLoadData()?.addHeaderView(adHeaderView)
        addAd()
    }
    private fun addAd(){
        // With a url, the image loads into the empty view's ivAd and the header's ivAd, and both
        // route taps to PushRouter with the ad's yy2c. The header listener covers the whole
        // header, while the empty view's covers only the image. The !! calls require ivAd in both
        // layouts. Without a url nothing changes, and the header stays as inflated.
        getParam()?.loadMovieAd("online"){
            if (it.url != null) {
                GlideUtil.load(activity!!, it.url, getStatusLayout()?.getEmptyView()?.findViewById<ImageView>(R.id.ivAd)!!)
                GlideUtil.load(activity!!, it.url, initStatusLayout()?.findViewById<ImageView>(R.id.ivAd)!!)
                getStatusLayout()?.getEmptyView()?.findViewById<ImageView>(R.id.ivAd)?.setOnClickListener { v->
                    PushRouter.handlePush(context = activity!!, yy2c = it.yy2c)
                }
                initStatusLayout()?.setOnClickListener { v ->
                    PushRouter.handlePush(context = activity!!, yy2c = it.yy2c)
                }
            }
        }
    }


    override fun initData() {
    }

    override fun initPresenter() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_report_movie
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getEmptyLayoutId(): Int = R.layout.layout_empty_request_movie

    companion object {
        fun create() = MyRequestMovieOnLineFragment()
    }
}
