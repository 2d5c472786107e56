/*
 * Sets up a coupon detail screen: getLayoutId supplies its layout and initData writes a fixed
 * title into tv_title, while the error and detach callbacks do nothing.
 */
package com.solrelin.ui.me.coupon

import android.os.Bundle
import android.widget.TextView
import com.solrelin.R
import com.solrelin.base.BaseActivity

class CouponDetailActivity:BaseActivity() {

    override fun getLayoutId(): Int {
       return  R.layout.activity_coupon_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        val title=  findViewById<TextView>(R.id.tv_title)
        title.setText("优惠卷详情")
    }
    override fun showError(errorMsg: String?, errorCode: String?) {
    }

    override fun detach() {
    }
}
