/*
 * Declares the callback that receives a decoded FreeResponse, extending BaseView.
 */
package com.solrelin.ui.free

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.FreeResponse

interface FreeListView : BaseView {
    fun showFreeList(response: FreeResponse)
}
