/*
 * Pages a fixed list of fragments, one per tab. Each tab's title comes from the title list at the
 * same position, so that list must be at least as long as the fragment list.
 */
package com.solrelin.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.solrelin.base.BaseFragment

class DownloadManagerAdapter(private val list: List<BaseFragment>, private val title: List<String>, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return list[position]

    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return title[position]
    }

}
