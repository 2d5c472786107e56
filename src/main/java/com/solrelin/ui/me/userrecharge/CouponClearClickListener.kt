/*
 * Clears the coupon choice: it sets the adapter's selected position to -1, redraws the whole list,
 * then sets the dialog's ivSelected icon to ic_dialog_select_red.
 */
package com.solrelin.ui.me.userrecharge

import android.view.View
import android.widget.ImageView

import com.solrelin.R
import com.solrelin.adapter.RechargeCouponAdapter

internal class CouponClearClickListener(
    private val couponAdapter: RechargeCouponAdapter,
    private val itemView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        couponAdapter.setSelectedPosition(-1)
        couponAdapter.notifyDataSetChanged()
        itemView.findViewById<ImageView>(R.id.ivSelected).setImageResource(R.mipmap.ic_dialog_select_red)
    }

}
