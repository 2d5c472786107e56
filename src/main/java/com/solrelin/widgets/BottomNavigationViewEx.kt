/*
 * Extends the Material bottom navigation view with accessors for one item: the item view comes
 * from the internal menu view, its icon from a depth-first search, and its two labels from the
 * Material library's view IDs.
 */
package com.solrelin.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * 底部导航：可取到第 index 个条目的 View、图标与文字
 */
class BottomNavigationViewEx @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = com.google.android.material.R.attr.bottomNavigationStyle) :
        BottomNavigationView(context, attrs, defStyleAttr) {

    /**
     * The menu view is taken as the first child of BottomNavigationView; the cast throws if child
     * 0 is anything else.
     */
    private val menuView: BottomNavigationMenuView
        get() = getChildAt(0) as BottomNavigationMenuView

    fun getBottomNavigationItemView(index: Int): View = menuView.getChildAt(index)

    fun getIconAt(index: Int): ImageView = findImageView(getBottomNavigationItemView(index))!!

    fun getLargeLabelAt(index: Int): TextView =
            getBottomNavigationItemView(index).findViewById(com.google.android.material.R.id.navigation_bar_item_large_label_view)

    fun getSmallLabelAt(index: Int): TextView =
            getBottomNavigationItemView(index).findViewById(com.google.android.material.R.id.navigation_bar_item_small_label_view)

    /**
     * Returns the first ImageView met in depth-first, child-order search, or null; getIconAt turns
     * a null into an exception.
     */
    private fun findImageView(view: View): ImageView? {
        if (view is ImageView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findImageView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
