/*
 * Shows a two-tab message screen whose custom tab titles turn dark when selected and grey when
 * deselected. The int extra "isNewMessage" equal to 1 shows the dot on both tabs. Any other value,
 * or a missing extra (read as 0), hides both dots. The TabLayout is bound to the NoScrollViewpager
 * first, and the custom views are set afterwards, because setupWithViewPager creates the tabs from
 * the pager's adapter. On back, the string extra "from" decides whether MainActivity is opened
 * before the screen finishes.
 */
package com.solrelin.ui.me.message

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.ui.MainActivity
import com.solrelin.widgets.NoScrollViewpager

class MessageTabActivity : BaseActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        val tvtitle = findViewById<TextView>(R.id.tv_title)
        tvtitle.text = "我的消息"
        val isNewMessage = intent.getIntExtra("isNewMessage", 0)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        val tabsTitle = arrayOf("消息", "通知")
        val viewpager = findViewById<NoScrollViewpager>(R.id.viewpager)
        // Keeps up to two pages on each side of the current one alive, so both tabs' pages stay in
        // memory while switching.
        viewpager.offscreenPageLimit = 2
        findViewById<TabLayout>(R.id.tabCollect).setupWithViewPager(viewpager)
        // Custom views go on positions 0 and 1 only; if the adapter yields fewer tabs, getTabAt
        // returns null and the safe calls skip those tabs.
        for (i in 0..1) {
            findViewById<TabLayout>(R.id.tabCollect).getTabAt(i)?.setCustomView(R.layout.item_messagetab)
        }
        // These title references are captured by the listener below, which recolors them when the
        // selection changes.
        val titleTab0 = findViewById<TabLayout>(R.id.tabCollect).getTabAt(0)?.customView?.findViewById<TextView>(R.id.tv_tab_title)
        titleTab0?.text = tabsTitle[0]
        val titleTab1 = findViewById<TabLayout>(R.id.tabCollect).getTabAt(1)?.customView?.findViewById<TextView>(R.id.tv_tab_title)
        titleTab1?.text = tabsTitle[1]

        val tab1 = findViewById<TabLayout>(R.id.tabCollect).getTabAt(0)?.customView?.findViewById<ImageView>(R.id.iv_dot)
        val tab2 = findViewById<TabLayout>(R.id.tabCollect).getTabAt(1)?.customView?.findViewById<ImageView>(R.id.iv_dot)
        // Both dots read the same flag, so they are always shown or hidden together.
        tab1?.visibility = if (isNewMessage == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        tab2?.visibility = if (isNewMessage == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        findViewById<TabLayout>(R.id.tabCollect).setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Any tab not at position 0, including a null tab, is treated as the second tab
                // here and in onTabSelected.
                if (tab != null && tab.position == 0) {
                    titleTab0?.setTextColor(resources.getColor(R.color.black_999))
                } else {
                    titleTab1?.setTextColor(resources.getColor(R.color.black_999))
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null && tab.position == 0) {
                    titleTab0?.setTextColor(resources.getColor(R.color.blackcolor))
                } else {
                    titleTab1?.setTextColor(resources.getColor(R.color.blackcolor))
                }
            }

        })
    }

    override fun onBackPressed() {
        val from = intent.getStringExtra("from")
        // "gene" and "push" both open MainActivity; any other or missing value just finishes,
        // returning to whatever is below in the back stack.
        if (from != null && from == "gene") {
            startActivity(Intent(this, MainActivity::class.java))
        } else if (from == "push") {
            startActivity(Intent(this, MainActivity::class.java))
        }
        // finish runs in every branch, so this screen closes even when MainActivity has been
        // started.
        finish()
    }

    override fun detach() {
    }

    override fun getLayoutId() = R.layout.activity_messagetab

    /**
     * Both BaseActivity hooks are no-ops here, so errors passed to showError are not shown.
     */
    override fun showError(errorType: String?, message: String?) {
    }
}
