/*
 * Fetches the recommended author-and-movie list and submits the followed author ids through
 * service 2 of RetrofitApi, reporting back to the attached NovelListActivityView. Both requests
 * share one pipeline: ResultCheckFunction checks the response, the call is bound to the view's
 * lifecycle, and HttpResultFunction maps failures before the callbacks run. Every view call goes
 * through attachedView?, so nothing is called when no view is attached.
 */
package com.solrelin.ui.attauthorandmovies

import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListActivityView
import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.AttAuthorsRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ReAuthorAndMovies
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class AttAuthorAndMPresenter : MvpPresenter<NovelListActivityView<ReAuthorAndMovies>>() {
    /**
     * type only affects progress display: the last callback shows the loader when type is
     * "loading", and any other value leaves progress to the caller, such as the refresh layout.
     */
    fun loadAuthorAndMovies(type:String){

        RetrofitApi.instance.getApiService(2)
                .getReAuthorAMovies()
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    attachedView?.hideLoading()
                    // The response's data field is parsed as a JSON list of ReAuthorAndMovies; a
                    // null result and an empty list both lead to the empty state.
                    val data: List<ReAuthorAndMovies>? = Gson2Json.instance.fromJsonList((it as BaseResponseInfo).data, object : TypeToken<List<ReAuthorAndMovies>>() {}.type)
                    if(data == null|| data.isEmpty()){
                        attachedView?.showEmpty()
                    }else{
                        attachedView?.onGetData(data)
                    }
                },{
                    attachedView?.hideLoading()
                    // Any failure, including those mapped by HttpResultFunction, ends in the
                    // generic error state with no message text.
                    attachedView?.showError("", "")
                },{},{
                    if ("loading" == type) attachedView?.showLoading()
                })


    }
    /**
     * ids is the comma-terminated string built in the activity, sent unchanged in
     * AttAuthorsRequest.
     */
    fun followAuthors(ids:String){
        RetrofitApi.instance.getApiService(2)
                .attAuthors(AttAuthorsRequest(ids))
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks({
                    attachedView?.hideLoading()
                    // data is parsed into a ResultMessage, whose message the activity shows as a
                    // toast.
                    val resultMessage = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, ResultMessage::class.java)
                    attachedView?.onFollowSuccess(resultMessage)
                },{
                    // An ApiException shows its server message, or an empty text if that is null;
                    // any other error shows a fixed failure text.
                    attachedView?.showMessage(if (it is ApiException) it.msg ?: "" else "关注失败")
                },{

                },{

                })
    }
}
