/*
 * Hosts the collection screen's three tabs, each a nested fragment in a ViewPager fed by the child
 * fragment manager. loadData pairs the titles with the fragments by position and links the
 * TabLayout to the pager. It then replaces each tab with a custom text view and attaches a
 * listener that bolds the selected tab's text.
 */
package com.solrelin.ui.collect.collectlist

import android.util.TypedValue
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.solrelin.R
import com.solrelin.base.BaseFragment
import com.solrelin.common.adapter.TabLayoutViewPager
import com.solrelin.ui.collect.MovieCollectFragment
import com.solrelin.ui.collect.collectlist.collectalbum.CollectAlbumFragment
import kotlinx.android.synthetic.main.fragment_collectlist_tab.*

/**
 * 包含嵌套Fragment
 */
class CollectListTabFragment : BaseFragment() {

    // Values are positions in the titles and fragment arrays in loadData, so reordering either
    // array means changing these.
    enum class TAB(val value: Int) {
        MOVIE(0),
        VIDEO(1),
        ALBUM(2)
    }

    override fun showError(title: String?, message: String?) {
    }

    override fun detach() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_collectlist_tab


    override fun loadData() {
        val titles= arrayOf("图解","视频","专辑")
        val listFragment = arrayOf<Fragment>(MovieCollectFragment(), VideoCollectFragment(), CollectAlbumFragment.newInstance())

        viewpager.adapter =
            TabLayoutViewPager(childFragmentManager, listFragment, titles)

        // With three pages, a limit of three keeps every tab's fragment alive instead of
        // recreating it on swipe.
        viewpager.offscreenPageLimit = titles.size
        tabCollect.setupWithViewPager(viewpager)


        // setupWithViewPager rebuilds the tabs from the adapter, so custom views set earlier would
        // be lost. The first tab starts bold because it is selected on setup, and the listener is
        // added last, so it never saw that selection.
        tabCollect.getTabAt(TAB.MOVIE.value)?.setCustomView(R.layout.item_tab)
        tabCollect.getTabAt(TAB.MOVIE.value)?.customView?.findViewById<TextView>(R.id.tvTab)?.apply {
            text = "图解"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.toFloat())
            paint.isFakeBoldText = true
        }
        tabCollect.getTabAt(TAB.VIDEO.value)?.setCustomView(R.layout.item_tab)
        tabCollect.getTabAt(TAB.VIDEO.value)?.customView?.findViewById<TextView>(R.id.tvTab)?.apply {
            text = "视频"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.toFloat())
        }
        tabCollect.getTabAt(TAB.ALBUM.value)?.setCustomView(R.layout.item_tab)
        tabCollect.getTabAt(TAB.ALBUM.value)?.customView?.findViewById<TextView>(R.id.tvTab)?.apply {
            text = "专辑"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.toFloat())
        }
        //注意，不能在setupWithViewPager（）之前调用


        tabCollect.addOnTabSelectedListener(TabSelectionListener())
    }

    private class TabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
            tab?.customView?.findViewById<TextView>(R.id.tvTab)?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.toFloat())
                paint.isFakeBoldText = true
            }
        }

        /**
         * Only the bold flag is reset; the text size stays at the 14sp set in loadData.
         */
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.customView?.findViewById<TextView>(R.id.tvTab)?.apply {
                paint.isFakeBoldText = false
            }
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.customView?.findViewById<TextView>(R.id.tvTab)?.apply {
                paint.isFakeBoldText = true
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): CollectListTabFragment = CollectListTabFragment()
    }

}
