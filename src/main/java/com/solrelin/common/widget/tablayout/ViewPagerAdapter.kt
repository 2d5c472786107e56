/*
 * Pager adapter over a fixed, prebuilt fragment list, with each page title read from the TabBean
 * at the same index. The page count comes from fragments alone, so title needs at least as many
 * entries as fragments, or getPageTitle throws for the extra pages. setPrimaryItem only delegates
 * to the superclass.
 */
package com.solrelin.common.widget.tablayout

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.solrelin.common.bean.TabBean

class ViewPagerAdapter(fragmentManager: FragmentManager, private val fragments: List<Fragment>, private val title: List<TabBean>) : FragmentPagerAdapter(fragmentManager)  {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return title[position].name
    }


    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Pages are kept; nothing is destroyed here.
    }
}
