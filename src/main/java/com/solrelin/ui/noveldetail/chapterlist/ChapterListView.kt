/*
 * Lets the chapter presenter hand a loaded chapter list to its screen.
 */
package com.solrelin.ui.noveldetail.chapterlist

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.ChapterListBean

interface ChapterListView : BaseView {
    fun showChapters(data:List<ChapterListBean>)
}
