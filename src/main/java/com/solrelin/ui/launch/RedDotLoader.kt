/*
 * Fetches red-dot flags in the background and stores each one as a local setting.
 */
package com.solrelin.ui.launch

import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.RedDot
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.net.URLDecoder

object RedDotLoader {
    fun loadRedDot() {

        // Subscribing and observing both run on the io scheduler, so the consumer and its database
        // writes happen off the main thread. Errors are only printed.
        RetrofitApi.instance.getApiService().getRedDot()
                .subscribeOn(
                        Schedulers.io()
                )
                .observeOn(
                        Schedulers.io()
                ).subscribe(RedDotConsumer, Consumer<Throwable> { it.printStackTrace() })
    }


    /**
     * 网络信息回调，将红点数据逐字段写入本地设置
     * */
    object RedDotConsumer : Consumer<BaseResponseInfo> {
        override fun accept(responseInfo: BaseResponseInfo) {
            if (responseInfo.isSuccess) {
                // The data is URL-decoded as UTF-8 before it is parsed into RedDot.
                responseInfo.data = URLDecoder.decode(responseInfo.data.toString(), "utf-8")
                val redDot = Gson2Json.instance.fromJson(responseInfo.data,RedDot::class.java)
                // Each declared field of RedDot becomes one setting, keyed by the field name with
                // its value as a string.
                redDot::class.java.declaredFields.forEach {field ->
                    field.isAccessible = true
                    DBTool.instance.putSetting(field.name, field.get(redDot).toString())
                }
            }
        }
    }
}
