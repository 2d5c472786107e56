/*
 * Fetches the chapter list for a novel and hands the parsed list to the view, or reports the
 * failure. It uses the same request chain as MovieStarPresenter: a result check, a lifecycle
 * binding from the view, then error mapping.
 */
package com.solrelin.ui.noveldetail.chapterlist

import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ChapterListBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class ChapterListPresenter : MvpPresenter<ChapterListView>() {

    fun loadChapters(novelId:Int){
        CommonUtils.subscribeWithCallbacks(RetrofitApi.instance
            .getApiService(2).getChapterList(novelId).map(
                ResultCheckFunction())
            .compose(attachedView?.bindToLifecycle()).onErrorResumeNext(
                HttpResultFunction()), {
                // The parsed result is passed straight through, with no null check and no loading
                // toggle.
                attachedView?.showChapters(Gson2Json.instance.fromJsonList((it as BaseResponseInfo).data,object :
                    TypeToken<List<ChapterListBean>>(){}.type))
            }, onError@{
                attachedView?.hideLoading()
                if(it is ApiException){
                    val code = it.code
                    when(code){
                        // An expired login is reported with the server message and returns before
                        // the generic showError call.
                        1002 ->{
                            attachedView?.showLoginExpired(it.msg!!)
                            return@onError
                        }
                        else->{
                        }
                    }
                }
                attachedView?.showError("","")
            })
    }
}
