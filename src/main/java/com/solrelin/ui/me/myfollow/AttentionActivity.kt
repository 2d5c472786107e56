/*
 * Hosts a single MyFollowFragment below a title bar. The title comes from the "title" extra and
 * falls back to "我的关注". The "user_id" extra, or an empty string when it is absent, is passed to
 * the fragment, which uses it to choose which follow list to load.
 */
package com.solrelin.ui.me.myfollow

import android.os.Bundle
import android.widget.TextView

import com.solrelin.R
import com.solrelin.base.BaseActivity

class AttentionActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_attention
    }

    override fun initData(savedInstanceState: Bundle?) {
        val title = intent.getStringExtra("title") ?: "我的关注"
        findViewById<TextView>(R.id.tv_title).text = title
        // The fragment fills R.id.flRoot in this activity's layout.
        supportFragmentManager.beginTransaction().add(R.id.flRoot, MyFollowFragment.newInstance(intent.getStringExtra("user_id") ?: "")).commit()
    }

    override fun detach() {
    }

    override fun showError(message: String?, type: String?) {
    }
}
