/*
 * Click handler that opens UserCenterActivity for the ranking entry it was built with, passing
 * user_id as a string extra and starting it from the row view's context.
 */
package com.solrelin.adapter

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.data.entity.response.AdmireRankingBean
import com.solrelin.ui.me.personinfo.UserCenterActivity

internal class UserCenterClickListener(private val holder: BaseViewHolder, private val bean: AdmireRankingBean) : View.OnClickListener{
    override fun onClick(view: View) {
        var intent = Intent(holder.itemView.getContext(), UserCenterActivity::class.java)
        intent.putExtra("user_id", bean.user_id.toString())
        holder.itemView.getContext().startActivity(intent)
    }

}
