/*
 * Gives each TabLayout tab a custom view built by TabFactory from the matching list item, and
 * switches that view between its selected and unselected look as the selection moves. The
 * four-argument form first builds one fragment per item through the app service, sets a
 * ViewPagerAdapter and lets setupWithViewPager create the tabs. The two-argument form only
 * decorates tabs that already exist. Views and tags are applied by index, so tab i pairs with item
 * i.
 */
package com.solrelin.common.widget.tablayout

import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.solrelin.common.BaseApplication
import com.solrelin.common.bean.TabBean
import com.solrelin.common.service.ServiceFactory
import com.solrelin.common.util.dp2px

class TabLayoutVariety<T : TabBean> {

    private val tabLayout: TabLayout
    private val list: List<T>
    private var viewPager: ViewPager? = null
    private var manager: FragmentManager? = null

    /**
     * The pager step must come first: setupWithViewPager rebuilds the tabs, so custom views set
     * before it would be dropped.
     */
    constructor(tabLayout: TabLayout, viewPager: ViewPager, manager: FragmentManager, data: List<T>) {
        this.tabLayout = tabLayout
        this.list = data
        this.viewPager = viewPager
        this.manager = manager
        initViewPager()
        initListener()
        initTabLayout()

    }

    constructor(tabLayout: TabLayout, data: List<T>) {
        this.tabLayout = tabLayout
        this.list = data
        initListener()
        initTabLayout()
    }

    private fun initViewPager(){
        val fragments = ArrayList<Fragment>()
        list.forEach {
            fragments.add(ServiceFactory.instance.getAPPService().getHomeTabFragment(it))
        }
        viewPager!!.adapter = ViewPagerAdapter(manager!!, fragments, list)
        tabLayout.setupWithViewPager(viewPager!!)
    }

    private fun initListener(){
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // onTabUnselected casts without this check, so any tab that can lose the selection
                // must carry an ITabView tag.
                if (tab.tag != null) {
                    (tab.tag as ITabView).selected()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.tag as ITabView).unselected()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

    }

    /**
     * The first tab is restyled by hand at the end because the listener is not called for a
     * selection that already exists when it is added.
     */
    private fun initTabLayout(){
        list.forEachIndexed { index , t ->
            val mITabView = TabFactory.create(tabLayout.context, t)
            tabLayout.getTabAt(index)?.customView = mITabView.getTabView()
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 48F.dp2px(BaseApplication.getContext()))
            params.marginStart = 0
            tabLayout.getTabAt(index)?.customView?.layoutParams = params
            tabLayout.getTabAt(index)?.tag = mITabView
        }
        (tabLayout.getTabAt(0)?.tag as? ITabView)?.selected()
    }
}
