/*
 * Abstract base for download fragments that keeps edit-mode and select-all flags, the selected
 * MovieCache list, and a cache of views found by ID in the fragment's root view. Subclasses supply
 * data loading and selection callbacks. onDestroyView empties the cache, so later lookups search
 * the new view.
 */
package com.solrelin.ui.download

import android.view.View
import com.solrelin.base.BaseFragment
import java.util.HashMap

abstract class DownloadFragment : BaseFragment() {

    @JvmField
    protected var selectedItems: MutableList<MovieCache>? = null
    private var editMode = true
    private var selectAll = false
    private var viewCache: HashMap<Int, View?>? = null

    abstract fun initData()
    abstract fun getSelectedIds(): List<Int>
    abstract fun onSelectionChanged(ids: List<Int>)
    abstract fun onEditModeChanged(isEditMode: Boolean)

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    fun isEditMode(): Boolean = editMode

    fun setSelectAll(selectAll: Boolean) {
        this.selectAll = selectAll
    }

    fun tryLoadData(): Boolean = selectAll

    fun setSelectedItems(selectedItems: MutableList<MovieCache>?) {
        this.selectedItems = selectedItems
    }

    fun getSelectedItems(): MutableList<MovieCache>? = selectedItems
    fun clearViewCache() {
        viewCache?.clear()
    }

    fun getViewById(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var view = viewCache?.get(i)
        // A cached null counts as a miss, so an ID that was not found is searched again on every
        // call.
        if (null == view) {
            // Before the view exists or after it is destroyed, this returns null and caches
            // nothing.
            val view2 = this.view ?: return null
            view = view2.findViewById<View?>(i)
            viewCache?.put(i, view)
            return view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
