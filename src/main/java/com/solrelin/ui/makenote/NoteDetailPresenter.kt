/*
 * Runs MakeNoteMode requests and forwards the results to the attached NoteView. Each request
 * checks the result, binds to the view's lifecycle and maps errors through HttpResultFunction. The
 * data field is then parsed with Gson into a response type.
 */
package com.solrelin.ui.makenote

import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.NoteDetailResponse
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.util.Gson2Json

class NoteDetailPresenter : MvpPresenter<NoteView>() {

    /**
     * Shows loading when the subscription starts and hides it on success or on error. A detail
     * that parses to null makes the view detach instead of showing it.
     */
    fun loadNoteDetail(uid: String, movieId: Int) {
        val single = MakeNoteMode.newInstance().fetchNoteDetail(uid, movieId)
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks(single, {
            val noteDetail =
                Gson2Json.instance.fromJson((it as BaseResponseInfo).data, NoteDetailResponse::class.java)
            attachedView?.hideLoading()
            if (noteDetail == null) attachedView?.detach()
            else attachedView?.showNoteDetail(noteDetail)
        }, {
            attachedView?.hideLoading()
            attachedView?.showError("", "")
        }, {}, {
            attachedView?.showLoading()
        })
    }

    /**
     * No loading indicator is shown, and errors are shown as a message.
     */
    fun generateNote(content: String?, movieId: Int, userId: Int) {
        // The model takes userId before movieId, which is the reverse of this method's parameters.
        val single = MakeNoteMode.newInstance().createNote(content, userId, movieId)
            .map(ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle())
            .onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks(single, {
            val resultMessage = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, ResultMessage::class.java)
            attachedView?.showResult(resultMessage)
        }, {
            attachedView?.showMessage(it.message ?: "")
        })


    }
}
