/*
 * Screen with two report tabs in a ViewPager: the first tab shows ReportMovieFragment in mode 1
 * (latest) and the second in mode 2 (hot). It also has a title, a back button that finishes the
 * activity and a search icon.
 */
package com.solrelin.ui.reportmovie

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.common.adapter.TabLayoutViewPager
import com.solrelin.ui.search.SearchActivity
import com.solrelin.util.AnalyticsTracker

class ReportTabActivity: BaseActivity(){
    /**
     * Left empty, so error and detach callbacks have no effect on this screen.
     */
    override fun showError(msg: String?, errorCode: String?) {
    }

    override fun detach() {
    }

    override fun getLayoutId() = R.layout.activity_reporttab

    override fun initData(savedInstanceState: Bundle?) {

        findViewById<TextView>(R.id.tv_title).text = "求片"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

                // The titles and fragments arrays match by index: the first title goes with the
                // mode 1 fragment, the second with mode 2.
                val titles= arrayOf("最新","最热")
                val viewPager = findViewById<ViewPager>(R.id.viewpager)
                val fragments= arrayOf<Fragment>(ReportMovieFragment.newInstance(1),ReportMovieFragment.newInstance(2))
                val tabLayoutViewPagerAdapter= TabLayoutViewPager(supportFragmentManager,fragments,titles)
                viewPager.adapter = tabLayoutViewPagerAdapter
                // The limit equals the tab count of 2, so the neighbouring tab's fragment is kept
                // instead of destroyed when switching tabs.
                viewPager.offscreenPageLimit = titles.size
                // setupWithViewPager builds the tabs from the pager's adapter, so it must run
                // after the adapter is set above.
                findViewById<TabLayout>(R.id.tablayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
                findViewById<ImageView>(R.id.ivSearch).visibility= View.VISIBLE
                // The search icon is made visible on this screen. Tapping it logs an analytics
                // event and then opens SearchActivity.
                findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
                    AnalyticsTracker.trackSearchInPage()
                    startActivity(Intent(mContext, SearchActivity::class.java))
                }
    }
}
