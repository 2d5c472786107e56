/*
 * Shows a full-screen bottom sheet of movies related to a named title. Tapping a row opens that
 * movie's detail page and closes the sheet, and the close icon only dismisses it.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solrelin.R
import com.solrelin.adapter.RecentRelateAdapter
import com.solrelin.data.entity.response.RecentRelateBean
import com.solrelin.util.AppUtils
import kotlinx.android.synthetic.main.dialog_recentrelate.*

class RelateMovieBottomDialog(private val mContext: Context,private val mList:List<RecentRelateBean>,private var moviename: String):BottomSheetDialog(mContext){
    override fun onStart() {
        super.onStart()
        val p = window?.attributes
        // Set after super.onStart so the window fills the whole screen.
        p?.height = WindowManager.LayoutParams.MATCH_PARENT
        p?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = p
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_recentrelate, null))
        recyclerview.layoutManager = LinearLayoutManager(mContext)
        val adapter = RecentRelateAdapter(R.layout.item_typemovie, mList)
        recyclerview.adapter = adapter
        adapter.setOnItemClickListener{adapter, view, position ->
            val movieId = mList[position].movie_id
            val type = mList[position].movies_type
            // A missing movies_type falls back to 0 before the detail page is opened.
            AppUtils.openDetail(mContext,movieId,type?:0)
            dismiss()
        }
        iv_close.setOnClickListener { dismiss() }
        // The title shows the movie name in book-title marks, for example "与《X》" for the name X.
        tv_relate_name.text = "与《"+moviename+"》"
    }
}
