/*
 * Wraps four user-centre API requests, each sent through RetrofitApi and settled by
 * subscribeBaseResponse. On success, the response data is parsed with Gson2Json into
 * UserCenterInfo or a list entity and passed to the caller's callback. The info request passes the
 * failure message back as the first callback argument. The three list requests log the failure and
 * pass null instead. The model keeps no state between calls, so results go only to the supplied
 * callbacks.
 */
package com.solrelin.ui.me.personinfo

import androidx.lifecycle.ViewModel

import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils.subscribeBaseResponse
import com.solrelin.data.entity.response.UserAdmire
import com.solrelin.data.entity.response.UserCenterInfo
import com.solrelin.data.entity.response.UserComment
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger

class UserCenterModel : ViewModel() {

    /**
     * The callback receives (null, data) on success or (message, null) on failure, and it is
     * invoked from the subscription rather than returned.
     */
    fun fetchUserInfo(userId: String, callback: (err: String?, data:  UserCenterInfo?) -> Unit) {
        RetrofitApi.instance.getApiService().getUserInfo(userId).subscribeBaseResponse(
            onSuccess = {
                val data = Gson2Json.instance.fromJson(it.data, UserCenterInfo::class.java)
                callback(null, data)
            },
            onFail = {
                callback(it, null)
            }
        )
    }

    /**
     * Pages are zero-based and converted to an offset: page 2 with pageSize 20 requests from 40.
     * On failure the error is logged and the callback gets null.
     */
    fun fetchUserCommentList(userId: String, page:Int,pageSize: Int, callback: (data: List<UserComment>?) -> Unit) {
        RetrofitApi.instance.getApiService().getUserCommentList(userId,page*pageSize,pageSize).subscribeBaseResponse(
            onSuccess = {response ->
                val data = Gson2Json.instance.fromJsonList<UserComment>(
                        response.data, object : TypeToken<List<UserComment>>() {}.type)
                callback(data)
            },
            onFail = {
                Logger.logError("获取用户信息列表异常："+it)
                callback(null)
            }
        )
    }

    /**
     * This uses the same offset paging as the comment list, and a failure likewise gives null.
     */
    fun fetchUserAdmireList(userId: String, page:Int, pageSize: Int, callback: (data: List<UserAdmire>?) -> Unit) {
        RetrofitApi.instance.getApiService().getUserAdmireList(userId,page*pageSize,pageSize).subscribeBaseResponse(
            onSuccess = {
                val data = Gson2Json.instance.fromJsonList<UserAdmire>(
                        it.data, object : TypeToken<List<UserAdmire>>() {}.type)
                callback(data)
            },
            onFail = {
                Logger.logError("获取用户打赏列表异常："+it)
                callback(null)
            }
        )
    }

    /**
     * Like entries are parsed as UserAdmire and use the same offset paging: page 1 with pageSize
     * 10 starts at 10, and a failure is logged and gives null.
     */
    fun fetchUserLikeList(userId: String, page:Int, pageSize: Int, callback: (data: List<UserAdmire>?) -> Unit) {
        RetrofitApi.instance.getApiService().getUserLikeList(userId,page*pageSize,pageSize).subscribeBaseResponse(
            onSuccess = {
                val data = Gson2Json.instance.fromJsonList<UserAdmire>(it.data,
                        object : TypeToken<List<UserAdmire>>() {}.type)
                callback(data)
            },
            onFail = {
                Logger.logError("获取用户打赏列表异常："+it)
                callback(null)
            }
        )
    }
}
