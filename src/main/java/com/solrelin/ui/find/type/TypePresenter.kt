/*
 * Fetches the category list and drives TypeView through loading, content, empty and error states
 * with subscribeWithCallbacks.
 */
package com.solrelin.ui.find.type

import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.TypeBean
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class TypePresenter : MvpPresenter<TypeView>() {

    fun loadTypes() {
        // ResultCheckFunction checks each response and the stream is bound to the view's
        // lifecycle. Errors are then resumed through HttpResultFunction before they reach the
        // callbacks.
        val observable = RetrofitApi.instance.getApiService(2).getType().map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
        subscribeWithCallbacks(observable, { info ->
            attachedView?.isAttached()
            val list = Gson2Json.instance.fromJsonList<TypeBean>((info as BaseResponseInfo).data, object : TypeToken<List<TypeBean>>() {

            }
                    .type)
            // A null or empty parsed list calls detach instead of showTypes, and TypeFragment
            // turns detach into the empty view.
            if (list != null && list.size > 0) {
                attachedView?.showTypes(list)
            } else {
                attachedView?.detach()
            }
        }, { e ->
            attachedView?.isAttached()
            // An ApiException with code 1002 goes to showLoginExpired with its message. Anything
            // else shows the generic error view.
            if (e is ApiException && e.code == 1002) {
                attachedView?.showLoginExpired(e.msg!!)
            } else {
                attachedView?.showError("", "")
            }
        }, {
        }, {
            attachedView?.getAttachedView()
        })
    }


}
