/*
 * Click handler that clears the coupon choice: it sets the adapter position to -1, redraws the
 * list, and switches the ivSelected indicator to its selected image.
 */
package com.solrelin.ui.dialog

import android.view.View
import android.widget.ImageView
import com.solrelin.R
import com.solrelin.adapter.RechargeCouponAdapter

internal class CouponClearListener(private val mAdapter: RechargeCouponAdapter, private val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        mAdapter.setSelectedPosition(-1)
        mAdapter.notifyDataSetChanged()
        (view.findViewById(R.id.ivSelected) as ImageView).setImageResource(R.mipmap.ic_dialog_select_red)
    }
}
