/*
 * Adapter for numeric items, where convert truncates each Number to an Int and passes it to
 * bindPosition, which currently binds nothing.
 */
package com.solrelin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TestAdapter protected constructor() : BaseQuickAdapter<Any, BaseViewHolder>(0) {

    public override fun convert(holder: BaseViewHolder, item: Any) {
        bindPosition(holder, (item as Number).toInt())
    }

    protected fun bindPosition(helper: BaseViewHolder, position: Int) {
    }
}
