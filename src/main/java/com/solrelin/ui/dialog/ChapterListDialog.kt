/*
 * Bottom dialog that lists a movie's chapters in a grid and lets the user jump to one or flip
 * their order. onCreate inflates the layout, builds the grid and adapter over mList, and wires two
 * actions. Tapping a chapter launches PlayHorizontalActivity and finishes the host. Tapping the
 * sort label toggles ascending, re-sorts mList and refreshes the adapter. mContext must be an
 * Activity and mList must be non-empty.
 */
package com.solrelin.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.solrelin.R
import com.solrelin.data.entity.response.ChapterListBean
import com.solrelin.ui.play.playhorizontal.PlayHorizontalActivity
import com.solrelin.util.ChapterSorter
import com.solrelin.widgets.DiyLinearLayout
import com.solrelin.widgets.DiyRecyclerView
import com.solrelin.widgets.GridItemDecoration

/**
 * description ： 章节选择
 */

class ChapterListDialog(
        private val mContext: Context,
        private val movieId: Int,
        private val mList: List<ChapterListBean>,
        private val chapterType: Int,
        private var shareUrl: String?,
        private var isLocal: Boolean //是否为本地播放平台
) : SizedDialog(mContext, Gravity.BOTTOM, R.style.DialogAni, true, 1.0, 0f) {

    /**
     * Current order. Each tap on tv_sort flips it and sets the label text and icon to match.
     */
    private var ascending = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_hor_chapterlist, null)
        setContentView(contentView)

        findViewById<DiyLinearLayout>(R.id.ll).setOnDismissClick { this.dismiss() }

        //准备正序、倒序图标
        val mSortDrawable = mContext.resources.getDrawable(R.drawable.icon_sort)
        // Bounds are set by hand because setCompoundDrawables draws with the drawable's own
        // bounds, unlike the WithIntrinsicBounds variant.
        mSortDrawable.setBounds(0, 0, mSortDrawable.minimumWidth, mSortDrawable.minimumHeight)
        val mReverseDrawable = mContext.resources.getDrawable(R.drawable.icon_reverse)
        mReverseDrawable.setBounds(0, 0, mReverseDrawable.minimumWidth, mReverseDrawable.minimumHeight)

        // The column count depends only on the first chapter's name: 5 or more characters, such as
        // a 6-character name, gives 5 columns, and anything shorter gives 7.
        val layoutManager = if (mList[0].name.length >= 5)
            GridLayoutManager(mContext, 5)
        else
            GridLayoutManager(mContext, 7)

        findViewById<DiyRecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        findViewById<DiyRecyclerView>(R.id.recyclerview).addItemDecoration(GridItemDecoration.Builder(mContext)
                .setHorizontalHeight(24)
                .setVerticalWidth(24)
                .setColor(R.color.viewBackground)
                .build())
        val chapterListAdapter = com.solrelin.adapter.HorChapterListAdapter(R.layout.item_hordialog_chapter, mList, chapterType)
        findViewById<DiyRecyclerView>(R.id.recyclerview).adapter = chapterListAdapter
        chapterListAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, PlayHorizontalActivity::class.java)
            // position indexes mList as it is currently ordered, so after a sort the index extra
            // is the position in the sorted order.
            intent.putExtra("chapter_id", mList[position].chapter_id)
            intent.putExtra("movie_id", movieId)
            intent.putExtra("share_url", shareUrl)
            intent.putExtra("is_local", isLocal())
            intent.putExtra("index", position)
            // The host is finished right after the start, so mContext must be an Activity or the
            // cast throws.
            mContext.startActivity(intent)
            (mContext as Activity).finish()
        }

        findViewById<TextView>(R.id.tv_sort).setOnClickListener {
            ascending = !ascending
            findViewById<TextView>(R.id.tv_sort).text = if (ascending) "正序" else "倒序"
            findViewById<TextView>(R.id.tv_sort).setCompoundDrawables(null, null, if (ascending) mSortDrawable else mReverseDrawable, null)
            // The adapter was built on this same mList, so the new order appears only if
            // sortByField reorders that list itself before notifyDataSetChanged.
            ChapterSorter.sortByField(mList, "getSortrank", ascending)
            chapterListAdapter.notifyDataSetChanged()
        }

    }

    fun isLocal(): Boolean {
        return isLocal
    }
}
