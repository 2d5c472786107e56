/*
 * Item-click handler for the coupon list. It stores the tapped position in the adapter, switches
 * the ivSelected indicator to its unselected image, and redraws the list, undoing what
 * CouponClearListener does.
 */
package com.solrelin.ui.dialog

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solrelin.R
import com.solrelin.adapter.RechargeCouponAdapter

internal class CouponSelectListener(private val mAdapter: RechargeCouponAdapter, private val view: View) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view1: View?, position: Int) {
        // It uses the captured mAdapter rather than the adapter argument, and view1 is the row,
        // not the popup view holding ivSelected.
        mAdapter.setSelectedPosition(position)
        (view.findViewById(R.id.ivSelected) as ImageView).setImageResource(R.mipmap.ic_dialog_unselect_red)
        mAdapter.notifyDataSetChanged()

    }
}
