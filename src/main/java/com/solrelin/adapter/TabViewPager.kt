/*
 * Serves a fixed array of fragments to a ViewPager through FragmentPagerAdapter, with position
 * indexing the array directly and the count being its length.
 */
package com.solrelin.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabViewPager(fragmentManager: FragmentManager, private val fragments: Array<Fragment>) :
    FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
