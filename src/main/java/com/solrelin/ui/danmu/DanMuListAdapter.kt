/*
 * Binds each DanMuList group as a title row above a nested vertical RecyclerView of its bullet
 * entries.
 */
package com.solrelin.ui.danmu

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.DanMuList

/**
 * Describe : 弹幕列表适配器
 */
class DanMuListAdapter(context: Activity, layoutResId: Int, list: MutableList<DanMuList>) :
        BaseQuickAdapter<DanMuList,BaseViewHolder>(layoutResId, list) {

    private val activity: Activity = context

    /**
     * Each bind creates a fresh LinearLayoutManager and DanMuListItemAdapter, so a recycled row
     * never keeps another group's entries; item!! throws if a null item is bound.
     */
    override fun convert(helper: BaseViewHolder?, item: DanMuList?) {
        helper?.itemView?.findViewById<TextView>(R.id.tvTitle)?.text = item?.name
        val layoutManager = LinearLayoutManager(activity)
        helper?.itemView?.findViewById<RecyclerView>(R.id.rvDanMuItem)?.layoutManager =
                layoutManager
        helper?.itemView?.findViewById<RecyclerView>(R.id.rvDanMuItem)?.adapter =
                DanMuListItemAdapter(activity,
                        R.layout.item_danmu_list,
                        item!!.bullet)
    }
}
