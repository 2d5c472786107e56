/*
 * Serves fixed fragments to a ViewPager, pairing each fragment by index with the title at the same
 * position. Both arrays need at least getCount() entries.
 */
package com.solrelin.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabLayoutViewPager(fragmentManager: FragmentManager, private val fragments: Array<Fragment>, private val title: Array<String>) : FragmentPagerAdapter(fragmentManager) {

    // Return the number of views available.
    override fun getCount(): Int {
        return fragments.size
    }

    override// Generate title based on item position
    fun getPageTitle(position: Int): CharSequence? {
        return title[position]
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Position is ignored: title[0] is always overwritten in the caller's own array, then
     * notifyDataSetChanged makes the tabs read the titles again.
     */
    fun updateFirstTitle(position: Int, msg: String) {
        this.title[0] = msg
        notifyDataSetChanged()
    }
}
