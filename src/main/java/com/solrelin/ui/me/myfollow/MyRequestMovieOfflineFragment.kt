/*
 * Shows a paged list of the user's offline movie requests, with an ad image both as a list header
 * and inside the empty view. initListeners creates and attaches a MovieOfflinePresenter; every
 * later getParam()?. call depends on it and does nothing while getParam() returns null. onPrepared
 * binds the adapter, adds the header and asks the presenter for the "wait" ad. requestData and
 * loadData both fetch pages of 15 items through the same presenter call.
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
import com.solrelin.adapter.RequestMovieOfflineAdapter
import com.solrelin.base.BaseRecyclerViewFragment
import com.solrelin.base.PushRouter
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.RequestMovieOffline
import com.solrelin.ui.search.SearchActivity

class MyRequestMovieOfflineFragment : BaseRecyclerViewFragment<RequestMovieOffline, MovieOfflinePresenter>() {

    override fun getEmptyClickId(): Int = R.id.tvToSearch

    /**
     * Opens SearchActivity; getEmptyClickId names tvToSearch in the empty layout as the view this
     * is meant for.
     */
    override fun getStatusClickListener(): ((View?) -> Unit)? = {
        startActivity(Intent(activity, SearchActivity::class.java))
    }

    override fun isLoadMoreEnabled(): Boolean = true

    private var adHeaderView: View? = null

    /**
     * Retry does not reload the list: it goes to login and closes the host activity.
     */
    override fun onRetry() {
        navigateToLogin()
        requireActivity().finish()
    }

    override fun onItemClick(position: Int, view: View) {
        val data = tryLoadData()?.data?.get(position)
        // The !! requires position to be inside the adapter data; takeIf makes ids of 0 or below
        // return null, so run and the toast are skipped.
        data!!.id.takeIf { it > 0 }
                ?.run {
                    showToast(activity!!, "敬请期待哦~")
                }
    }

    override fun initData() = Unit
    override fun initPresenter() = Unit

    override fun requestData(type: String) {
        // Offset is page * 15 with a limit of 15, so page 2 asks for items 30 to 44.
        getParam()?.loadMovieOffline(15, page * 15, type)
    }

    override fun initListeners() {
        setParam(MovieOfflinePresenter())
        getParam()?.attach(this)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(baseContext)
    }

    override fun createAdapter(): BaseQuickAdapter<RequestMovieOffline, BaseViewHolder> = RequestMovieOfflineAdapter(R.layout.item_request_movie_offline, arrayListOf())

    override fun loadData(type: String) {
        // Same request as requestData, so both entry points load an identical page.
        getParam()?.loadMovieOffline(15, page * 15, type)
    }

    fun initStatusLayout(): View? {
        return adHeaderView
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_report_movie
    }

    override fun onPrepared() {
        // The adapter is bound first so the header is added to the adapter the RecyclerView shows,
        // and addAd runs last because its callback looks up ivAd inside the header.
        tryLoadData()?.bindToRecyclerView(recyclerview)
        adHeaderView = LayoutInflater.from(activity!!).inflate(R.layout.layout_my_request_movie_ad_header, null, false)
        tryLoadData()?.addHeaderView(adHeaderView)
        addAd()
    }

    private fun addAd() {
        // With a url, the same image goes into the header's ivAd and the empty view's ivAd, and
        // both route taps to PushRouter with the ad's yy2c; the header listener covers the whole
        // header, while the empty view's covers only the image. The !! calls require ivAd in both
        // layouts. Without a url the header is hidden.
        getParam()?.loadMovieAd("wait") {
            if (it.url != null) {
                GlideUtil.load(activity!!, it.url, initStatusLayout()?.findViewById<ImageView>(R.id.ivAd)!!)
                GlideUtil.load(activity!!, it.url, getStatusLayout()?.getEmptyView()?.findViewById<ImageView>(R.id.ivAd)!!)

                getStatusLayout()?.getEmptyView()?.findViewById<ImageView>(R.id.ivAd)?.setOnClickListener { v ->
                    PushRouter.handlePush(context = activity!!, yy2c = it.yy2c)
                }

                initStatusLayout()?.setOnClickListener { v ->
                    PushRouter.handlePush(context = activity!!, yy2c = it.yy2c)
                }
            } else {
                initStatusLayout()?.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getEmptyLayoutId(): Int = R.layout.layout_empty_request_movie

    companion object {
        fun create(): MyRequestMovieOfflineFragment = MyRequestMovieOfflineFragment()
    }
}
