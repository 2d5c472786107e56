/*
 * Callbacks through which MyNotePresenter delivers a parsed note list or deletion result.
 */
package com.solrelin.ui.me.mynote

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.NoteListResponse
import com.solrelin.data.entity.response.ResultMessage

interface MyNoteView : BaseView {
    fun showNoteList(result: List<NoteListResponse>)
    fun showResult(resultMessage: ResultMessage)
}
