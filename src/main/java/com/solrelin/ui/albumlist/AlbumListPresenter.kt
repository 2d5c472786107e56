/*
 * Requests one page of albums and parses the data field into AlbumListResponse items for a
 * NovelListView. The type argument controls loading feedback. Only "loading" requests show the
 * loading view, and only they hide it on success. The error path always hides it.
 */
package com.solrelin.ui.albumlist

import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.mvp.view.NovelListView
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.response.AlbumListResponse
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class AlbumListPresenter: MvpPresenter<NovelListView<AlbumListResponse>>() {

    fun loadAlbumList(pageSize:Int,page:Int,order:String,sort:String,type:String){
        // Page comes before pageSize in the API call, the reverse of this method's parameters.
        RetrofitApi.instance.getApiService(2)
                .getAlbumList(page,pageSize,order,sort)
                .map(ResultCheckFunction())
                .compose(this.attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks(
                        {
                            val info = it as BaseResponseInfo
                            val responseList = Gson2Json.instance.fromJsonList<AlbumListResponse>(info.data, object : TypeToken<List<AlbumListResponse>>() {}.type)
                            // A null list ends handling with no view call. Otherwise isSuccess
                            // chooses between showData and showError with the response message.
                            if(responseList!=null){
                                if(type=="loading"){
                                    attachedView?.hideLoading()
                                }
                                if(info.isSuccess){
                                    attachedView?.showData(responseList)
                                }else{
                                    attachedView?.showError(info.message,"")
                                }
                            }
                        },
                        {
                            attachedView?.hideLoading()
                            // Code 1002 goes to showLoginExpired with its non-null msg; other
                            // errors pass the throwable's message to showError.
                            if(it is ApiException&&it.code== 1002){
                                attachedView?.showLoginExpired(it.msg!!)
                            }  else {
                                attachedView?.showError(it?.message, "")
                            }
                        },
                        {
                        },
                        {
                            // Shows the loading view only for "loading" requests, matching the
                            // hideLoading call in the success path.
                            if(type=="loading"){
                                attachedView?.showLoading()
                            }
                        }
                )
    }
}
