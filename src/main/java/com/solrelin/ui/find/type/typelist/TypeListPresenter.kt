/*
 * Loads pages of movies for a tag and a set of filters, loads the available filter tags, and sends
 * a request for a missing type. Each result is reported to TypeListView.
 */
package com.solrelin.ui.find.type.typelist

import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.subscribeBaseResponse
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.TypeListRequest
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.data.entity.response.TypeListBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class TypeListPresenter : MvpPresenter<TypeListView>() {


    fun loadMovies(page: Int, size: Int, tag_id: Int, showTime: Int, zoneId: Int, order: String, isfinish: Int, vipFree: Int, type: String, movieType: Int) {
        // Arguments are positional and in a different order from this method's parameters, so keep
        // them in step with TypeListRequest's constructor. type is not sent; it only decides
        // whether the loading state is shown.
        val typeListRequest = TypeListRequest(isfinish, vipFree, showTime, movieType, zoneId, size, page, order, tag_id)
        val observable = RetrofitApi.instance.getApiService(2).getTagListMovie(typeListRequest)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
        // Here the data is parsed before isAttached, unlike in TypePresenter. The page goes to
        // showMovies as parsed, whether or not it has items.
        subscribeWithCallbacks(observable, { info ->
            val value = Gson2Json.instance.fromJsonList<MovieBaseInfoBean>(info.data, object : TypeToken<List<MovieBaseInfoBean>>() {

            }
                    .type)
            attachedView?.isAttached()
            attachedView?.showMovies(value)
        }, { e ->
            attachedView?.isAttached()
            if (e is ApiException && e.code == 1002) {
                attachedView?.showLoginExpired(e.msg!!)
            } else {
                attachedView?.showError("", "")
            }
        }, {
        }, {
            // Only the initial load shows the loading state
            if (type == "loading") {
                attachedView?.getAttachedView()
            }
        })
    }


    fun loadTypeTags() {
        // This uses subscribeBaseResponse with no lifecycle binding and no loading state. Its
        // error callback receives only a message string.
        subscribeBaseResponse(RetrofitApi.instance.getApiService().getTypeTagList(), {
            val typeListBean = Gson2Json.instance.fromJson(
                    it.data,
                    TypeListBean::class.java
            )
            attachedView?.showTypeList(typeListBean)
        }, { message -> attachedView?.showError(message) })
    }

    fun requestMovieType(
        zoneId: Int,
        typeId: Int,
        statusId: Int,
        chargeType: Int,
        showtimeId: Int
    ) {
        // The success data is ignored, and the view only gets a fixed confirmation message.
        subscribeBaseResponse(RetrofitApi.instance.getApiService().requestTypeMovie(zoneId,typeId,statusId,chargeType,showtimeId), {
            attachedView?.showMessage("类型已求，敬请期待")
        }, { message -> attachedView?.showError(message) })
    }
}
