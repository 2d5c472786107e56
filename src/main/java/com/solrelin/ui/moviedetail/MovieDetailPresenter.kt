/*
 * Drives the movie detail screen by loading the detail, sending an urge-update request and
 * toggling the collected state, reporting each outcome to the attached MovieDetailView. Both
 * network calls pass through the same chain of result check, lifecycle binding and error mapping
 * before reaching their callbacks.
 */
package com.solrelin.ui.moviedetail

import com.solrelin.util.toggleCollect
import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.MovieDetalXBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class MovieDetailPresenter : MvpPresenter<MovieDetailView>() {

	/**
	 * Loading is shown on subscribe and hidden in both onNext and onError; data that parses to
	 * null detaches the view instead of showing anything.
	 */
	fun loadMovieDetail(movieId: Int, seeMore: Int?) {
		MovieDetailMode.newInstance().getMovieDetail2(movieId, seeMore)
				.map(ResultCheckFunction())
				.compose(attachedView?.bindToLifecycle())
				.onErrorResumeNext(HttpResultFunction())
				.subscribeWithCallbacks(onNext = { s ->
					val movieDetail = Gson2Json.instance.fromJson((s as BaseResponseInfo).data, MovieDetalXBean::class.java)
					attachedView?.hideLoading()
					if (movieDetail != null) {
						attachedView?.showMovieDetail(movieDetail)
					}else{
						attachedView?.detach()
					}
				}, onError = { e ->
					attachedView?.hideLoading()
					if (e is ApiException) {
						if (e.code == 1002) {
							attachedView?.showLoginExpired(e.msg!!)
						}else{
                            // Codes 702 and 703 both report "702" as the code, with a fallback
                            // message when msg is null.
                            if(e.code == 702 || e.code == 703) {
                                attachedView?.showError(e.msg?:"图解不存在或已下载","702")
                            } else {
                                attachedView?.showError(e.msg ?: "", "")
                            }
                        }
					} else {
						// Any error that is not an ApiException shows the generic "未知错误" text.
						attachedView?.showError(
								if (e is ApiException) e.msg
										?: "" else "未知错误",
								"")
					}

				}, onComplete = { },
						onSubscribe = {
							attachedView?.showLoading()
						})
	}

	/**
	 * Calls API service 2 directly rather than through MovieDetailMode, shows no loading, and only
	 * prints errors, so a failure gives the user no feedback.
	 */
	fun urgeUpdate2(movieId: Int) {
		RetrofitApi.instance.getApiService(2)
				.urgeUpdate(movieId)
				.map(ResultCheckFunction())
				.compose(attachedView?.bindToLifecycle())
				.onErrorResumeNext(HttpResultFunction())
				.subscribeWithCallbacks(onNext = {
					val result = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, ResultMessage::class.java)
					attachedView?.showResult(result)

				}, onError = {
					it?.printStackTrace()
				})

	}

	/**
	 * 收藏弹窗
	 */
	fun showCollectDialog(activity: MovieDetailActivity, isCollect: Boolean, id: Int) {
        // The view gets the same isCollect value passed to toggleCollect, but only when the
        // callback code is 1; the toast shows msg in every case.
        toggleCollect(activity,id,isCollect){code,msg->
			if (code == 1) {
				attachedView?.setCollected(isCollect)
			}

			showToast(activity, msg)
		}
	}
}
