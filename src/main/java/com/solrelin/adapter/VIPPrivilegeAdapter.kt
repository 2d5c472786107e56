/*
 * Binds a VIP privilege icon and name, and forces every item to one shared width. With fewer than
 * five privileges the screen width is divided evenly among them. Otherwise each item gets the
 * screen width / 4.7, so a little over four show at once. The width is worked out on the first
 * bind and cached.
 */
package com.solrelin.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.ScreenUtils
import com.solrelin.ui.me.userrecharge.VIPPrivilege

/**
 * vip特权
 */
class VIPPrivilegeAdapter(private val layoutRes: Int, private val privileges: List<VIPPrivilege>) :
        BaseQuickAdapter<VIPPrivilege, BaseViewHolder>(layoutRes, privileges) {

    /**
     * 0 means not yet computed. It stays 0 if the list is empty, and 0 is then written as the
     * width.
     */
    private var itemWidth = 0//item宽度

    override fun convert(helper: BaseViewHolder?, item: VIPPrivilege?) {
        bindItem(helper, item)
    }

    protected fun bindItem(holder: BaseViewHolder?, privilege: VIPPrivilege?) {
        // 图片
        GlideUtil.loadCircleImage(holder!!.getView<View>(R.id.ivVIPPrivilegeItem) as ImageView, privilege!!.icon)
        holder.setText(R.id.tvVIPName, privilege.name)

        // 宽度
        val layoutParams = holder.itemView.layoutParams
        if (itemWidth == 0) {
            computeItemWidth() // 计算item宽度
        }

        layoutParams.width = itemWidth
        holder.itemView.layoutParams = layoutParams

    }

    /**
     * 计算item宽度
     */
    private fun computeItemWidth() {
        if (privileges.isNotEmpty()) {
            val context = MediaApplication.instance!!.applicationContext
            // On a 1080 px screen, 3 items get 360 each, and 6 items get (1080 / 4.7).toInt() =
            // 229.
            if (privileges.size < 5) {
                itemWidth = ScreenUtils.getScreenWidth(context) / privileges.size
            } else {
                itemWidth = (ScreenUtils.getScreenWidth(context) / 4.7).toInt()
            }
        }
    }

}
