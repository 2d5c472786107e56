/*
 * Builds the find tab: loadData registers with EventBus, requests the tab list and builds the tab
 * bar and pager from tabs whose setting_type is in a fixed set, showing only a home tab when the
 * request fails or is unsuccessful. It also wires the history and search clicks and fetches a
 * search hint whose key goes to the search screen. Filtering records selectedIndex, the first page
 * shown, and recommendIndex, which decides whether a ToTopEvent is relayed.
 */
package com.solrelin.ui.find

import android.content.Intent
import android.util.TypedValue
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.solrelin.R
import com.solrelin.base.BaseFragment
import com.solrelin.base.CommonUtils
import com.solrelin.common.adapter.TabLayoutViewPager
import com.solrelin.common.bean.TabBean
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.widget.tablayout.ITabView
import com.solrelin.common.widget.tablayout.TabLayoutVariety
import com.solrelin.data.entity.ToTopEvent
import com.solrelin.data.entity.response.SearchHint
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.collect.history.HistoryActivity
import com.solrelin.ui.find.recommend.RecommendFragment
import com.solrelin.ui.search.SearchActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger
import kotlinx.android.synthetic.main.fragment_tab_find.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FindTabFragment : BaseFragment() {


    override fun loadData() {
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this)
        getTabAndPage()
        // Sets the click listeners right away, so history and search respond before the tab
        // request returns; getTabAndPage sets them again after building tabs.
        tryLoadData()
        getSearchKey()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: ToTopEvent) {
        when (event.status) {
            3 -> {
                // Status 3 is relayed as status 4 only while the recommend page is showing; other
                // statuses are ignored.
                if (viewpager.currentItem == recommendIndex) {
                    EventBus.getDefault().post(ToTopEvent(4))
                }
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy() }

    override fun detach() {
    }

    override fun showError(msg: String?, errorCode: String?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_find
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var selectedIndex: Int = 0
    private var recommendIndex: Int = 0
    /**
     * Tabs with other setting_type values are dropped; a 106 tab sets recommendIndex.
     */
    private val settingTypes = setOf(102, 103, 104, 105, 106, 107, 108)

    private fun getTabAndPage() {
        // An unsuccessful response reaches the success callback and is handled via isSuccess.
        CommonUtils.subscribeBaseResponse(RetrofitApi.instance.getApiService().getHomeTab(), {
            if (it.isSuccess) {
                // The token keeps the List<TabBean> element type that erasure would lose.
                val tabList = Gson2Json.instance.fromJsonList<TabBean>(it.data, TabListTypeToken().type)
                val showTabs = filterVisibleTabs(tabList)
                TabLayoutVariety(tab_mainpage, viewpager, childFragmentManager, showTabs)
                tryLoadData()
                // Set after TabLayoutVariety builds the pager, since the index refers to its
                // pages.
                viewpager.currentItem = selectedIndex
            } else {
                setupHomeTab()
            }
        }, {
            CommonUtils.showToast(requireActivity(), it)
            setupHomeTab()
        })

        tab_mainpage.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                try {
                    // Untagged tabs are skipped; a tag chain that is not ITabView then TabBean
                    // throws ClassCastException, caught and printed here.
                    if (tab.tag == null) return
                    val bean = ((tab.tag as ITabView).getTabView().tag as TabBean)
                    requestTabPage(bean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * Only reports a statistics event built from the tab id and a fixed "0".
     */
    private fun requestTabPage(bean: TabBean) {
        CommonUtils.reportSpmEvent(
                CommonUtils.buildStatisticsId(FeatureAndData.F_PAGE_REQUEST,
                        bean.id, "0"))
    }


    /**
     * Example: types 101, 106, 103 with the 103 tab selected keep [106, 103], giving
     * recommendIndex 0 and selectedIndex 1.
     */
    private fun filterVisibleTabs(tabs: List<TabBean>): List<TabBean> {
        val result = mutableListOf<TabBean>()
        // Indexes count only the kept tabs. When several tabs are selected or have type
        // 106, the last one wins; if none match, the earlier value stays.
        tabs.forEach {
            if (settingTypes.contains(it.setting_type)) {
                result.add(it)
                if (it.selected == 1) {
                    selectedIndex = result.lastIndex
                }
                if (it.setting_type == 106) {
                    recommendIndex = result.lastIndex
                }
            }
        }
        return result
    }

    /**
     * Keeps its initial value until getSearchKey succeeds; sent to SearchActivity as the "key"
     * extra.
     */
    private var searchKey = ""

    private fun tryLoadData() {
        ivRecentlySearch.setOnClickListener {
            startActivity(Intent(activity!!, HistoryActivity::class.java))
        }

        vInputBg.setOnClickListener {
            AnalyticsTracker.trackSearchInPage()
            val intent = Intent(mContext, SearchActivity::class.java)
            intent.putExtra("key", searchKey)
            startActivity(intent)
        }
    }

    private fun getSearchKey() {
        CommonUtils.subscribeBaseResponse(RetrofitApi.instance.getApiService().getSearchKey(), {
            searchKey = Gson2Json.instance.fromJson(it.data, SearchHint::class.java).key
            tvSearchHint.text = searchKey
        }, {
            // Failure only logs, so searchKey and the hint keep their previous values.
            Logger.logError(it)
        })
    }

    /**
     * 标签加载失败时只显示首页
     */
    private fun setupHomeTab() {
        // One new RecommendFragment page, wired to the tabs through setupWithViewPager; the custom
        // view is set only after that call creates tab 0.
        val titles = arrayOf("首页")
        val fos = arrayOf(RecommendFragment.create() as Fragment)
        viewpager.adapter = TabLayoutViewPager(childFragmentManager, fos, titles)
        viewpager.offscreenPageLimit = 1
        tab_mainpage.setupWithViewPager(viewpager)
        tab_mainpage.getTabAt(0)?.setCustomView(R.layout.item_tab)
        tab_mainpage.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tvTab)?.text = "首页"
        tab_mainpage.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tvTab)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0f)
        tab_mainpage.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tvTab)?.setTextColor(resources.getColor(R.color.textcolorinyellowbg))
        tab_mainpage.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tvTab)?.paint?.isFakeBoldText = true
    }

    companion object {
        fun newInstance() = FindTabFragment()
    }
}
