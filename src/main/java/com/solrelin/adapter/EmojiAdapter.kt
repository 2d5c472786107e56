package com.solrelin.adapter

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import sj.keyboard.data.a

class EmojiAdapter(layoutResId: Int, list: MutableList<a>?) : BaseQuickAdapter<a, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: a) {
        Glide.with(mContext).load(Uri.parse(item.iconUri.replace("assets://", "file:///android_asset/"))).into(helper.getView<ImageView>(R.id.iv_emoji))
    }
}
