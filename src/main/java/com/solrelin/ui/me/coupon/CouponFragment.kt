/*
 * Shows one tab's coupons in a RecyclerView. newInstance stores the coupon type in the arguments
 * under "type" and loadData reads it back. initAdapter then gives CouponAdapter a fixed two-item
 * coupon list plus that type, and attaches the adapter and a vertical LinearLayoutManager to
 * rvCoupon.
 */
package com.solrelin.ui.me.coupon

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.solrelin.R
import com.solrelin.adapter.CouponAdapter
import com.solrelin.base.BaseFragment
import com.solrelin.data.entity.Coupon
import kotlinx.android.synthetic.main.fragment_coupon.*

class CouponFragment : BaseFragment() {
    private val layoutId: Int = R.layout.fragment_coupon
    override fun getLayoutId(): Int = layoutId
    private var couponType = 1
    private lateinit var adapter: CouponAdapter

    override fun loadData() {
        // arguments!! throws if the fragment was built without arguments, as newInstance always
        // sets them; a bundle without "type" falls back to 1.
        couponType = arguments!!.getInt("type", 1)
        initAdapter()

    }

    // The same two hard-coded coupons are built for every type, so only couponType tells the
    // adapter which tab it serves.
    private fun initAdapter() {
        adapter = CouponAdapter(
            activity!!,
            listOf(
                Coupon(
                    "￥ 10",
                    "满50元可用",
                    "有效期到2020.06.21",
                    "优惠券名称",
                    "满减劵","已过期"
                ),
                Coupon(
                    "￥ 40",
                    "满20元可用",
                    "有效期到2020.06.21",
                    "优惠券名称",
                    "满减劵","已过期"
                )
            ),
            couponType
        )
        rvCoupon.adapter = adapter
        rvCoupon.layoutManager = LinearLayoutManager(activity!!)
    }

    companion object {
        /**
         * Passing the type through the arguments bundle lets it survive the system re-creating the
         * fragment, which a constructor parameter would not.
         */
        fun newInstance(type: Int): CouponFragment {
            val fragment = CouponFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun detach() {
    }

    override fun showError(errorMsg: String?, errorCode: String?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
