/*
 * Draws one chapter chip. The chip whose chapter_id equals currentChapterId gets the highlighted
 * background, and paid chapters show a black diamond there. Other chips get the plain background,
 * and paid ones show a yellow diamond. currentChapterId is a public var, so after changing it the
 * rows must be rebound before the highlight moves. Both background and drawable are set on every
 * bind, so recycled chips never keep the old state.
 */
package com.solrelin.adapter

import android.content.Context
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.response.ChapterListBean

class VideoDetailChapterAdapter (private val context: Context, layoutResId: Int, list: List<ChapterListBean>,
var currentChapterId:Int)
    : BaseQuickAdapter<ChapterListBean, BaseViewHolder>(layoutResId,list) {
    override fun convert(helper: BaseViewHolder, item: ChapterListBean?) {
        // A null item throws here through !!.
        bindItem(helper,item!!)
    }

    protected fun bindItem(
        helper:BaseViewHolder,
        item:ChapterListBean
    ){
        if(item.chapter_id!=currentChapterId){
            helper.itemView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.bg_5_aaa))
        }else{
            helper.itemView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.bg_5_fd420))
        }
        //是否收费 1收费，其它不收费
        //当前章节点击后变色（所以当前章节的icon是黑色钻石,其它皆是黄色钻石）
        if(item.locked==1){
            if(item.chapter_id==currentChapterId){
                helper.itemView.findViewById<TextView>(R.id.tvTitle).setCompoundDrawablesWithIntrinsicBounds(null,null
                    ,context.resources.getDrawable(R.drawable.icon_diamond_black),null)
            }else{
                helper.itemView.findViewById<TextView>(R.id.tvTitle).setCompoundDrawablesWithIntrinsicBounds(null,null
                    ,context.resources.getDrawable(R.drawable.icon_diamond_yellow),null)
            }

        }else{
            // Clears any diamond left on a recycled row that was a paid chapter.
            helper.itemView.findViewById<TextView>(R.id.tvTitle).setCompoundDrawablesWithIntrinsicBounds(null,null
                ,null,null)//不收费，只是普通文字
        }
        // The sortrank number, not the list position, is shown as the chapter label.
        helper?.setText(R.id.tvChapter,
            "${item.sortrank}"+"")

        // Setting the text leaves the compound drawable chosen above in place.
        helper?.setText(R.id.tvTitle,item.name)

    }


}
