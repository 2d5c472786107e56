/*
 * Lists cached downloads and doubles as a multi-select editor. Each MovieCache's selected field
 * works as a three-state marker: -1 hides the checkbox overlay, 0 shows it unchecked and 1 shows
 * it checked. setEditMode switches every item between -1 and 0 and turns row taps into toggles.
 * Outside edit mode, a tap reports id, name and type through itemClickListener. setAllSelected
 * writes 1 or 0 to every item and leaves editMode unchanged.
 */
package com.solrelin.adapter

import android.content.Context
import android.widget.ImageView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.isNullOrEmpty
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.ui.download.MovieCache

class MovieDownloadAdapter(
    private val context: Context,
    layoutId: Int,
    private val list: MutableList<MovieCache>
) : BaseQuickAdapter<MovieCache, BaseViewHolder>(
    layoutId,
    list
) {

    /**
     * Read at click time to choose between toggling selection and calling itemClickListener; only
     * setEditMode changes it.
     */
    private var editMode = false

    var itemClickListener: ((id: Int, name: String, type: Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: MovieCache) {
        bindItem(holder, item as MovieCache)
    }

    protected fun bindItem(helper: BaseViewHolder, cache: MovieCache) {
        val iv_download_cover = helper.getView<ImageView>(R.id.iv_download_cover)
        GlideUtil.loadWithRoundCorners(context,cache.cover,iv_download_cover,5f)
        helper.setText(R.id.tv_download_title, cache.name)
        helper.setText(R.id.tvCacheSize, cache.cacheSize)
        helper.setText(R.id.tvDownloadedCount, "已缓存${cache.cacheNum}话")
        // Type 4 items get the watching wording and every other type gets the reading wording,
        // both when no progress is stored and when it is.
        if (cache.readingIndex.isNullOrEmpty()){ //未观看进度
            if (cache.type==4){
                helper.setText(R.id.tvReadingProgress, "未观看")
            }else{
                helper.setText(R.id.tvReadingProgress, "未阅读")
            }
        }else{
            if (cache.type==4){
                helper.setText(R.id.tvReadingProgress, "观看到 ${cache.readingIndex ?: ""}")
            }else{
                helper.setText(R.id.tvReadingProgress, "阅读到 ${cache.readingIndex ?: ""}")
            }
        }

        val tv_selectbg: ImageView = helper.getView(R.id.ivCoverEditBg)
        val iv_selected: ImageView = helper.getView(R.id.ivCoverEdit)
        // The overlay background and check icon are shown or hidden together, and the icon only
        // matters when selected is 0 or 1.
        if (cache.selected == -1) {
            tv_selectbg.isVisible = false
            iv_selected.isVisible = false
        } else {
            tv_selectbg.isVisible = true
            iv_selected.isVisible = true
            if (cache.selected == 0) {
                iv_selected.setImageResource(R.mipmap.ic_download_manager_unselected)
            } else {
                iv_selected.setImageResource(R.mipmap.selected)
            }
        }
        helper.itemView.setOnClickListener {
            if (editMode) {
                // Any value other than 0 becomes 0, so only an exact 0 turns into 1.
                if (cache.selected == 0) {
                    cache.selected = 1
                } else {
                    cache.selected = 0
                }
                // adapterPosition is read when the click happens, so the redraw targets the row's
                // current position even if rows moved after binding.
                notifyItemChanged(helper.adapterPosition)
            } else {
                itemClickListener?.invoke(cache.id, cache.name,cache.type)
            }
        }
    }

    fun setEditMode(enabled: Boolean) {
        editMode = enabled
        // Entering edit mode clears every item to unchecked (0), and leaving it marks all as -1 so
        // the overlays disappear.
        list.forEach { it.selected = if (enabled) 0 else -1 }
        notifyDataSetChanged()
    }

    fun setAllSelected(allSelected: Boolean) {
        list.forEach { it.selected = if (allSelected) 1 else 0 }
        notifyDataSetChanged()
    }
}
