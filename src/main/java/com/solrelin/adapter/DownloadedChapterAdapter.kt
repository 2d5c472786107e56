/*
 * Binds each downloaded chapter to a row with its name, a reading-state label and, unless mode is
 * 2, the size of the file at path/id.
 */
package com.solrelin.adapter

import com.solrelin.util.SystemUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.ui.download.DownloadedChapter
import java.io.File

class DownloadedChapterAdapter(private val path: String, layoutResId: Int, data: MutableList<DownloadedChapter>?, private val mode: Int) : BaseQuickAdapter<DownloadedChapter, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder?, item: DownloadedChapter?) {
        holder?.setText(R.id.tvTitle, item?.name)
        // Only isReading == 1 empties the label; any other value, or a null item, shows the fixed
        // text.
        holder?.setText(R.id.tvReadingState, if (item != null && item.isReading == 1) "" else "未观看")
        val file = File("$path/${item?.id}")
        val fileSize = holder!!.getView<TextView>(R.id.tvFileSize)
        // mode is fixed for the adapter's life, so no row ever needs the size view made visible
        // again.
        if (mode == 2) fileSize.visibility = View.GONE
        else holder.setText(R.id.tvFileSize, SystemUtils.getFileSize(file))
    }
}
