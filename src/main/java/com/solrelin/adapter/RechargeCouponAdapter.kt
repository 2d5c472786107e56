/*
 * Binds coupon rows and marks the single chosen coupon with a check image, by comparing each row's
 * layout position with a stored selectedPosition.
 */
package com.solrelin.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.Coupon

class RechargeCouponAdapter(private val context: Context, layoutResId: Int, list: List<Coupon>?, private var selectedPosition: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, list) {

    /**
     * Only stores the new value. Rows redraw their check mark only after the caller triggers a
     * rebind, for example with notifyDataSetChanged.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        bindCoupon(helper, item as Coupon)
    }

    /**
     * 绑定优惠券item视图
     */
    protected fun bindCoupon(helper: BaseViewHolder?, item: Coupon?) {
        helper?.itemView?.findViewById<TextView>(R.id.tvCouponPrice)?.text = item?.money
        helper?.itemView?.findViewById<TextView>(R.id.tvGivenMonth)?.text = item?.desc
        helper?.itemView?.findViewById<TextView>(R.id.tvDeadline)?.text = item?.deadline
        // Exactly the row whose layoutPosition equals selectedPosition shows the mark. A value
        // such as -1 matches no row, so every check is hidden. helper!! throws if helper is null.
        if (selectedPosition == helper!!.layoutPosition) {
            helper.itemView.findViewById<ImageView>(R.id.ivSelect).setVisibility(View.VISIBLE)
        } else {
            helper.itemView.findViewById<ImageView>(R.id.ivSelect).setVisibility(View.GONE)

        }
    }
}
