/*
 * Shows one emoticon image per row by loading the entity's icon URI with Glide.
 */
package com.solrelin.adapter

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import sj.keyboard.data.EmoticonEntity

class EmojiAdapter(layoutResId: Int, list: MutableList<EmoticonEntity>?) : BaseQuickAdapter<EmoticonEntity, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: EmoticonEntity) {
        Glide.with(mContext).load(Uri.parse(item.iconUri.replace("assets://", "file:///android_asset/"))).into(helper.getView<ImageView>(R.id.iv_emoji))
    }
}
