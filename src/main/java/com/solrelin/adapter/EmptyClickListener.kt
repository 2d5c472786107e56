/*
 * A shared click listener whose onClick does nothing.
 */
package com.solrelin.adapter

import android.view.View

/**
 * 空点击监听
 */
object EmptyClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
    }
}
