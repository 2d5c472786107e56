/*
 * Paged source for the hot report list. Each page asks the API for pageSize items starting at
 * offset page*pageSize, parses the data into ReportListBean items and passes the success flag,
 * items and server message to the callback.
 */
package com.solrelin.ui.reportmovie

import com.google.gson.reflect.TypeToken
import com.paging.source.PagedDataSource
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.response.ReportListBean
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json

class HotReportDataSource : PagedDataSource<ReportListBean>(){
    override fun loadPage(page: Int, pageSize: Int, callback: (Boolean, List<ReportListBean>?, String?) -> Unit) {


        // Offset example: page 3 with pageSize 20 requests 20 items from offset 60. A failure
        // passes false, an empty list and the error text.
        CommonUtils.subscribeBaseResponse(
            RetrofitApi.instance.getApiService()
                .getHotReport(pageSize,page*pageSize),
        { data->
        val bean: List<ReportListBean>? = Gson2Json.instance
            .fromJsonList(data.data, object : TypeToken<List<ReportListBean>>() {}.type
            )
            callback.invoke(true,bean, data.message)

        },
        { errorMsg ->
            callback.invoke(false,arrayListOf(),errorMsg)
        }
        )
    }

}
