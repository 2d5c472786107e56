/*
 * Turns any error from a request into an Observable that fails with an ApiException, which is the
 * shape RxJava's onErrorResumeNext takes. An ApiException, including a ServerException, passes
 * through unchanged. Any other throwable gets a code and a prompt.
 */
package com.solrelin.data.net

import com.google.gson.JsonParseException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import retrofit2.HttpException
import java.io.IOException

/**
 * 把请求中的各种错误统一转换成 ApiException
 */
class HttpResultFunction<T> : Function<Throwable, ObservableSource<T>> {
    /**
     * An HTTP 404, for instance, becomes ApiException(404, …) carrying the same code in its text.
     * A Gson syntax error, being a JsonParseException, maps to PARSE_ERROR.
     */
    override fun apply(throwable: Throwable): ObservableSource<T> = Observable.error(
        when (throwable) {
            is ApiException -> throwable
            is HttpException -> ApiException(throwable.code(), "网络错误(${throwable.code()})")
            is JsonParseException -> ApiException(PARSE_ERROR, "数据解析错误")
            is IOException -> ApiException(NETWORK_ERROR, "网络连接失败，请检查网络")
            else -> ApiException(UNKNOWN_ERROR, throwable.message ?: "未知错误")
        }
    )

    /**
     * The local codes are negative, so they never clash with the positive status codes that
     * HttpException reports.
     */
    companion object {
        const val UNKNOWN_ERROR = -1
        const val PARSE_ERROR = -2
        const val NETWORK_ERROR = -3
    }
}
