/*
 * A BaseActivity that only supplies the activity_test layout; its detach, error and data hooks do
 * nothing.
 */
package com.solrelin

import android.os.Bundle
import com.solrelin.base.BaseActivity

class TestActivity : BaseActivity() {
    override fun detach() {
    }

    override fun getLayoutId(): Int = R.layout.activity_test

    override fun showError(type: String?, msg: String?) {

    }

    override fun initData(savedInstanceState: Bundle?) {

    }
}
