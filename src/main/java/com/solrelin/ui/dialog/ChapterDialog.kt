/*
 * Shows a full-screen bottom sheet listing an album's chapters, built over the caller's list.
 * Tapping a chapter opens either the local or the online playback activity for that chapter and
 * movie, then closes the sheet. A sort toggle reorders the same list by its sort rank and
 * refreshes the adapter. The highlighted item can be set before or after the sheet is created.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solrelin.R
import com.solrelin.adapter.PlayRollChapterAdapter
import com.solrelin.data.entity.response.ChapterListBean
import com.solrelin.ui.play.playroll.PlayRollActivity
import com.solrelin.ui.play.playroll.PlayRollLocalActivity
import com.solrelin.util.ChapterSorter
import com.solrelin.widgets.DividerLineItemDecoration
import kotlinx.android.synthetic.main.pop_playmenulist.*

/**
 * 专辑目录列表
 */
class ChapterDialog(private val mContext: Context,
                    private val mList: List<ChapterListBean>,
                    private val movieId: Int,
                    val localMode:Boolean = false):BottomSheetDialog(mContext){

    // Late-initialized because it is built only in onCreate, while setSelectedPosition may run
    // earlier.
    lateinit var adapter: PlayRollChapterAdapter
    // Holds a selection set before onCreate, so it can be applied when the adapter is built.
    private var selectedPosition = 0
    // Starts true, so the first tap switches to false, shows "倒序" with the reverse icon and sorts
    // with false.
    private var sortReversed = true

    override fun onStart() {
        super.onStart()
        val p = window?.attributes
        // Applied after super.onStart so the window fills the screen in both directions.
        p?.height = WindowManager.LayoutParams.MATCH_PARENT
        p?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = p
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.pop_playmenulist, null))
        val sort_drawable = mContext.resources.getDrawable(R.drawable.icon_sort)
        // Bounds must be set by hand because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws nothing without them.
        sort_drawable.setBounds(0, 0, sort_drawable.minimumWidth, sort_drawable.minimumHeight)
        val switch_drawable = mContext.resources.getDrawable(R.drawable.icon_reverse)
        switch_drawable.setBounds(0, 0, switch_drawable.minimumWidth, switch_drawable.minimumHeight)

        //首先确定内容，确定内容后，填入
        recyclerview.layoutManager = LinearLayoutManager(mContext)
        recyclerview.addItemDecoration(DividerLineItemDecoration(mContext, 1, 1, true))
        adapter = PlayRollChapterAdapter(R.layout.item_chapter, mList)
        adapter.setSelectedChapterId(selectedPosition)
        recyclerview.adapter = adapter

        adapter.setOnItemClickListener { adapter, view, position ->
            val intent: Intent
            // Both branches put the same extras, and only the target activity differs by
            // localMode.
            if (localMode){
                intent = Intent(mContext,PlayRollLocalActivity::class.java)
                intent.putExtra("chapter_id", mList[position].chapter_id)
                intent.putExtra("movie_id", movieId)
                intent.putExtra("is_local", localMode)
            }else{
                intent = Intent(mContext,PlayRollActivity::class.java)
                intent.putExtra("chapter_id", mList[position].chapter_id)
                intent.putExtra("movie_id", movieId)
                intent.putExtra("is_local", localMode)
            }

            mContext.startActivity(intent)
            dismiss()
        }

        tv_sort.setOnClickListener {
            sortReversed = !sortReversed
            tv_sort.text = if (sortReversed) "正序"  else "倒序"
            tv_sort.setCompoundDrawables(null, null, if (sortReversed) sort_drawable else switch_drawable, null)
            // The sorted order is shown only by notifying the adapter, with no new list passed to
            // it.
            ChapterSorter.sortByField(mList, "getSortrank", sortReversed)
            adapter.notifyDataSetChanged()
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Guards against reading the lateinit adapter before onCreate, which would throw.
        if ( ::adapter.isInitialized) {
            adapter.setSelectedChapterId(position)
        }
    }
}
