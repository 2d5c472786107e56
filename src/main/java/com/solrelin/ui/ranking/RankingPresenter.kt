/*
 * Fetches the common ranking through the API service, runs it through ResultCheckFunction, parses
 * the response data into a CommonRankingBean and hands it to the attached RankingView.
 * loadCommonRanking needs a view attached first, because the lifecycle binding and every callback
 * go through attachedView and do nothing when it is null. Failures reach the error callback, where
 * an ApiException with code 1002 goes to showLoginExpired and any other error goes to showError.
 */
package com.solrelin.ui.ranking

import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.CommonRankingBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class RankingPresenter : MvpPresenter<RankingView>() {

    fun loadCommonRanking() {
        // The last callback receives the disposable and puts the view into its loading state; the
        // empty third callback does nothing.
        CommonUtils.subscribeWithCallbacks(
                RetrofitApi.instance
                        .getApiService(2)
                        .getCommonRanking()
                        .map(ResultCheckFunction())
                        .compose(this.attachedView?.bindToLifecycle<BaseResponseInfo>())
                        .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>()),
                { response ->
                    val info = response as BaseResponseInfo
                    val bean = Gson2Json.instance.fromJson(info.data, CommonRankingBean::class.javaObjectType)
                    // RankingTypeActivity implements isAttached by switching its status layout to
                    // content, so the list is visible before the data is bound.
                    this@RankingPresenter.attachedView?.isAttached()

                    this@RankingPresenter.attachedView?.showRanking(bean)

                },
                { throwable ->
                    attachedView?.isAttached()
                        if (throwable is ApiException) {
                            if (throwable.code == 1002) {
                                attachedView?.showLoginExpired((throwable as ApiException).msg!!)
                                // Leaves the error lambda here so a 1002 error does not also
                                // trigger showError.
                                return@subscribeWithCallbacks
                            }
                        }
                        this@RankingPresenter.attachedView?.showError("", "")

                },
                { },
                { disposable -> this@RankingPresenter.attachedView?.showLoading() })

    }


}
