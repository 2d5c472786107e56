/*
 * RecyclerView adapter that inflates one data-binding layout for every row and binds each element
 * of an ObservableArrayList to it. A callback registered at construction turns each list change
 * into the matching notify call, so callers edit the list rather than notifying themselves.
 * Binding sets the item and the click listener as binding variables, then flushes the bindings.
 */
package com.solrelin.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BaseBindingAdapter<T>(context: Context, private val layoutId: Int, private var items: ObservableArrayList<T>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater
    /**
     * Contravariant, so a listener written for a supertype of T is accepted.
     */
    private var itemListener: ItemClickListener<in T>? = null
    private var bindCallback: BindingItemChildListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    init {
        this.inflater = LayoutInflater.from(context)
        // Called from init so changes to the list after construction reach the RecyclerView;
        // calling registerListChangeCallback again adds a second callback and doubles every
        // notification.
        registerListChangeCallback()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds as long as holders come from createBindingViewHolder.
        bindViewHolder(holder as BaseBindingViewHolder<out ViewDataBinding>, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createBindingViewHolder(parent, viewType)
    }

    protected fun registerListChangeCallback() {
        items.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
            override fun onChanged(contributorViewModels: ObservableList<T>) {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(
                contributorViewModels: ObservableList<T>,
                positionStart: Int,
                itemCount: Int
            ) {
                notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeInserted(
                contributorViewModels: ObservableList<T>,
                positionStart: Int,
                itemCount: Int
            ) {
                notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeMoved(
                contributorViewModels: ObservableList<T>,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {
                notifyItemMoved(fromPosition, toPosition)
            }

            override fun onItemRangeRemoved(
                contributorViewModels: ObservableList<T>,
                positionStart: Int,
                itemCount: Int
            ) {
                // When a removal leaves the list empty, e.g. removing all 3 rows, a full refresh
                // is used instead of a ranged removal.
                if (contributorViewModels.isEmpty()) {
                    notifyDataSetChanged()
                } else {
                    notifyItemRangeRemoved(positionStart, itemCount)
                }
            }
        })
    }

    open fun createBindingViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, parent, false)
        return BaseBindingViewHolder(binding)
    }

    fun setItemListener(itemListener: ItemClickListener<in T>?) {
        // No notify is sent, so only rows bound after this call receive the new listener.
        this.itemListener = itemListener
    }

    open fun bindViewHolder(holder: BaseBindingViewHolder<out ViewDataBinding>, position: Int) {
        val item = items[position]
        // 16 and 18 are the generated binding variable ids for the item and its callback
        holder.binding.setVariable(16, item)
        holder.binding.setVariable(18, itemListener)
        // Applies the variables now instead of on the next frame, so the row has its final content
        // before RecyclerView measures it.
        holder.binding.executePendingBindings()

        //CallBack
        bindCallback?.onItemChildClick(
            holder, position,
            getItemViewType(position)
        )
    }

}
