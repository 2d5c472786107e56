package com.solrelin.data.net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solrelin.common.bean.TabBean
import com.solrelin.data.entity.request.GetVerCodeRequest
import com.solrelin.data.entity.request.LoginByVerCodeRequest
import com.solrelin.data.entity.request.MoreDataRequest
import com.solrelin.data.entity.request.NovelContentRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.RecentUpdateBean
import com.solrelin.data.entity.response.VideoListBean
import com.solrelin.server.MediaServer
import io.reactivex.Observable
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import java.net.URLDecoder
import java.net.URLEncoder

/** The replacement server in-process, called through Retrofit as the app calls it. */
class MediaServerTest {

    /** The calls as ApiService declares them (ApiService itself is not in the build yet). */
    interface Calls {
        @GET("v1/home/header_modules")
        fun getHomeTab(): Observable<BaseResponseInfo>

        @FormUrlEncoded
        @POST("v6/home/recommends")
        fun mainPageData(@Field("skip") skip: Int, @Field("limit") limit: Int): Observable<BaseResponseInfo>

        @POST("v2/home/more_recommends")
        fun moreRecommend(@Body request: MoreDataRequest): Observable<BaseResponseInfo>

        @GET("v1/movie/recent_updates")
        fun recentUpdate(): Observable<BaseResponseInfo>

        @POST("v1/sns/getCode")
        fun getCode(@Body request: GetVerCodeRequest): Observable<BaseResponseInfo>

        @POST("v3/sns/loginByCode")
        fun loginByCode(@Body request: LoginByVerCodeRequest): Observable<BaseResponseInfo>

        @GET("v1/user/getUserInfo")
        fun getUserInfo(): Observable<BaseResponseInfo>

        @POST("v3/movie/novel_content")
        fun getNovelContent(@Body request: NovelContentRequest): Observable<BaseResponseInfo>
    }

    private lateinit var server: MediaServer
    private var header = ""

    private fun api(): Calls {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header(MediaServer.HEADER, header).build())
        }.build()
        return Retrofit.Builder().baseUrl(server.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(Calls::class.java)
    }

    private fun data(info: BaseResponseInfo): String {
        assertEquals(info.message, 200, info.status_code)
        return URLDecoder.decode(info.data.toString(), "utf-8")
    }

    private inline fun <reified T> list(info: BaseResponseInfo): List<T> =
            Gson().fromJson(data(info), object : TypeToken<List<T>>() {}.type)

    @Before
    fun start() {
        server = MediaServer(0).start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun homeListsComeFromTheSeedAndPage() {
        val api = api()
        val tabs = list<TabBean>(api.getHomeTab().blockingFirst())
        assertEquals(106, tabs[0].setting_type)
        assertEquals(2, Gson().fromJson(data(api.mainPageData(0, 2).blockingFirst()), List::class.java).size)
        val video = tabs.first { it.setting_type == 107 }
        val all = list<VideoListBean>(api.moreRecommend(MoreDataRequest(0, 10, video.id)).blockingFirst())
        assertTrue(all.all { it.movies_type == 4 } && all.size == 2)
        assertEquals(all[1].name, list<VideoListBean>(api.moreRecommend(MoreDataRequest(1, 10, video.id)).blockingFirst()).single().name)
        assertEquals(1, list<RecentUpdateBean>(api.recentUpdate().blockingFirst())[0].is_today)
    }

    @Test
    fun userInfoNeedsTheTokenOfALoginAndPaidChaptersTheGold() {
        val api = api()
        assertEquals(1002, api.getUserInfo().blockingFirst().status_code)
        data(api.getCode(GetVerCodeRequest("13800000009", 1)).blockingFirst())
        val code = server.store.codes["13800000009"]!!
        val user = Gson().fromJson(data(api.loginByCode(LoginByVerCodeRequest("13800000009", code, "")).blockingFirst()), Map::class.java)
        header = URLEncoder.encode("{\"uid\":\"${user["uid"]}\",\"login_token\":\"${user["login_token"]}\"}", "utf-8")
        assertTrue(data(api.getUserInfo().blockingFirst()).contains("13800000009"))
        val chapter = Gson().fromJson(data(api.getNovelContent(NovelContentRequest(502, 0, 1)).blockingFirst()), Map::class.java)
        assertEquals("", chapter["chapter_content"])
        assertEquals(1.0, (chapter["modal"] as Map<*, *>)["type"])
    }
}
