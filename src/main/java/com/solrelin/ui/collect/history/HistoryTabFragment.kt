/*
 * Builds a two-page tab strip in loadData. It pairs the titles with HistoryFragment pages for
 * TAB.MOVIE and TAB.VIDEO and wires tabCollect to the ViewPager.
 */
package com.solrelin.ui.collect.history

import androidx.fragment.app.Fragment
import com.solrelin.R
import com.solrelin.base.BaseFragment
import com.solrelin.common.adapter.TabLayoutViewPager
import kotlinx.android.synthetic.main.fragment_collectlist_tab.*

class HistoryTabFragment : BaseFragment() {

    override fun showError(message: String?, type: String?) {
    }

    override fun detach() {
    }

    override fun loadData() {
        val titles = arrayOf("影片", "视频")
        val fragments = arrayOf<Fragment>(
                HistoryFragment.newInstance(TAB.MOVIE),
                HistoryFragment.newInstance(TAB.VIDEO))
        val adapter = TabLayoutViewPager(childFragmentManager, fragments, titles)
        viewpager.adapter = adapter
        // Setting the limit to the page count keeps both pages' fragments alive when switching
        // tabs.
        viewpager.offscreenPageLimit = titles.size
        tabCollect.setupWithViewPager(viewpager)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collectlist_tab
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    enum class TAB(val value: Int) {
        /**
         * These values match the tab numbers that HistoryModel.fetchHistory branches on.
         */
        MOVIE(1), NOVEL(0), VIDEO(2)
    }

}
