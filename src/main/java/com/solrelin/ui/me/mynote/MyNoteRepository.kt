/*
 * Builds the request objects for fetching a page of notes and for deleting notes, then hands them
 * to the API service. Each call returns that service's Observable directly, without subscribing to
 * it.
 */
package com.solrelin.ui.me.mynote

import com.solrelin.base.BaseModel
import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.request.DeleteNotesRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import io.reactivex.Observable

class MyNoteRepository : BaseModel() {

    /**
     * skip is the number of rows to pass over and limit is the page size.
     */
    fun fetchNoteList(skip: Int, limit: Int): Observable<BaseResponseInfo> {
        val request = CollectListRequest()
        request.limit = limit
        request.skip = skip
        return RetrofitApi.instance.getApiService(2).getNoteList(request)
    }

    /**
     * The note_id string is put into the request unchanged.
     */
    fun deleteNote2(note_id: String): Observable<BaseResponseInfo> =
        DeleteNotesRequest().run {
            this.note_id = note_id
            RetrofitApi.instance.getApiService(2).deleteNote(this@run)
        }

    companion object {
        fun create(): MyNoteRepository = MyNoteRepository()
    }
}
