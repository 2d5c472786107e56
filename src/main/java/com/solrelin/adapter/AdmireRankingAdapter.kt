/*
 * Binds AdmireRankingBean rows with the avatar, nickname and total gold, plus a rank label and a
 * medal icon for the first three rows. The rank comes from layoutPosition, not from any field of
 * the bean, so rows must arrive already in ranking order.
 */
package com.solrelin.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.AdmireRankingBean
import de.hdodenhof.circleimageview.CircleImageView

class AdmireRankingAdapter(layoutResId: Int, data: MutableList<AdmireRankingBean>?) : BaseQuickAdapter<AdmireRankingBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: AdmireRankingBean) {
        bindAdmireRanking(helper, item)
    }

    protected fun bindAdmireRanking(helper: BaseViewHolder, item: AdmireRankingBean) {
        GlideUtil.loadAvatar(mContext,item.avatar,helper.getView<View>(R.id.ivAvatar) as ImageView)
        helper.setText(R.id.tvNickName,item.nick_name)
        helper.setText(R.id.tv_admire_num, "总打赏：" + item.gold + "金币")
        //添加点击事件，点击头像进入用户中心并传递用户id
        val listener = UserCenterClickListener(helper, item)
        // A new listener replaces the previous one on each bind, so a recycled avatar opens the
        // current item's user.
        helper.itemView.findViewById<CircleImageView>(R.id.ivAvatar).setOnClickListener(listener)
        // layoutPosition is zero-based, so the first row reads NO.1 and the fourth reads NO.4.
        helper.getView<TextView>(R.id.tv_ranking).text = "NO." + (helper.layoutPosition + 1)
        val img_ranking = helper.getView<ImageView>(R.id.iv_ranking)
        // The icon is reset to VISIBLE first because rows from index 3 on hide it and may be
        // recycled into a top-three slot.
        img_ranking.visibility = View.VISIBLE
        if (helper.layoutPosition === 0) {
            img_ranking.setBackgroundResource(R.drawable.icon_admire_one)
        } else if (helper.layoutPosition === 1) {
            img_ranking.setBackgroundResource(R.drawable.icon_admire_two)
        } else if (helper.layoutPosition === 2) {
            img_ranking.setBackgroundResource(R.drawable.icon_admire_three)
        } else {
            img_ranking.visibility = View.GONE
        }
    }
}
