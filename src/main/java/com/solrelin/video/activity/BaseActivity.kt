/*
 * Fixes the activity setup order: window setup runs before super.onCreate and setContentView, then
 * subclasses initialise fragments, listeners and data in that order. It also offers a helper that
 * turns the status bar transparent using InsetsListener, and a lazy per-id cache of view lookups.
 */
package com.solrelin.video.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before setContentView so subclasses can call window.requestFeature, which fails
        // once content is set.
        initWindow()
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initFragments()
        initListeners()
        initData()
    }

    abstract fun getLayoutId(): Int

    abstract fun initFragments()

    abstract fun initListeners()

    abstract fun initData()

    open fun initWindow() {
    }

    protected fun makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.apply {
                decorView.run {
                    setOnApplyWindowInsetsListener(InsetsListener)
                    ViewCompat.requestApplyInsets(this)
                }
                statusBarColor = ContextCompat.getColor(
                    this@BaseActivity,
                    android.R.color.transparent
                )
            }
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null still counts as a miss, so an id not found yet is looked up again on later
        // calls.
        val view = viewCache!![id]
        if (view == null) {
            val needOtherView = findViewById<View>(id)
            viewCache!![id] = needOtherView
            return needOtherView
        }
        return view
    }
}
