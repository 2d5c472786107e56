/*
 * Loads an album's details and its movie list, and posts a collect action. Each parsed result goes
 * to the attached AlbumDetailView. Every chain passes responses through ResultCheckFunction, binds
 * to a lifecycle, routes errors through HttpResultFunction, and parses the response's data field
 * with Gson2Json. View updates go through the nullable attachedView, so they are skipped while no
 * view is attached.
 */
package com.solrelin.ui.albumdetail

import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.AlbumMoviesRequest
import com.solrelin.data.entity.response.AlbumDetailBeanResponse
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.MovieInAlbumBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The lifecycle provider is used only by loadAlbumDetail, which ends its stream at the activity's
 * DESTROY event; the other two methods bind through the view instead.
 */
class AlbumDetailPresenter(private val lifecycleProvider: LifecycleProvider<ActivityEvent>)
    : MvpPresenter<AlbumDetailView>(){

    fun loadAlbumDetail(albumId:Int){
        // Work runs on the IO scheduler and results arrive on the main thread. showLoading in
        // onSubscribe is paired with hideLoading in both onNext and onError.
        RetrofitApi.instance.getApiService(2).getAlbumDetail(albumId)
                .map(ResultCheckFunction())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .onErrorResumeNext(HttpResultFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<Any>{
                    override fun onSubscribe(d: Disposable) {
                        attachedView?.showLoading()
                    }

                    override fun onNext(it: Any) {
                        val baseResponseInfo=it as BaseResponseInfo
                        val resp=  Gson2Json.instance.fromJson(baseResponseInfo.data,AlbumDetailBeanResponse::class.java)
                        attachedView?.hideLoading()
                        // A null parse result detaches the view instead of showing anything.
                        if(resp==null){
                            attachedView?.detach()
                        }else{
                            attachedView?.showAlbumDetail(resp)
                        }
                    }

                    override fun onError(e: Throwable) {
                        attachedView?.hideLoading()
                        // Only an ApiException with code 1002 reaches showLoginExpired, and its
                        // msg must be non-null; any other error calls showError with two empty
                        // strings.
                        if(e is ApiException&&e.code==1002){
                            attachedView?.showLoginExpired(e.msg!!)
                        }else{
                            attachedView?.showError("","")
                        }
                    }

                    override fun onComplete() {
                    }
                })
    }

    fun collectAlbum(type: Int, topicId: Int) {
        // The parsed ResultMessage goes straight to showCollectResult; failures show an error with
        // empty strings.
        AlbumDetailModel.newInstance().collectAlbum2(type,topicId)
                .map(ResultCheckFunction())
                .compose(this.attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks(
                        {
                            val result = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, ResultMessage::class.java)
                            attachedView?.showCollectResult(result)
                        },
                        {
                            this.attachedView?.showError("","")
                        }
                )
    }

    fun loadMoviesInAlbum(albumId: Int, page: Int, pageSize: Int) {
        // AlbumMoviesRequest takes pageSize before page, the reverse of this method's parameters.
        // The data field is turned into a string and parsed as a list of MovieInAlbumBean.
        RetrofitApi.instance.getApiService(2)
                .getMovieInAlbum(AlbumMoviesRequest(albumId,pageSize,page))
                .map(ResultCheckFunction())
                .compose(this.attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks(
                        {
                            val resp = Gson2Json.instance.fromJsonList<MovieInAlbumBean>((it as BaseResponseInfo).data.toString(), object : TypeToken<List<MovieInAlbumBean>>() {}.type)
                            attachedView?.showMovies(resp)
                        },
                        {
                            attachedView?.hideLoading()
                            // An ApiException shows its msg, or an empty string when msg is null;
                            // any other error shows a fixed fallback text.
                            attachedView?.showMessage(if ((it is ApiException)) it.msg ?: "" else "未知错误")
                        }
                )
    }
}
