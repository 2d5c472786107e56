/*
 * Binds check-in day cells: a cell whose position is below checkedCount gets one background and
 * the rest get another, only position 6 shows the box icon, and days and gold come from the item.
 * setCheckedCount only stores the count, so cells that are already bound keep their old background
 * until they are bound again.
 */
package com.solrelin.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.response.CheckInDay

class CheckGiftAdapter(i: Int, datas: List<CheckInDay>?) : BaseQuickAdapter<CheckInDay, BaseViewHolder>(i, datas) {
    private var checkedCount = 0

    override fun convert(helper: BaseViewHolder, item: CheckInDay) {
        bindDay(helper, item)
    }

    fun setCheckedCount(count: Int) {
        checkedCount = count
    }

    protected fun bindDay(helper: BaseViewHolder, item: CheckInDay) {
        val mBackground = helper.getView<LinearLayout>(R.id.root) as LinearLayout
        // Example: with checkedCount 3, positions 0, 1 and 2 get bg_e_o_n and position 3 onward
        // gets bg_e_c6e_n.
        mBackground.background = mContext.resources.getDrawable(if (helper.layoutPosition < checkedCount) com.solrelin.R.drawable.bg_e_o_n else com.solrelin.R.drawable.bg_e_c6e_n)
        // Position 6 is the seventh cell. The others use INVISIBLE, so every cell keeps the same
        // layout.
        if (helper.layoutPosition == 6) {
            helper.getView<ImageView>(com.solrelin.R.id.iv_box).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(com.solrelin.R.id.iv_box).visibility = View.INVISIBLE
        }
        helper.setText(com.solrelin.R.id.tv_day, item.days)
        helper.setText(com.solrelin.R.id.tv_num, item.gold)
    }
}
