/*
 * Callback for child-view clicks inside a data-bound list item.
 */
package com.solrelin.base

import androidx.databinding.ViewDataBinding

interface BindingItemChildListener {
    fun onItemChildClick(viewHolder: BaseBindingViewHolder<out ViewDataBinding>, position: Int, itemChildId: Int)
}
