/*
 * List fragment that shows report entries from either the latest or the hot data source, chosen by
 * the mode argument stored by newInstance. Tapping an entry with a positive movie_id opens
 * MovieDetailActivity.
 */
package com.solrelin.ui.reportmovie

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.paging.source.PagedDataSource
import com.solrelin.R
import com.solrelin.adapter.ReportListAdapter
import com.solrelin.base.BaseListFragment
import com.solrelin.data.entity.response.ReportListBean
import com.solrelin.ui.moviedetail.MovieDetailActivity

class ReportMovieFragment: BaseListFragment<ReportListBean>() {
    override fun initViews() {
        // createPresenter branches on mode, so it sees the argument value only when called after
        // this assignment. Otherwise it sees the default.
        mode = arguments!!.getInt("mode", 1)
    }

    /**
     * The default of 1 selects the latest source.
     */
    private var mode: Int = 1

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(baseContext)

    override fun createAdapter(): BaseQuickAdapter<ReportListBean, BaseViewHolder> {
        return ReportListAdapter(activity!!, R.layout.item_reportmovie,ArrayList())
    }

    override fun onItemClick10(position: Int, view: View,data:ReportListBean) {
        // Entries with a movie_id of zero or below are ignored, so no detail screen opens for
        // them.
        if(data.movie_id>0) {
            val intent = Intent(baseContext, MovieDetailActivity::class.java)
            intent.putExtra("movieid", data.movie_id)
            startActivity(intent)
        }
    }

    /**
     * Mode 1 gives the latest source, and any other value, such as 2, gives the hot source.
     */
    override fun createPresenter(): PagedDataSource<ReportListBean> =
            if (mode == 1) {
                LatestReportDataSource()
            } else {
                HotReportDataSource()
            }

    override fun getLayoutId() = R.layout.fragment_report_movie

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun isLoadMoreEnabled() = true

    companion object {
        /**
         * Keeping mode in the arguments bundle lets it survive when Android re-creates the
         * fragment, which would lose a constructor parameter.
         */
        fun newInstance(mode:Int): ReportMovieFragment {
            val fragment = ReportMovieFragment()
            val bundle = Bundle()
            bundle.putInt("mode", mode)
            fragment.arguments = bundle
            return fragment
        }
    }

}
