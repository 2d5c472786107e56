/*
 * Lists a novel's chapters, lets the user flip their order and opens the reader at a tapped
 * chapter. Intent extras supply the novel id, the current chapter and the completion status. Once
 * the list is set up, the presenter is attached and asked for chapters. showChapters merges each
 * result into the chapters list, which both the adapter and the click handler index.
 */
package com.solrelin.ui.noveldetail.chapterlist

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.data.entity.response.ChapterListBean
import com.solrelin.ui.reading.BookReadingActivity
import com.normelor.adapter.ChapterAdapter
import kotlinx.android.synthetic.main.activity_chapter_list.*

class ChapterListActivity:BaseActivity(),ChapterListView {

    private var presenter:ChapterListPresenter?=null
    private var chapterAdapter: ChapterAdapter?=null
    private var novelId = 0
    // Passed to the adapter when it is created; 0 when the extra is missing.
    private var chapterId = 0
    // 1 selects the finished label in the chapter count; any other value selects the ongoing one.
    private var status = 0
    // Current display order; it decides how new batches are merged and which sort icon is shown.
    private var sortAscending= true

    private var chapters=ArrayList<ChapterListBean>()

    override fun initData(savedInstanceState: Bundle?) {
        tv_title.text=intent?.getStringExtra("name")
        novelId = intent?.getIntExtra("id",0)?:0
        chapterId = intent?.getIntExtra("chapter_id",0)?:0
        status = intent?.getIntExtra("status",0)?:0
        iv_back.setOnClickListener {
            finish()
        }
        initChapterList()
        loadChapters()
    }

    private fun initChapterList(){
        iv_sort.setOnClickListener {
            sortAscending=!sortAscending
            iv_sort.setImageResource(if(sortAscending) R.drawable.icon_sort else R.drawable.icon_reverse)
            // The shared list is reversed in place, so the adapter redraws it in the new order
            // without a reload.
            chapters.reverse()
            chapterAdapter?.notifyDataSetChanged()
        }
        chapterAdapter = ChapterAdapter(R.layout.item_novelchapter, arrayListOf(), chapterId)
        chapterAdapter?.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                val intent = Intent(mContext, BookReadingActivity::class.java)
                intent.putExtra("novel_id", novelId)
                intent.putExtra("chapter_id", chapters[position].chapter_id)
                // size is the number of chapters currently loaded.
                intent.putExtra("size", chapters.size)
                startActivity(intent)
            }
        rv_chapterlist.layoutManager= LinearLayoutManager(mContext)
        rv_chapterlist.adapter=chapterAdapter
    }

    private fun loadChapters(){
        presenter= ChapterListPresenter()
        presenter?.attach(this)
        presenter?.loadChapters(novelId)
    }

    override fun getLayoutId(): Int =R.layout.activity_chapter_list

    override fun showError(errorMsg: String?, toastMsg: String?) {
    }

    override fun detach() {
    }

    // For example, descending with [3,2,1] shown and a batch [4,5] gives [5,4,3,2,1]; ascending
    // with [1,2,3] gives [1,2,3,4,5].
    override fun showChapters(data:List<ChapterListBean>){
        // New data is added to the current list in display order, not swapped in.
        if (sortAscending) chapters.addAll(data) else chapters.addAll(0, data.asReversed())
        // Handing over the same chapters list keeps the adapter's rows and the click handler's
        // positions in step.
        chapterAdapter?.setNewData(chapters)
        tv_chapter_num.text = "${if (status == 1) {
            "已完结："
        } else {
            "未完结："
        }}共${chapters.size}章"
    }
}
