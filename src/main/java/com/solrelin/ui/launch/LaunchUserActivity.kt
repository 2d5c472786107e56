/*
 * Hosts the user guide: a four-page ViewPager2 shown under a transparent status bar.
 */
package com.solrelin.ui.launch

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.solrelin.R
import com.solrelin.base.BaseActivity
import kotlinx.android.synthetic.main.activity_launch_user.*

class LaunchUserActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_launch_user

    override fun detach() {
    }

    override fun showError(errorMsg: String?, method: String?) {
    }

    override fun initData(savedInstanceState: Bundle?) {

        // Clearing translucency and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the transparent
        // statusBarColor take effect. The layout flags let content extend beneath the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        // Only the list size matters here, because the adapter picks each page's image by
        // position.
        val adapter = LaunchUserAdapter(
                this,
                arrayListOf(1, 2, 3, 4)
        )

        vpGuide.adapter = adapter
        adapter.setViewPager(vpGuide)
    }
}
