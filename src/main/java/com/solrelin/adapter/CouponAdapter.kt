/*
 * Shows a list of coupons in a RecyclerView, with the constructor's mode deciding both the look
 * and the behaviour of every row. onCreateViewHolder applies the mode's styling once per inflated
 * view. onBindViewHolder fills the six text fields from the coupon at that position and, outside
 * mode 0, makes the row open the coupon detail page.
 */
package com.solrelin.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.data.entity.Coupon
import com.solrelin.ui.me.coupon.CouponDetailActivity

/**
 * This class gives mode no setter, so every holder is inflated and bound under the same mode.
 */
class CouponAdapter(val context: Context, private val coupons: List<Coupon>, private var mode: Int) : RecyclerView.Adapter<CouponAdapter.Holder>() {


    override fun onBindViewHolder(holder: Holder, position: Int) {

        // The position always falls within coupons, because getItemCount reports that list's size.
        val coupon = coupons[position]

        holder.itemView.findViewById<TextView>(R.id.tvCouponName).text = coupon.name
        holder.itemView.findViewById<TextView>(R.id.tvCouponDeadline).text = coupon.deadline
        holder.itemView.findViewById<TextView>(R.id.tvCouponType).text = coupon.type
        holder.itemView.findViewById<TextView>(R.id.tvCouponStatus).text = coupon.status
        holder.itemView.findViewById<TextView>(R.id.tvCouponLimit).text = coupon.desc
        holder.itemView.findViewById<TextView>(R.id.tvMoney).text = coupon.money

        // Only coupons outside mode 0 open the detail page
        if (mode != 0) {
            holder.itemView.setOnClickListener {
                context.startActivity(Intent(context, CouponDetailActivity::class.java))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_coupon_list, parent, false)
        // Mode 0 greys the coupon out; other modes hide the status label
        if (mode == 0) {
            // In mode 0 the status label keeps its colour and stays visible, while the five other
            // texts turn grey.
            view.findViewById<TextView>(R.id.tvCouponName).setTextColor(context.resources.getColor(R.color.colorCCC))
            view.findViewById<TextView>(R.id.tvCouponDeadline).setTextColor(context.resources.getColor(R.color.colorCCC))
            view.findViewById<TextView>(R.id.tvCouponType).setTextColor(context.resources.getColor(R.color.colorCCC))
            view.findViewById<TextView>(R.id.tvCouponLimit).setTextColor(context.resources.getColor(R.color.colorCCC))
            view.findViewById<TextView>(R.id.tvMoney).setTextColor(context.resources.getColor(R.color.colorCCC))
        } else {
            view.findViewById<TextView>(R.id.tvCouponStatus).visibility = View.GONE
        }

        return Holder(view)


    }

    override fun getItemCount(): Int {
        return coupons.size
    }

    inner class Holder(itemViiew: View) : RecyclerView.ViewHolder(itemViiew)
}
