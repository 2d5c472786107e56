/*
 * Fetches a page of notes and deletes a note through MyNoteRepository, then hands the results to
 * the attached MyNoteView. Both calls use the same chain: ResultCheckFunction checks the response,
 * the view's lifecycle binds the stream, and HttpResultFunction turns errors into a fallback
 * stream. Successful data is parsed with Gson before the view is called. Errors are turned into
 * either a login redirect or a displayed message.
 */
package com.solrelin.ui.me.mynote

import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.NoteListResponse
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.util.Gson2Json

class MyNotePresenter : MvpPresenter<MyNoteView>() {
    /**
     * Passing "loading" as type makes the last callback show a loading indicator; any other value
     * loads without it.
     */
    fun loadNotes(page: Int, size: Int, type: String) {
        MyNoteRepository.create().fetchNoteList(page, size)
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
            .subscribeWithCallbacks({
                it as BaseResponseInfo
                // Only 200 and 403 are handled, so a successful response with any other status
                // code never reaches the view.
                when (it.status_code) {
                    200 -> {
                        // The data is parsed as a list through NoteListTypeToken so Gson keeps the
                        // element type, and showNoteList runs only when parsing gives a non-null
                        // list.
                        var noteList =
                            Gson2Json.instance.fromJsonList<NoteListResponse>(
                                it.data,
                                NoteListTypeToken().type
                            )
                        if (type == "loading") {
                            attachedView?.isAttached()
                        }
                        noteList?.let {
                            attachedView?.showNoteList(noteList)
                        }
                    }
                    // A 403 in a successful body sends the user to login, the same as a 403
                    // ApiException in the error callback.
                    403 -> {
                        attachedView?.navigateToLogin()
                    }
                }
            }, {
                attachedView?.isAttached()
                attachedView?.isAttached()
                when (it) {
                    is ApiException -> {
                        // For an ApiException, only code 403 leads to login; every other code
                        // shows the exception message with an empty second argument.
                        when (it.code) {
                            403 -> {
                                attachedView?.navigateToLogin()
                            }
                            else -> {
                                attachedView?.showError(it.message, "")
                            }
                        }
                    }
                    else -> {
                        attachedView?.showError(it?.message, "")
                    }
                }
            }, {
            }, {
                // The last callback passed to subscribeWithCallbacks shows loading only for
                // "loading" requests, matching the check in the success branch.
                if (type == "loading") {
                    attachedView?.showLoading()
                }
            })
    }

    fun deleteNote(note_id: String) {
        MyNoteRepository.create().deleteNote2(note_id)
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
            .subscribeWithCallbacks({
                // The response data is parsed into a single ResultMessage, and the view decides
                // what to show from it.
                var resultMessage = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, ResultMessage::class.java)
                attachedView?.showResult(resultMessage)
            }, {
                // A null exception message falls back to a fixed error text, so the view never
                // receives null here.
                attachedView?.showMessage(it.message ?: "未知错误")
            })

    }
}
