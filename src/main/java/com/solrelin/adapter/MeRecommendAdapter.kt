/*
 * Supplies a vlayout grid section of shortcut tiles, each holding an icon and a title. An item
 * whose yy2c is "-1" becomes a fixed offline-cache tile that opens DownloadManagerActivity. Every
 * other item loads its own image and name. When tapped, it is routed through PushRouter and a
 * statistics event is reported. The layout helper sets the grid to four columns.
 */
package com.solrelin.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.solrelin.R
import com.solrelin.base.CommonUtils
import com.solrelin.base.PushRouter
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.dp2px
import com.solrelin.data.entity.MeItem
import com.solrelin.ui.download.DownloadManagerActivity
import android.view.View

class MeRecommendAdapter(
    private var items: List<MeItem>,
    var context: Context
) : DelegateAdapter.Adapter<MeRecommendAdapter.RecommendHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_me_recommend, parent, false)
        return RecommendHolder(view)
    }

    override fun onBindViewHolder(holder: RecommendHolder, position: Int) {
        val item = items[position]
        // "-1" marks the download entry; its icon and title "离线缓存" come from local resources, and
        // its img and name are ignored.
        if (item.yy2c == "-1") {
            val ivCover = holder.itemView.findViewById<ImageView>(R.id.ivCover)
            ivCover.setImageResource(R.mipmap.ic_me_download_item)
            val tvTitle = holder.itemView.findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = "离线缓存"
            holder.itemView.setOnClickListener {
                context.startActivity(Intent(context, DownloadManagerActivity::class.java))
            }
        } else {
            // ic_me_request is passed as the fallback drawable for this image load.
            GlideUtil.loadWithCache(context, item.img, holder.itemView.findViewById(R.id.ivCover), R.mipmap.ic_me_request)
            val tvTitle = holder.itemView.findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = item.name
            // The tap first hands yy2c to PushRouter. It then builds an id from F_ME_MORE and the
            // item id, with an empty third part, and reports it.
            holder.itemView.setOnClickListener {
                PushRouter.handlePush(context = context, yy2c = item.yy2c)
                val spm = CommonUtils.buildStatisticsId(FeatureAndData.F_ME_MORE, item.id, "")
                CommonUtils.reportSpmEvent(spm)
            }
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Four columns, with the horizontal gap converted from 38dp to pixels for the current
        // display; auto-expand is switched off.
        val layoutHelper = GridLayoutHelper(4)
        layoutHelper.setHGap(dp2px(38f, context))
        layoutHelper.setAutoExpand(false)
        return layoutHelper
    }

    override fun getItemCount() = items.size

    /**
     * The holder keeps no view references, so onBindViewHolder looks up ivCover and tvTitle with
     * findViewById on every bind.
     */
    class RecommendHolder(private var view: View) : RecyclerView.ViewHolder(view)
}
