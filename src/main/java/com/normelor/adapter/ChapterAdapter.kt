/*
 * Binds each chapter row of a quick-adapter list, showing the chapter name, highlighted when it
 * matches the chapter id given to the adapter, and a lock icon.
 */
package com.normelor.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.response.ChapterListBean

class ChapterAdapter(layoutResId: Int, data: List<ChapterListBean>, private val currentChapterId:Int) : BaseQuickAdapter<ChapterListBean, BaseViewHolder>(layoutResId,data) {

    override fun convert(helper: BaseViewHolder, item: ChapterListBean?) {
        bindChapter(helper, item)

    }

    protected fun bindChapter(helper: BaseViewHolder, bean: ChapterListBean?)
    {

        helper.run {
            //标题
            getView<TextView>(R.id.tv_chaptername).run {
                setText(bean?.name)
                // A null bean gives a null chapter_id, which never equals currentChapterId, so
                // that row gets the default colour.
                setTextColor(mContext.resources.getColor(if (bean?.chapter_id == currentChapterId) R.color.c_ff8932 else R.color.c_666))
            }
            //是否加锁：0-否，1-是
            getView<ImageView>(R.id.iv_lock).run {
                // Any value other than 1, or a null bean, hides the icon with GONE, so it takes no
                // layout space.
                visibility = if (bean?.locked == 1) View.VISIBLE else View.GONE
            }

        }
    }
}
