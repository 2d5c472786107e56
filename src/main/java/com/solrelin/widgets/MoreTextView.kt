/*
 * Pages through long text by scrolling: a page is as many whole lines as fit in the padded height,
 * and showPage scrolls to the top of the page's first line and reports the page. setCallback
 * defers the first page until after layout, since line data and height are missing before then.
 */
package com.solrelin.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 分页显示的长文本：一页显示控件高度能放下的行数，点击翻到下一页（最后一页后回到第一页），翻页时回调当前页 / 总页数
 */
class MoreTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
        AppCompatTextView(context, attrs, defStyleAttr) {

    interface ExpandCallback {
        fun onPageChanged(currentPage: Int, pageCount: Int)
    }

    private var callback: ExpandCallback? = null
    private var currentPage = 1

    init {
        setOnClickListener { showPage(if (currentPage < pageCount()) currentPage + 1 else 1) }
    }

    fun setCallback(callback: ExpandCallback?) {
        this.callback = callback
        post { showPage(1) }
    }

    /**
     * E.g. height 200, padding 10 and 10, line height 45: 180 / 45 = 4 lines per page; never less
     * than 1.
     */
    private fun linesPerPage(): Int = maxOf(1, (height - paddingTop - paddingBottom) / maxOf(1, lineHeight))

    private fun pageCount(): Int {
        val lines = layout?.lineCount ?: return 0
        // Ceiling division: 10 lines at 4 per page gives 3 pages; 0 before layout exists.
        return (lines + linesPerPage() - 1) / linesPerPage()
    }

    private fun showPage(page: Int) {
        currentPage = page
        val textLayout = layout ?: return
        val firstLine = (page - 1) * linesPerPage()
        scrollTo(0, if (firstLine < textLayout.lineCount) textLayout.getLineTop(firstLine) else 0)
        callback?.onPageChanged(currentPage, pageCount())
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        currentPage = 1
        scrollTo(0, 0)
    }
}
