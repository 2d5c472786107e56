/*
 * Serves pages from the fragments array and tab titles from the parallel title array; setTitle
 * edits one title and refreshes the pager.
 */
package com.solrelin.common.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabLayoutViewPager(
        fragmentManager: FragmentManager,
        var fragments: Array<Fragment>,
        private val title: Array<String>
) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * The title array must be at least as long as fragments, since getCount reads only fragments.
     */
    override fun getPageTitle(position: Int): CharSequence = title[position]

    override fun setPrimaryItem(container: ViewGroup, position: Int, any: Any) {
        super.setPrimaryItem(container, position, any)
    }

    fun setTitle(position: Int, msg: String) {
        // Writes into the caller's own array, which the adapter holds by reference.
        title[position] = msg
        notifyDataSetChanged()
    }
}
