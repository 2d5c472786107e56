/*
 * Binds customer-service message rows whose item view is a SwipeMenuLayout with two action
 * buttons. Row taps go through the base adapter's child-click mechanism registered on cl_item. The
 * unsolved and solved buttons close the swipe menu and report a position to listeners set through
 * the two setters. Both listeners are optional, and a button does nothing until its listener is
 * set.
 */
package com.solrelin.adapter

import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.swipemenulib.SwipeMenuLayout
import com.solrelin.data.entity.response.MessageListBean

class NotiAdapter(layoutId:Int,notiList:MutableList<MessageListBean>?): BaseQuickAdapter<MessageListBean,BaseViewHolder>(layoutId,notiList) {
    private var unSolveListener: UnSolveListener? = null
    private var solvedListener: SolvedListener? = null
    override fun convert(holder: BaseViewHolder, item: MessageListBean) {
        bindItem(holder,item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: MessageListBean) {
        // The title is a fixed string and is not taken from the item.
        helper.setText(R.id.tv_msgtitle, "星河客服")
        helper.setText(R.id.tv_subtitle, item.content)
        helper.setText(R.id.tv_msgtime, item.time)
        helper.addOnClickListener(R.id.cl_item)
        helper.getView<Button>(R.id.btnUnSolve).setOnClickListener {
            if (unSolveListener != null) {
                (helper.itemView as SwipeMenuLayout).quickClose()
                // The reported index is layoutPosition minus one; for example, the row at layout
                // position 3 is reported as 2.
                unSolveListener?.onUnSolve(helper.layoutPosition - 1)
            }
        }
        helper.getView<Button>(R.id.btnSolved).setOnClickListener {
            if (solvedListener != null) {
                (helper.itemView as SwipeMenuLayout).quickClose()
                solvedListener?.onSolved(helper.layoutPosition - 1)
            }
        }

    }


    fun setUnSolveListener(l: UnSolveListener) {
        this.unSolveListener = l
    }

    fun setSolvedListener(l: SolvedListener) {
        this.solvedListener = l
    }

    interface SolvedListener {
        fun onSolved(position: Int)
    }

    interface UnSolveListener {
        fun onUnSolve(position: Int)
    }
}
