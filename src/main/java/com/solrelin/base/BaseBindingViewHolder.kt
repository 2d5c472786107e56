/*
 * Holds the data binding of a RecyclerView row, rooted at its view.
 */
package com.solrelin.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BaseBindingViewHolder<T : ViewDataBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)
