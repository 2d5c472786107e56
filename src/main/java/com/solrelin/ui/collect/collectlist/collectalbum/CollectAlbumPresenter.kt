/*
 * Drives the collected-album screen. Each call builds a model Observable, maps it through
 * ResultCheckFunction, binds it to the attached view's lifecycle, converts errors with
 * HttpResultFunction, then subscribes through CommonUtils.subscribeWithCallbacks. A successful
 * response carries JSON in data, which Gson2Json parses into an album list or a ResultMessage
 * before the view is told. Every view call goes through the nullable attachedView, so a callback
 * with no attached view is skipped.
 */
package com.solrelin.ui.collect.collectlist.collectalbum

import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.response.AlbumListResponse
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.util.Gson2Json

class CollectAlbumPresenter : MvpPresenter<CollectAlbumView>() {

    /**
     * type picks the UI path. "loading" shows a spinner on subscribe and hides it on the result.
     * For "refresh" and "loading", a non-empty page goes to appendAlbums and an empty or null one
     * to detach. Any other value passes the parsed list to showAlbums.
     */
    fun loadAlbums(limit: Int, skip: Int, type: String) {
        CommonUtils.subscribeWithCallbacks(
                CollectAlbumModel.create()
                        .fetchCollectAlbums(limit, skip)
                        .map(ResultCheckFunction())
                        .compose(attachedView?.bindToLifecycle())
                        .onErrorResumeNext(HttpResultFunction()),
                onNext = {
                    val info = it as BaseResponseInfo
                    val listType = object : TypeToken<List<AlbumListResponse>>() {}.type
                    val albumList = Gson2Json.instance.fromJsonList<AlbumListResponse>(info.data, listType)
                    if (type == "loading") {
                        this@CollectAlbumPresenter.attachedView?.hideLoading()
                    }
                    if (type != "refresh" && type != "loading") {
                        this@CollectAlbumPresenter.attachedView?.showAlbums(albumList)
                    } else if (albumList != null && albumList.isNotEmpty()) {
                        this@CollectAlbumPresenter.attachedView?.appendAlbums(albumList)
                    } else {
                        this@CollectAlbumPresenter.attachedView?.detach()
                    }

                }, onError = {
            when (it) {
                is ApiException -> {
                    // An ApiException with code 1002 goes to showLoginExpired and returns early,
                    // so showError is skipped. Every other error, ApiException or not, falls
                    // through to showError with an empty message and the original type.
                    if (it.code == 1002) {
                        attachedView?.showLoginExpired(it.msg!!)
                        return@subscribeWithCallbacks
                    }
                }
            }
            attachedView?.showError("", type)
        }, onComplete = {

        }, onSubscribe = {
            if (type == "loading") {
                this.attachedView?.showLoading()
            }
        }
        )
    }

    fun deleteAlbums(movies: String) {
        CommonUtils.subscribeWithCallbacks(CollectAlbumModel.create()
                .deleteCollectAlbums(movies)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()),
                onNext = {
                    val info = it as BaseResponseInfo
                    val resultMessage = Gson2Json.instance.fromJson(info.data, ResultMessage::class.java)
                    this@CollectAlbumPresenter.attachedView?.showMessage(resultMessage)
                }, onError = {
        })
    }
}
