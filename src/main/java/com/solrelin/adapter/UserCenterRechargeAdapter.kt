package com.solrelin.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.b_2
import com.solrelin.R
import com.solrelin.data.entity.response.RechargeListBean
import com.solrelin.util.TextStyleUtil

/**
 * 会员中心-列表适配器
 */

class UserCenterRechargeAdapter : BaseQuickAdapter<RechargeListBean, BaseViewHolder>{

    constructor(layoutResId: Int, data: MutableList<RechargeListBean>) : super(layoutResId, data)

    override fun convert(helper: BaseViewHolder, item: RechargeListBean) {
        bindItem(helper, item)
    }


    protected fun bindItem(helper: BaseViewHolder, item: RechargeListBean) {
        helper.setText(R.id.tv_coin, item.title)
        if(item.selected == 1){
            val clRoot: ConstraintLayout =helper.convertView.findViewById(com.umeng.R.id.root)
            clRoot.setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.bg_recharge_select))
        }
        if(b_2.b(item.tag_img)){
            val view = helper.getView<ImageView>(R.id.iv_tag)
            Glide.with(mContext).load(item.tag_img).into(view)
        }
        val tv_equity: TextView = helper.getView(R.id.tv_equity)
        TextStyleUtil.highlightSegments(tv_equity, item.content)


    }

}
