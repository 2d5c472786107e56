/*
 * Holds a novel's chapter data and builds its chapter list as plain rows in a LinearLayout. The
 * constructor only stores values. The static bindChapters does all the view work and needs no
 * instance: it inflates one row per chapter, and a tap on a row starts the reading activity by
 * class name.
 */
package com.solrelin.ui.noveldetail.detail

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.solrelin.R
import com.solrelin.data.entity.response.ChapterListBean

/**
 * 小说章节列表：type 为章节总数，chapterIndex 为上次阅读的章节 id
 */
class NovelChapterAdapter(
    @JvmField val context: Context,
    @JvmField val chapterList: List<ChapterListBean>,
    @JvmField val movieId: Int,
    @JvmField val type: Int,
    readChapter: Int = 0
) {
    /**
     * Copied from readChapter, so it is 0 when no last-read chapter is passed.
     */
    @JvmField
    val chapterIndex = readChapter

    companion object {
        /**
         * 每章一行，点击打开阅读页
         */
        @JvmStatic
        fun bindChapters(layout: LinearLayout, chapterList: List<ChapterListBean>?, context: Context?, movieId: Int, chapterIndex: Int, type: Int) {
            // Views are cleared before the null check, so rebinding never duplicates rows, and a
            // null list or context leaves the layout empty.
            layout.removeAllViews()
            if (chapterList == null || context == null) return
            for (chapter in chapterList) {
                val item = LayoutInflater.from(context).inflate(R.layout.item_novelchapter, layout, false)
                item.findViewById<TextView>(R.id.tv_chaptername).text = chapter.name
                // The lock icon shows only when locked is exactly 1; any other value hides it.
                item.findViewById<View>(R.id.iv_lock).visibility = if (chapter.locked == 1) View.VISIBLE else View.GONE
                // A row is marked selected only when its chapter_id equals the chapterIndex
                // argument.
                item.isSelected = chapter.chapter_id == chapterIndex
                item.setOnClickListener {
                    val intent = Intent().setClassName(context, "com.solrelin.ui.reading.BookReadingActivity")
                    intent.putExtra("chapter_id", chapter.chapter_id)
                    intent.putExtra("novel_id", movieId)
                    // The "size" extra carries the type argument, not a list size.
                    intent.putExtra("size", type)
                    context.startActivity(intent)
                }
                layout.addView(item)
            }
        }
    }
}
