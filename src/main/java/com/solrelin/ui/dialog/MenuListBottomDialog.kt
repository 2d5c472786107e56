/*
 * A bottom sheet that lists a movie's chapters, marks the current one and lets the user jump to
 * another chapter or flip the list order. The constructor's chapter list is shared by the adapter,
 * the click handler and the sort toggle, so they all read the same order. A tap opens either the
 * local or the online player activity, depending on the local flag, and then closes the activity
 * that hosts the dialog.
 */
package com.solrelin.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solrelin.R
import com.solrelin.adapter.PlayRollChapterAdapter
import com.solrelin.data.entity.response.ChapterListBean
import com.solrelin.ui.play.playroll.PlayRollActivity
import com.solrelin.ui.play.playroll.PlayRollLocalActivity
import com.solrelin.util.ChapterSorter
import com.solrelin.widgets.DividerLineItemDecoration
import kotlinx.android.synthetic.main.pop_playmenulist.*

class MenuListBottomDialog(mContext: Context,
                           mList: List<ChapterListBean>,
                           private val movieId: Int,
                           private val currentChapter: Int, private val local: Boolean = false) : BottomSheetDialog(mContext) {
    private val context: Context = mContext
    private val chapters: List<ChapterListBean> = mList
    // Starts true, so the first tap on the sort label switches to descending and the second
    // switches back.
    private var ascending = true

    fun isLocal(): Boolean = local

    override fun onStart() {
        super.onStart()
        val dialogWindow = window
        val lp = dialogWindow?.attributes
        // Setting both sizes to MATCH_PARENT and writing the attributes back makes the sheet's
        // window fill the screen, not just wrap its content.
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialogWindow?.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutInflater.from(context).inflate(R.layout.pop_playmenulist, null))
        // Bounds are set by hand because setCompoundDrawables draws with the drawable's existing
        // bounds, and a drawable with no bounds would not show.
        val mSortDrawable = context.resources.getDrawable(R.drawable.icon_sort)
        mSortDrawable.setBounds(0, 0, mSortDrawable.minimumWidth, mSortDrawable.minimumHeight)
        
        val mReverseDrawable = context.resources.getDrawable(R.drawable.icon_reverse)
        mReverseDrawable.setBounds(0, 0, mReverseDrawable.minimumWidth, mReverseDrawable.minimumHeight)
        recyclerview.layoutManager = LinearLayoutManager(context)
        recyclerview.addItemDecoration(DividerLineItemDecoration(context, RecyclerView.VERTICAL, 1, true))
        val adapter = PlayRollChapterAdapter(R.layout.item_chapter, chapters, currentChapter)
        recyclerview.adapter = adapter
        // Position indexes the current chapters order, so after a sort the tapped row still maps
        // to the right chapter_id.
        adapter.setOnItemClickListener { adapter1, view, position ->

            val intentc : Intent
            if(isLocal()){
                 intentc = Intent(context, PlayRollLocalActivity::class.java)
                intentc.putExtra("chapter_id", chapters[position].chapter_id)
                intentc.putExtra("movie_id", movieId)
                intentc.putExtra("is_local", isLocal())
         }else{
         intentc = Intent(context,PlayRollActivity::class.java)
                intentc.putExtra("chapter_id", chapters[position].chapter_id)
                intentc.putExtra("movie_id",movieId)
                intentc.putExtra("is_local",isLocal())
         }
            context.startActivity(intentc)
            (context as Activity).finish()
        }
        tv_sort!!.setOnClickListener {
            ascending = !ascending
            tv_sort.text = if(ascending)"正序" else "倒序"
            tv_sort.setCompoundDrawables(null, null, if(ascending)mSortDrawable else mReverseDrawable, null)
            // The adapter holds this same list and is only told to redraw, so the new order
            // appears only if the sort reorders that list itself.
            ChapterSorter.sortByField(chapters, "getSortrank", ascending)
            adapter.notifyDataSetChanged()

        }
    }

}
