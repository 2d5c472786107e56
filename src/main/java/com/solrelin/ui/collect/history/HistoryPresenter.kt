/*
 * Loads and deletes reading history, either from the server or from the local database, depending
 * on AppUtils.isLoggedIn(). When logged in, each HistoryModel request passes through
 * ResultCheckFunction, is bound to the view's lifecycle and has its errors routed through
 * HttpResultFunction; the JSON data is then decoded into the list type that the mode selects. When
 * not logged in, DBTool records are copied field by field into the same response beans, so the
 * view receives the same types on either path. Both paths report only through attachedView, so
 * every view call is skipped when no view is attached.
 */
package com.solrelin.ui.collect.history

import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.response.BaseNovelBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.HistoryBaseInfoBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.util.AppUtils
import com.solrelin.util.Gson2Json

class HistoryPresenter : MvpPresenter<HistoryView>() {

    /**
     * Online, page and size are sent as they are; offline, they are widened to Long for the local
     * query. type only decides whether the loading indicator is used (value "loading"), and mode
     * picks the list type and view callback: 0 novels, 1 history list, 2 history page.
     */
    fun loadHistory(page: Int, size: Int, type: String, mode: Int){
        if (AppUtils.isLoggedIn()){
            // mode is also part of the request, so the server reply for each mode must match the
            // list type decoded below.
            HistoryModel.create().fetchHistory(page, size, mode)
                    .map(ResultCheckFunction())
                    .compose(attachedView?.bindToLifecycle())
                    .onErrorResumeNext(HttpResultFunction())
                    .subscribeWithCallbacks(onNext = {
                        if (type == "loading") {
                            // Only hides the indicator that onSubscribe showed for the same type;
                            // calls with any other type never showed one.
                            attachedView?.hideLoading()
                        }
                        it as BaseResponseInfo
                        when(mode){
                            // The anonymous TypeToken subclass lets Gson keep the generic List
                            // element type at runtime; a mode other than 0, 1 or 2 matches no
                            // branch, and nothing is shown.
                            0 -> attachedView?.showNovelList(Gson2Json.instance.fromJsonList(it.data, object : TypeToken<List<BaseNovelBean>>() {}.type))
                            1 -> attachedView?.showHistoryList(Gson2Json.instance.fromJsonList(it.data, object : TypeToken<List<HistoryBaseInfoBean>>() {}.type))
                            2 -> attachedView?.showHistoryPage(Gson2Json.instance.fromJsonList(it.data, object : TypeToken<List<HistoryBaseInfoBean>>() {}.type))
                        }
                    }, onError = {
                        attachedView?.hideLoading()
                        when (it) {
                            is ApiException -> if (it.code == 1002) {
                                // Error code 1002 goes to the login-expired prompt; msg is
                                // force-unwrapped, so a 1002 ApiException with a null msg throws
                                // here.
                                attachedView?.showLoginExpired(it.msg!!)
                            } else {
                                // Other API codes and non-API errors both end in showError with
                                // empty strings.
                                attachedView?.showError("", "")
                            }
                          else -> attachedView?.showError("", "")
                        }
                    }, onComplete = {
                    }, onSubscribe = {
                        if (type == "loading") {
                            // onSubscribe runs before the request is sent, so the indicator is up
                            // before any result or error can hide it.
                            attachedView?.showLoading()
                        }
                    })

        }else{
            // Offline path: records come from DBTool for this mode and page window, with the flag
            // true passed unchanged.
            val collects = DBTool.instance.queryLocalCollects(mode, true, page.toLong(), size.toLong())
            if (collects.isNotEmpty()) {
                // Every branch copies the same record fields; only the bean type and the view
                // callback differ, and any mode other than 0 or 1 falls into else and goes to
                // showHistoryPage.
                when(mode){
                    0 -> {
                        val bookList: MutableList<BaseNovelBean> = arrayListOf()
                        // map is used only for its side effect of appending to bookList; the list
                        // it returns is discarded.
                        collects.map {
                            val bean = BaseNovelBean().apply {
                                name = it.title
                                read_to = it.url
                                // Fields are copied exactly as assigned here: url feeds both
                                // read_to and desc, pageWidth becomes movie_id, and summary feeds
                                // both cover and banner.
                                movie_id = it.pageWidth
                                desc = it.url
                                score = it.description
                                cover = it.summary
                                banner = it.summary
                            }
                            bookList += bean
                        }
                        attachedView?.showNovelList(bookList)
                    }
                    1 -> {
                        val historyList: MutableList<HistoryBaseInfoBean> = arrayListOf()
                        collects.map {
                            val bean = HistoryBaseInfoBean().apply {
                                name = it.title
                                read_to = it.url
                                movie_id = it.pageWidth
                                desc = it.url
                                score = it.description
                                cover = it.summary
                                banner = it.summary
                            }
                            historyList += bean
                        }
                        attachedView?.showHistoryList(historyList)
                    }
                    else -> {
                        val pageList: MutableList<HistoryBaseInfoBean> = arrayListOf()
                        collects.map {
                            val bean = HistoryBaseInfoBean().apply {
                                name = it.title
                                read_to = it.url
                                movie_id = it.pageWidth
                                desc = it.url
                                score = it.description
                                cover = it.summary
                                banner = it.summary
                            }
                            pageList += bean
                        }
                        attachedView?.showHistoryPage(pageList)
                    }
                }
            } else {
                // With no local records, the view's detach() is called instead of a show callback,
                // so no empty list is delivered.
                attachedView?.detach()
            }
        }

    }

    /**
     * movies is a comma-separated id list: online it is sent unchanged, offline it is split and
     * each id is applied locally.
     */
    fun deleteHistory(movies: String) {
        if (AppUtils.isLoggedIn()) {
            HistoryModel.create().deleteHistory(movies)
                    .map(ResultCheckFunction())
                    .compose(attachedView?.bindToLifecycle())
                    .onErrorResumeNext(HttpResultFunction())
                    .subscribeWithCallbacks(onNext = {
                        it as BaseResponseInfo
                        val result = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
                        attachedView?.showResult(result)
                    }, onError = {
                        when (it) {
                            is ApiException -> if (it.code == 1002) {
                                attachedView?.showLoginExpired(it.msg!!)
                            } else {
                                // Unlike loadHistory, delete errors show their own message text,
                                // or an empty string when there is none.
                                attachedView?.showMessage(it.msg ?: "")
                            }
                            else -> attachedView?.showMessage(it.message ?: "")
                        }
                    })
        } else { //删除本地收藏
            // Empty pieces from doubled or trailing commas are skipped, e.g. "3,,7," touches ids 3
            // and 7 only; a non-numeric piece makes toInt throw NumberFormatException and stops
            // the loop.
            movies.split(",").map {
                if (it.isNotEmpty())
                    DBTool.instance.setLocalCollectFlag(it.toInt(), true)
            }
            // A ResultMessage with a fixed status of 1 is built locally, so the view handles
            // offline and online deletes through the same showResult call.
            attachedView?.showResult(ResultMessage().apply {
                status = 1
                message = "本地历史记录删除成功"
            })
        }
    }

}
