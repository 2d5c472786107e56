/*
 * Binds each fan of an author to a row showing nickname, profile text and avatar.
 */
package com.solrelin.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.response.AuthorFansBean

class FansListAdapter(layoutResId: Int, list: MutableList<AuthorFansBean>?) : BaseQuickAdapter<AuthorFansBean, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: AuthorFansBean) {
        helper.setText(R.id.tv_title, item.nick_name)
        helper.setText(R.id.tv_info, item.profile)
        // base_default_face fills the view while the avatar loads, so a recycled row does not keep
        // showing the previous fan's picture.
        Glide.with(mContext).load(item.avatar).apply(RequestOptions().placeholder(R.drawable.base_default_face)).into(helper.getView<View>(R.id.iv_image) as ImageView)
    }
}
