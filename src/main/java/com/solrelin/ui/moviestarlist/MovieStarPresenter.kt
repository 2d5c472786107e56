/*
 * Requests a page of movie stars from the API, parses the response data into a list and reports
 * it, or an error, to the attached list view. The request passes through a result check, a
 * lifecycle binding from the view and an error mapper before the callbacks run. Only the "loading"
 * type toggles the loading indicator.
 */
package com.solrelin.ui.moviestarlist

import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListView
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.MovieStarListBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class MovieStarPresenter : MvpPresenter<NovelListView<MovieStarListBean>>() {

    fun loadMovies(pageSize: Int,page:Int,type:String){
        // CollectListRequest takes the page first and the page size second, the reverse of this
        // method's parameters.
        CommonUtils.subscribeWithCallbacks(RetrofitApi.instance
            .getApiService(2).movieStarList(CollectListRequest(page,pageSize)).map(
                ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle()).onErrorResumeNext(
                HttpResultFunction()), {
                // If parsing yields null, the let block is skipped and the view receives nothing.
                Gson2Json.instance.fromJsonList<MovieStarListBean>((it as BaseResponseInfo).data,object :
                    TypeToken<List<MovieStarListBean>>(){}.type)?.let{ it1 ->
                    if (type=="loading"){
                        attachedView?.hideLoading()
                    }
                    attachedView?.showData(it1)
                }
            }, onError@{
                attachedView?.hideLoading()
                // Code 1002 is reported as an expired login with the exception's message and
                // returns early, so showError is not also called; every other failure falls
                // through to showError with empty strings.
                if(it is ApiException){
                    val code = it.code
                    when(code){
                        1002 ->{
                            attachedView?.showLoginExpired(it.msg!!)
                            return@onError
                        }
                        else->{
                        }
                    }
                }
                attachedView?.showError("","")
            },{}, {
                // Other type values load without showing the indicator.
                if (type=="loading"){
                    attachedView?.showLoading()
                }
            })
    }
}
