/*
 * Hosts HistoryTabFragment in flContent and toggles an edit mode through LiveEventBus. Tapping
 * iv_opera hides it, shows tv_opera and posts 0 on "editMovie"; tapping tv_opera reverses that and
 * posts 1. An "editSuccess" value of 1 restores the non-edit icons, so whoever posts it can end
 * edit mode.
 */
package com.solrelin.ui.collect.history

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.common.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_history.*

class HistoryActivity : BaseActivity() {
    override fun setupBackButton() {
        super.setupBackButton()
        tv_title.text = "历史"
    }

    override fun getLayoutId(): Int = R.layout.activity_history

    override fun initData(bundle: Bundle?) {
        iv_opera.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction().add(R.id.flContent, HistoryTabFragment()).commit()
        setupListeners()
    }

    private fun setupListeners() {
        iv_opera.setOnClickListener {
            iv_opera.visibility = View.GONE
            tv_opera.visibility = View.VISIBLE
            LiveEventBus.get().with("editMovie").post(0)
        }
        tv_opera.setOnClickListener {
            iv_opera.visibility = View.VISIBLE
            tv_opera.visibility = View.GONE
            LiveEventBus.get().with("editMovie").post(1)
        }
        // The observer is tied to this activity's lifecycle, and any value other than 1 is
        // ignored.
        LiveEventBus.get().with("editSuccess", Int::class.java).observe(this, Observer {
            when (it) {
                1 -> {
                    iv_opera.visibility = View.VISIBLE
                    tv_opera.visibility = View.GONE
                }
            }
        })
    }

    override fun showError(message: String?, type: String?) {
    }

    override fun detach() {
    }
}
