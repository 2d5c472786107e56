/*
 * Handles a tap on a coupon row: it stores the tapped position as the adapter's selection,
 * switches the dialog's ivSelected icon to ic_dialog_unselect_red, and redraws every row,
 * reversing what CouponClearClickListener sets.
 */
package com.solrelin.ui.me.userrecharge

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.solrelin.R
import com.solrelin.adapter.RechargeCouponAdapter

internal class CouponItemClickListener(
    private val couponAdapter: RechargeCouponAdapter,
    private val itemView: View
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        couponAdapter.setSelectedPosition(position)
        itemView.findViewById<ImageView>(R.id.ivSelected).setImageResource(R.mipmap.ic_dialog_unselect_red)
        couponAdapter.notifyDataSetChanged()
    }
}
