/*
 * Builds the "我的求片" screen with two tabs, "已上线" and "待上线", linked to a ViewPager that holds the
 * online and offline request fragments in that order. The tab titles and the fragments are matched
 * by array position. Each tab uses the custom item_tab layout, and a selection listener switches
 * bold text and colour as the user moves between tabs. The "to" extra chooses which page opens
 * first.
 */
package com.solrelin.ui.me.myfollow

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.common.adapter.TabLayoutViewPager

import kotlinx.android.synthetic.main.activity_reporttab.*

class MyFollowTabActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_reporttab
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "我的求片"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val mTitleList = arrayOf("已上线", "待上线")
        val fragments = arrayOf<Fragment>(MyRequestMovieOnLineFragment.create(), MyRequestMovieOfflineFragment.create())
        viewpager.adapter = TabLayoutViewPager(supportFragmentManager, fragments, mTitleList)
        // With a limit equal to the tab count, here 2, both fragments stay alive and are not
        // recreated when the user switches tabs.
        viewpager.offscreenPageLimit = mTitleList.size
        // Only the value 1 opens the second page. Any other value, including a missing extra (read
        // as 0), stays on the first page.
        when (intent.getIntExtra("to", 0)) {
            1 -> {
                viewpager.setCurrentItem(1, false)
            }
        }
        // This runs after setCurrentItem, so the TabLayout selects whichever page the pager is
        // already on.
        tablayout.setupWithViewPager(viewpager)
        // Custom views are set after setupWithViewPager because that call creates the tabs from
        // the adapter and would replace anything set on them earlier.
        tablayout.getTabAt(0)?.setCustomView(R.layout.item_tab)
        val onTab = tablayout.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tvTab)
        onTab?.text = "已上线"
        onTab?.paint?.isFakeBoldText = true
        tablayout.getTabAt(1)?.setCustomView(R.layout.item_tab)
        val offTab = tablayout.getTabAt(1)?.customView?.findViewById<TextView>(R.id.tvTab)
        offTab?.text = "待上线"
        // The listener is added after the first selection has been made, so it does not fire for
        // it. Only tab 0 is made bold by hand above.
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView?.findViewById<TextView>(R.id.tvTab)
                tabView?.paint?.isFakeBoldText = false
                tabView?.setTextColor(resources.getColor(R.color.c_999))
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView?.findViewById<TextView>(R.id.tvTab)
                tabView?.paint?.isFakeBoldText = true
                tabView?.setTextColor(resources.getColor(R.color.c_333))
            }
        })
    }

    override fun detach() {
    }

    override fun showError(message: String?, type: String?) {
    }
}
