/*
 * Binds a user's note list into a RecyclerView through a static method that Java and binding code
 * can call. viewType is passed as the LinearLayoutManager orientation, and a null list or context
 * leaves the RecyclerView untouched. The constructor fields are only held.
 */
package com.solrelin.ui.me

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.adapter.NoteAdapter
import com.solrelin.data.entity.response.NoteListResponse

/**
 * 我的页面的笔记列表：viewType 为列表方向
 */
class RequestMovieOfflinePresenter(
    @JvmField val context: Context,
    @JvmField val noteList: List<NoteListResponse>,
    @JvmField val viewType: Int
) {
    companion object {
        @JvmStatic
        fun bindNoteList(recyclerView: RecyclerView, noteList: List<NoteListResponse>?, context: Context?, viewType: Int) {
            if (noteList == null || context == null) return
            recyclerView.layoutManager = LinearLayoutManager(context, viewType, false)
            recyclerView.adapter = NoteAdapter(R.layout.item_mynote, noteList.toMutableList())
        }
    }
}
