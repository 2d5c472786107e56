/*
 * Adapts an ObservableArrayList to a RecyclerView where every row inflates the same data-binding
 * layout. A change callback registered at construction turns each list change into the matching
 * RecyclerView notification, so callers edit the list instead of notifying the adapter. On bind,
 * the item and the click listener are set as binding variables. Each row's width is forced to a
 * share of the screen width, computed from the item count on the first bind.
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

import com.solrelin.MediaApplication
import com.solrelin.common.util.ScreenUtils

open class BaseBindingFiveAdapter<T>(context: Context, private val layoutId: Int, private var items: ObservableArrayList<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater
    private var itemListener: ItemClickListener<in T>? = null
    private var itemWidth: Int = 0
    private var bindCallback: BindingItemChildListener? = null

    init {
        observeItems()
        inflater = LayoutInflater.from(context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because holders come from createBindingViewHolder; a subclass that
        // overrides it must keep returning a BaseBindingViewHolder.
        bindViewHolder(holder as BaseBindingViewHolder<out ViewDataBinding>, position)
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createBindingViewHolder(group, viewType)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Called once from init; the callback keeps the adapter's notifications in step with the list
     * for the adapter's whole lifetime.
     */
    protected fun observeItems() {
        items.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
            override fun onChanged(contributorViewModels: ObservableList<T>) {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(contributorViewModels: ObservableList<T>, positionStart: Int, itemCount: Int) {
                notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeInserted(contributorViewModels: ObservableList<T>, positionStart: Int, itemCount: Int) {
                notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeMoved(contributorViewModels: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                notifyItemMoved(fromPosition, toPosition)
            }

            override fun onItemRangeRemoved(contributorViewModels: ObservableList<T>, positionStart: Int, itemCount: Int) {
                // When a removal leaves the list empty, a full refresh is issued instead of a
                // range removal.
                if (contributorViewModels.isEmpty()) {
                    notifyDataSetChanged()
                } else {
                    notifyItemRangeRemoved(positionStart, itemCount)
                }
            }
        })
    }

    open fun createBindingViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder<ViewDataBinding> {
        // viewType is ignored, so every holder inflates layoutId; the view is not attached to
        // parent because RecyclerView adds it itself.
        return BaseBindingViewHolder(DataBindingUtil.inflate(inflater, layoutId, parent, false))
    }

    fun setItemListener(listener: ItemClickListener<in T>?) {
        itemListener = listener
    }

    open fun bindViewHolder(holder: BaseBindingViewHolder<out ViewDataBinding>, position: Int) {
        val item = items[position]
        // data binding variable ids of the item and of its listener
        holder.binding.setVariable(16, item)
        val itemView = holder.itemView
        val layoutParams = itemView.layoutParams
        // itemWidth is computed lazily on the first bind and then reused for every later row.
        if (itemWidth == 0)
            computeItemWidth()
        layoutParams.width = itemWidth
        itemView.layoutParams = layoutParams
        holder.binding.setVariable(18, itemListener)
        // Forces the binding to apply now, so the row shows the new item before it is laid out and
        // before the child callback runs.
        holder.binding.executePendingBindings()
        bindCallback?.onItemChildClick(holder, position, getItemViewType(position))

    }

    /**
     * Up to five items share the screen width equally; six or more use width / 5.5, so five and a
     * half rows fit on screen. Example: width 1080 with 3 items gives 360; with 8 items, 1080 /
     * 5.5 = 196.36, truncated to 196. An empty list leaves itemWidth at 0.
     */
    private fun computeItemWidth() {
        if (items.isEmpty().not()) {
            if (items.size < 6){
                itemWidth = ScreenUtils.getScreenWidth(MediaApplication.getInstance()!!.applicationContext)/ items.size
            }else{
                itemWidth = (ScreenUtils.getScreenWidth(MediaApplication.getInstance()!!.applicationContext) / 5.5).toInt()
            }
        }
    }
}
