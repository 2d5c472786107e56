/*
 * Item click callback; `in T` lets a supertype listener serve subtypes.
 */
package com.solrelin.base

import android.view.View

interface ItemClickListener<in T> {
    fun onItemClick8(view: View, item: T)
}
