/*
 * Movie tab of the collection list: gives the base collection list its collect type and an adapter
 * that uses the movie item layout and starts with an empty list.
 */
package com.solrelin.ui.collect

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.adapter.MovieCollectAdapter
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.ui.collect.collectlist.CollectListFragment

class MovieCollectFragment : CollectListFragment() {

    /**
     * Never changed here, so this fragment always reports type 0.
     */
    private var collectType: Int = 0


    override fun getCollectType(): Int {
        return collectType
    }

    override fun createAdapter(): BaseQuickAdapter<MovieBaseInfoBean, BaseViewHolder> {

        return MovieCollectAdapter(R.layout.item_collect_movie, mutableListOf())

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
