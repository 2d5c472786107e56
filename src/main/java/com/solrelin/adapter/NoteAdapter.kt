/*
 * Binds note rows with a delete-selection mode driven by a shared preference rather than adapter
 * state. When the stored "deletenotes" value is 1, the selection icon is shown and the look label
 * is hidden; otherwise the reverse. An isSelect value of 1 picks the selected icon.
 */
package com.solrelin.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.getSpValue
import com.solrelin.data.entity.response.NoteListResponse
import com.solrelin.util.DateUtils

class NoteAdapter (layoutId: Int, data: MutableList<NoteListResponse>?): BaseQuickAdapter<NoteListResponse, BaseViewHolder>(layoutId,data){
    override fun convert(holder: BaseViewHolder, item: NoteListResponse) {
        bindItem(holder,item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: NoteListResponse) {
        val iv_select: ImageView = helper.getView(R.id.iv_noteselect)
        val tv_look : TextView = helper.getView(R.id.tv_look)
        // The preference is read on every bind, so callers switch modes by writing the value and
        // refreshing the list. The default of 0 means normal mode.
        iv_select.isVisible = getSpValue(this.mContext,"deletenotes",0) as Int == 1
        if(item.isSelect == 1){
            iv_select.setImageResource(R.drawable.icon_selected)
        }else{
            iv_select.setImageResource(R.drawable.icon_unselect)
        }
        tv_look.isVisible = getSpValue(this.mContext,"deletenotes",0) as Int == 1 ==false

        helper.setText(R.id.tv_name,item.name)
        helper.setText(R.id.tv_datetime, DateUtils.toDateString(item.time))
    }
}
