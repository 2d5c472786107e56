/*
 * Builds the coupon tabs screen. It sets the header title, shows ivSearch with the
 * iv_coupon_question image, and wires the back button to finish. Three CouponFragments are paged
 * through a ViewPager linked to a TabLayout.
 */
package com.solrelin.ui.me.coupon

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.common.adapter.TabLayoutViewPager

class MyCouponActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_my_coupon
    }

    override fun initData(savedInstanceState: Bundle?) {
        val title = findViewById<TextView>(R.id.tv_title)
        title.setText("我的优惠券")
        val ivSearch = findViewById<ImageView>(R.id.ivSearch)
        ivSearch.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivSearch).setImageResource(R.mipmap.iv_coupon_question)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            this@MyCouponActivity.finish()
        }
        val titles = arrayOf("未使用", "已使用", "已过期")
        // The order must match titles, since page i shows fragments[i] under titles[i]; the tabs
        // therefore carry types 1, 2 and 0 in that order.
        val fragments = arrayOf<Fragment>(
            CouponFragment.newInstance(1),
            CouponFragment.newInstance(2),
            CouponFragment.newInstance(0)
        )
        // With offscreenPageLimit equal to the page count, all three fragments stay created while
        // paging. setupWithViewPager comes after the adapter is set, so the tabs are built from
        // that adapter.
        findViewById<ViewPager>(R.id.vpCoupon).apply {
            adapter = TabLayoutViewPager(supportFragmentManager, fragments, titles)
            //预加载数量
            offscreenPageLimit = titles.size
            this@MyCouponActivity.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(this)
        }
    }

    override fun showError(errorMsg: String?, errorCode: String?) {
    }

    override fun detach() {


    }

}
