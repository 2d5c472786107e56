/*
 * Binds TypeBean items into rows that show the type name and a banner image, which GlideUtil loads
 * with rounded corners and base_default_corner as placeholder.
 */
package com.solrelin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.TypeBean

class TypeAdapter(layoutResId: Int, data: List<Any>?) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {

    public override fun convert(holder: BaseViewHolder, item: Any) {
        // Items that are not TypeBean make this cast throw ClassCastException.
        bindItem(holder, item as TypeBean)
    }

    protected fun bindItem(helper: BaseViewHolder, item: TypeBean) {
        helper.setText(R.id.tv_typename,item.name)
        GlideUtil.loadWithCorners(mContext,item.banner,helper.getView(R.id.iv_typepic),R.drawable.base_default_corner)
    }
}
