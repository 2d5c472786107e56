/*
 * Uploads a local image file as a multipart request and reports the outcome through a callback
 * taking a status flag and a string. The request carries a text part named imageName set to "head"
 * plus the file under the "image" field. subscribeBaseResponse runs the call and routes to one of
 * two lambdas: a parsed code of "200" gives callback(1, url), while any other code or an error
 * gives callback(0, message).
 */
package com.solrelin.util

import com.solrelin.base.CommonUtils.subscribeBaseResponse
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.RetrofitApi
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

fun uploadImage(filepath: String, callback: (Int, String) -> Unit) {

    val file = File(filepath)
    // File existence only decides which log line is written; the upload goes ahead either way.
    if (file.exists()) Logger.logError("图片" + file.length())
    else Logger.logError("图片不存在")
    val map = HashMap<String, RequestBody>()
    val nameBody = RequestBody.create(MediaType.parse("text/plain"), "head")
    map.put("imageName", nameBody)
    val imageBody = RequestBody.create(MediaType.parse("image/*"), File(filepath))
    val par = MultipartBody.Part.createFormData("image", file.name, imageBody)
    subscribeBaseResponse(
            RetrofitApi.instance.getApiService().uploadImage(map, par),
            {
                // it.data is turned back into a string and parsed again as ResultMessage.
                val bean = Gson2Json.instance.fromJson(it.data.toString(), ResultMessage::class.java)
                if (bean.code == "200") {
                    val url = bean.url as String
                    callback(1, url)
                } else {
                    callback(0, "上传失败~")
                }
            },
            {
                Logger.logError(it)
                // A null error message is replaced by the fixed failure text.
                callback(0, it ?: "上传失败~")
            }

    )


}
