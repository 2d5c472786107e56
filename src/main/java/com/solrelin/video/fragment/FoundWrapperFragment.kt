package com.solrelin.video.fragment

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.b.a
import com.google.android.material.tabs.TabLayout
import com.solrelin.common.adapter.TabLayoutViewPager
import com.solrelin.common.base.BaseFragment
import com.solrelin.common.bean.SimpleTabBean
import com.solrelin.common.bean.TabBean
import com.solrelin.common.service.ServiceFactory
import com.solrelin.common.util.FeatureAndData
import com.solrelin.widgets.stickyhorlayout.InterceptViewPager
import com.solrelin.common.widget.tablayout.ITabView
import com.solrelin.common.widget.tablayout.TabLayoutVariety
import com.solrelin.common.widget.tablayout.TextTabView
import com.solrelin.video.R

/**
 * Hosts two pages, "发现" and "关注", in a ViewPager tied to one TabLayout.
 */
class FoundWrapperFragment : BaseFragment() {


    override fun getLayoutResId() = R.layout.vieo_fragment_found_wrapper

    override fun initListener() {

    }

    override fun initData() {
    }

    override fun initView(view: View) {
        initTabs()
        requireView().findViewById<ImageView>(R.id.ivSearch).setOnClickListener(SearchClickListener)
    }//搜索事件监听器

    /**
     * A singleton holds no fragment reference, so it cannot outlive or leak the view.
     */
    object SearchClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            a.a().a("/app/searchActivity").navigation()
        }
    }

    //设置tagLayout
    private fun initTabs() {
        // Fragments and titles must match by index. The attention fragment is asserted non-null
        // and throws if the service returns null.
        val fragments = arrayOf<Fragment>(
            VideoFoundFragment(),
            ServiceFactory.instance.getAPPService().newAttentionFragment()!!
        )
        val titles = arrayOf("发现", "关注")

        with(requireView().findViewById<InterceptViewPager>(R.id.vpFound)) {
            adapter = TabLayoutViewPager(childFragmentManager, fragments, titles)
            // With only two pages, both stay alive once created.
            offscreenPageLimit = 2
            requireView().findViewById<TabLayout>(R.id.tabFound).setupWithViewPager(this)

        }
        TabLayoutVariety(
            requireView().findViewById<TabLayout>(R.id.tabFound),
            listOf(SimpleTabBean("发现", 1),SimpleTabBean("关注", 2))
        )
        //点击事件用于上报用户点击发现、关注的兴趣
        requireView().findViewById<TabLayout>(R.id.tabFound).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a tag report nothing. Otherwise the tag must be an ITabView whose
                // view tag is a TabBean, or the casts throw.
                if (tab.tag!=null){
                    val bean = ((tab.tag as ITabView).getTabView().tag as TabBean)
                    postFoundFeature(bean)
                }
            }

        })
    }

    private fun postFoundFeature(bean: TabBean) {
        if (bean.setting_type == 1)
            ServiceFactory.instance.getAPPService().postFeature(FeatureAndData.F_FOUND_ATTENTION, 0, "")
        else
            ServiceFactory.instance.getAPPService().postFeature(FeatureAndData.F_FOUND_ATTENTION, 0, "")
    }

    /**
     * -1 means no tab has been picked through selectTab yet.
     */
    private var selectedTab = -1
    fun selectTab(index: Int) {
        val tabFound = view?.findViewById<TabLayout>(R.id.tabFound)
        // Only the first accepted call takes effect. An index outside 0..1 or a missing view
        // leaves selectedTab at -1, so a later call can still succeed.
        if (selectedTab == -1) {
            if (index >= 0 && index < 2) {
                if (tabFound != null) {
                    (tabFound.getTabAt(index)?.tag as TextTabView).selected()
                    selectedTab = index
                }
            }
        }
    }
}
