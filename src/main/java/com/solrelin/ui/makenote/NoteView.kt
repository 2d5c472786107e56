/*
 * Callbacks the presenter uses to hand the activity a loaded note detail and a submit result.
 */
package com.solrelin.ui.makenote

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.NoteDetailResponse
import com.solrelin.data.entity.response.ResultMessage

interface NoteView : BaseView {
    fun showNoteDetail(noteDetail: NoteDetailResponse)
    fun showResult(noteDetailRequest: ResultMessage)
}
