/*
 * Builds request objects for the note screen and sends them through API service 2. Each method
 * returns the response Observable and leaves subscribing to the caller.
 */
package com.solrelin.ui.makenote

import com.solrelin.base.BaseModel
import com.solrelin.data.entity.request.GenerateNoteDetailRequest
import com.solrelin.data.entity.request.NoteDetailRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi

import io.reactivex.Observable

class MakeNoteMode : BaseModel() {

    companion object {
        fun newInstance(): MakeNoteMode {
            return MakeNoteMode()
        }
    }

    fun fetchNoteDetail(u_id: String, movieId: Int): Observable<BaseResponseInfo> {
        val request = NoteDetailRequest()
        request.m_id = movieId
        request.u_id = u_id
        return RetrofitApi.instance.getApiService(2).getNoteDetail(request)
    }

    /**
     * Parameter order is content, userId, movieId, so callers passing ids by position must keep
     * that order.
     */
    fun createNote(content: String?, userId: Int, movieId: Int): Observable<BaseResponseInfo> {
        val request = GenerateNoteDetailRequest()
        request.movie_id = movieId
        request.user_id = userId
        request.notes = content
        return RetrofitApi.instance.getApiService(2).generateNote(request)
    }
}
