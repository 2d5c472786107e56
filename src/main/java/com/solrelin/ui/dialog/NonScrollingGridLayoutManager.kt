/*
 * Grid layout manager whose canScrollVertically always returns false, which turns off vertical
 * scrolling.
 */
package com.solrelin.ui.dialog

import androidx.recyclerview.widget.GridLayoutManager

class NonScrollingGridLayoutManager protected constructor() : GridLayoutManager(null,0){
    override fun canScrollVertically(): Boolean {
       return false
    }
}
