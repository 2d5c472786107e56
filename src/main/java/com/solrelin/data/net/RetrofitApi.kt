/*
 * Builds one OkHttpClient and one Retrofit ApiService when instance is first read. An application
 * interceptor adds the header-encrypt-code header to every request. A network interceptor then
 * copies the request's Cache-Control onto the response. Gson parses bodies through
 * JsonDataFactory, so BaseResponseInfo.data keeps its raw JSON.
 */
package com.solrelin.data.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.solrelin.base.CommonUtils.encryptedHeader
import com.solrelin.data.entity.response.BaseResponseInfo
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 网络请求入口：OkHttp + Retrofit（Gson，RxJava2）
 * 接口地址取系统属性 solrelin.api.base，没有设置时用正式地址
 */
class RetrofitApi private constructor() {

    private val apiService: ApiService

    init {
        // Allows 15 s to connect and 30 s per read, with a disk cache of 10 × 1024 × 1024 =
        // 10485760 bytes.
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            // 缓存放在应用的缓存目录（Android 把 java.io.tmpdir 设为 cacheDir）
            .cache(Cache(File(System.getProperty("java.io.tmpdir"), "http_cache"), 10L * 1024 * 1024))
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("header-encrypt-code", encryptedHeader()).build())
            }
            .addNetworkInterceptor { chain ->
                // 接口上声明的 Cache-Control 写到响应上，响应才会被缓存
                val request = chain.request()
                val response = chain.proceed(request)
                val cacheControl = request.header("Cache-Control")
                if (cacheControl == null) response
                else response.newBuilder().header("Cache-Control", cacheControl).removeHeader("Pragma").build()
            }
            .build()
        val gson = GsonBuilder().registerTypeAdapterFactory(JsonDataFactory).create()
        // The base URL property is read only here, once, so setting solrelin.api.base after
        // instance is first used has no effect.
        apiService = Retrofit.Builder()
            .baseUrl(System.getProperty("solrelin.api.base", BASE_URL))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * type 只有一种取值在用，都返回同一个 ApiService
     */
    fun getApiService(type: Int = 2): ApiService = apiService

    /**
     * BaseResponseInfo.data 保留为 JSON（字符串保留原文），Gson2Json 用 data.toString() 再解析
     */
    private object JsonDataFactory : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            // For any other type it returns null, which makes Gson fall back to its usual adapter.
            if (type.rawType != BaseResponseInfo::class.java) return null
            // getDelegateAdapter skips this factory, so parsing through delegate cannot recurse
            // back into it.
            val delegate = gson.getDelegateAdapter(this, type)
            val elements = gson.getAdapter(JsonElement::class.java)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

                override fun read(reader: JsonReader): T {
                    // The body is read once as a tree. The object is built from that tree and data
                    // is inspected from the same tree.
                    val tree = elements.read(reader)
                    val info = delegate.fromJsonTree(tree)
                    val data = if (tree.isJsonObject) tree.asJsonObject.get("data") else null
                    if (info is BaseResponseInfo && data != null) {
                        // Only an explicit data key changes the field. JSON null gives null, and a
                        // JSON string gives its unquoted text. An object, array, number or boolean
                        // stays a JsonElement. A missing key or a non-object body leaves what the
                        // delegate produced.
                        info.data = when {
                            data.isJsonNull -> null
                            data.isJsonPrimitive && data.asJsonPrimitive.isString -> data.asString
                            else -> data
                        }
                    }
                    return info
                }
            }
        }
    }

    companion object {
        const val BASE_URL = "https://app.media-host.example/api/app/"

        /**
         * The synchronized lazy block builds the instance a single time, even when several threads
         * read it first at once.
         */
        val instance: RetrofitApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RetrofitApi() }
    }
}
