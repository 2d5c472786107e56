/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit generates the
 * implementation, and each method turns its arguments into one request on the annotated path,
 * resolved against the base URL of the Retrofit instance. Arguments travel as @Body objects
 * serialized by the registered converter, as form @Field pairs, as @Path segments or as @Query
 * parameters. Observable methods are cold: nothing is sent until subscription, each subscription
 * sends a new request, and a non-2xx reply or a conversion failure arrives as onError. Call
 * methods run only through execute or enqueue, and ResponseBody results are raw bytes that the
 * caller must read and close.
 */
package com.solrelin.data.net

import com.solrelin.data.entity.request.ActivateRequest
import com.solrelin.data.entity.request.AdmireCountRequest
import com.solrelin.data.entity.request.AdmireRequest
import com.solrelin.data.entity.request.AlbumIdList
import com.solrelin.data.entity.request.AlbumMoviesRequest
import com.solrelin.data.entity.request.AttAuthorsRequest
import com.solrelin.data.entity.request.AutFansRequest
import com.solrelin.data.entity.request.AutStateRequest
import com.solrelin.data.entity.request.AuthorIdRequest
import com.solrelin.data.entity.request.AuthorMoviesRequest
import com.solrelin.data.entity.request.AuthorSquareRequest
import com.solrelin.data.entity.request.BannerClickRequest
import com.solrelin.data.entity.request.BindPhoneRequest
import com.solrelin.data.entity.request.ChangeDataRequest
import com.solrelin.data.entity.request.ChangePasswordRequest
import com.solrelin.data.entity.request.ChangePhoneRequest
import com.solrelin.data.entity.request.ChapterListPageRequest
import com.solrelin.data.entity.request.ChapterRequest
import com.solrelin.data.entity.request.CheckOldPhoneRequest
import com.solrelin.data.entity.request.CollectAlbumRequest
import com.solrelin.data.entity.request.CollectListRequest
import com.solrelin.data.entity.request.CommandRequest
import com.solrelin.data.entity.request.CommentDetailRequest
import com.solrelin.data.entity.request.CommentRequest
import com.solrelin.data.entity.request.DeleteMoviesRequest
import com.solrelin.data.entity.request.DeleteNotesRequest
import com.solrelin.data.entity.request.DeleteNotificationRequest
import com.solrelin.data.entity.request.EditUserInfoRequest
import com.solrelin.data.entity.request.FeedBackRequest
import com.solrelin.data.entity.request.FollowUserRequest
import com.solrelin.data.entity.request.GenerateNoteDetailRequest
import com.solrelin.data.entity.request.GetVerCodeRequest
import com.solrelin.data.entity.request.GoldSettleRequest
import com.solrelin.data.entity.request.LikeCommentRequest
import com.solrelin.data.entity.request.LikeRequest
import com.solrelin.data.entity.request.LoginByPasswordRequest
import com.solrelin.data.entity.request.LoginByVerCodeRequest
import com.solrelin.data.entity.request.LoginRequest
import com.solrelin.data.entity.request.MessageDetailRequest
import com.solrelin.data.entity.request.MoreDataRequest
import com.solrelin.data.entity.request.NoteDetailRequest
import com.solrelin.data.entity.request.NovelContentRequest
import com.solrelin.data.entity.request.OrderRequest
import com.solrelin.data.entity.request.PayOrderRequest
import com.solrelin.data.entity.request.PushClickRequest
import com.solrelin.data.entity.request.RankingListRequest
import com.solrelin.data.entity.request.RankingModeRequest
import com.solrelin.data.entity.request.RegisterRequest
import com.solrelin.data.entity.request.ReportCommentRequest
import com.solrelin.data.entity.request.ReportMovieRequest
import com.solrelin.data.entity.request.SearchRequest
import com.solrelin.data.entity.request.SendCommentRequest
import com.solrelin.data.entity.request.SendMessageRequest
import com.solrelin.data.entity.request.SolveOperaRequest
import com.solrelin.data.entity.request.TuiClickCountRequest
import com.solrelin.data.entity.request.TypeListRequest
import com.solrelin.data.entity.request.VerPhoneByCodeRequest
import com.solrelin.data.entity.request.VideoChapterDetailRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.BaseResult
import com.solrelin.data.entity.response.UserInfo

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 用于定义所有请求接口
 */
interface ApiService {
    /**
     * Empty. Because it exists, extensions can be declared on ApiService.Companion and called as
     * ApiService.name() without touching the interface.
     */
    companion object


    @GET
    fun downPic(@Url url: String): Observable<ResponseBody>


    /**
     * Takes no parameters. The reply is parsed into BaseResponseInfo, the envelope type that most
     * endpoints here share, so the converter must fit each endpoint's payload into that one type.
     */
    @GET("v1/user/app_upgrade")
    fun checkUpdate(): Observable<BaseResponseInfo>     //检查版本更新

    @GET
    fun downPatch(@Url url: String): Observable<ResponseBody> //下载热修复补丁

    @POST("v1/sns/login")                    //授权登录
    fun login(@Body request: LoginRequest): Observable<BaseResponseInfo>

    /**
     * The Cache-Control header is added to the outgoing request and asks for a response no older
     * than 3600 seconds, which is one hour. Whether a stored copy is returned instead of a network
     * call depends on the OkHttp client having a cache installed.
     */
    @GET("v2/movie/ranking")                //获取排行榜
    @Headers("Cache-Control: public, max-age=3600")
    fun getRanking(): Observable<BaseResponseInfo>

    @GET("v4/pay/uc_recharge_template")    //个人充值
    fun userRecharge(): Observable<BaseResponseInfo>

    @GET("v1/movie/week_ranking")    //周排行
    fun getWeekRanking(): Observable<BaseResponseInfo>


    /**
     * Carries the same one-hour Cache-Control request header as getRanking and getBanners.
     */
    @GET("v2/movie/tag_list")
    @Headers("Cache-Control: public, max-age=3600")
    fun getType(): Observable<BaseResponseInfo>          //获取分类列表


    @GET("v5/home/banners")                  //获取首页轮播图
    @Headers("Cache-Control: public, max-age=3600")
    fun getBanners(): Observable<BaseResponseInfo>


    @FormUrlEncoded
    @POST("v6/home/recommends")             //请求首页推荐
    fun mainPageData(@Field("skip") skip: Int, @Field("limit") limit: Int): Observable<BaseResponseInfo>

    @POST("v2/home/more_recommends")//更多推荐
    fun moreRecommend(@Body request: MoreDataRequest): Observable<BaseResponseInfo>

    @POST("v8/movie/chapter_piclist")             //请求小说段落返回图片
    fun getPicList(@Body request: ChapterRequest): Observable<BaseResponseInfo>

    /**
     * The argument named type is sent under the form key param, so the Kotlin name and the wire
     * name differ.
     */
    @FormUrlEncoded
    @POST("v1/common/after_reading_ad")             //看完广告
    fun watchAdSuccess(@Field("param") type: String): Observable<BaseResponseInfo>


    @GET("v1/home/open_ads")//请求app启动图片
    fun splashAd(): Observable<BaseResponseInfo>

    @GET("v1/home/user_info_banners")//请求我的页面轮播图
    fun getBannerInMe(): Observable<BaseResponseInfo>

    /**
     * Sends three form fields. For example, skip 0, limit 10 and id 5 give the body
     * skip=0&limit=10&id=5.
     */
    @FormUrlEncoded
    @POST("v1/home/header_recommends")//请求Type页面内容
    fun getTabRecommend(@Field("skip") skip: Int, @Field("limit") limit: Int, @Field("id") id: Int): Observable<BaseResponseInfo>


    @GET("v1/movie/gifts")//请求打赏礼物列表
    fun getAdmireGift(): Observable<BaseResponseInfo>

    @POST("v1/movie/reward")//打赏
    fun reward(@Body request: AdmireRequest): Observable<BaseResponseInfo>

    @POST("v1/movie/reward_count")//打赏统计
    fun admireCount(@Body request: AdmireCountRequest): Observable<BaseResponseInfo>


    @GET("v1/home/header_modules")//获取type页面的headers
    fun getHomeTab(): Observable<BaseResponseInfo>

    @GET("v1/movie/recent_updates")//请求最近更新
    fun recentUpdate(): Observable<BaseResponseInfo>

    @GET("v1/movie/movies_similarity")//请求:可能喜欢
    fun guessLike(): Observable<BaseResponseInfo>

    @GET("v1/movie/recent_recommends/{id}")//请求最近更新的相关
    fun recentUpdateRelate(@Path("id") moviesId: Int): Observable<BaseResponseInfo>

    @GET("v2/movie/recommends/{id}")//猜你喜欢
    fun getAbout(@Path("id") moviesId: Int): Observable<BaseResponseInfo>

    /**
     * Retrofit reads method annotations regardless of their order. This POST carries the same
     * one-hour Cache-Control request header as getRanking, with the TypeListRequest as its body.
     */
    @Headers("Cache-Control: public, max-age=3600")
    @POST("v5/movie/tag_list_movies")
    fun getTagListMovie(@Body request: TypeListRequest): Observable<BaseResponseInfo>     //根据tag,status等筛选影视

    @GET("v2/movie/detail/{id}")
    fun getMovieDetail(@Path("id") moviesId: Int): Observable<BaseResponseInfo>    //获取影视详情

    /**
     * Same path as getMovieDetail plus a search query parameter. For example, moviesId 7 and type
     * 1 request v2/movie/detail/7?search=1.
     */
    @GET("v2/movie/detail/{id}")
    fun getMovieDetailS(@Path("id") moviesId: Int, @Query("search") type: Int): Observable<BaseResponseInfo>    //获取影视详情

    /**
     * Same request as getMovieDetail, but returned as a Call. It runs only when execute (blocking,
     * so not on the Android main thread) or enqueue (callback) is invoked. A Call instance can run
     * once; clone it to repeat the request.
     */
    @GET("v2/movie/detail/{id}")
    fun getVideoDetail(@Path("id") moviesId: Int): Call<BaseResponseInfo>    //获取视频影视详情

    @GET("v1/movie/user_history")//获取影视观看历史
    fun getUserHistory(): Observable<BaseResponseInfo>

    @Headers("Cache-Control: public, max-age=3600")
    @GET("v1/movie/chapter_list/{id}")
    fun getChapterList(@Path("id") moviesId: Int): Observable<BaseResponseInfo>    //获取章节列表

    /**
     * Paged variant of getChapterList on a different version and path. Its paging values travel
     * inside ChapterListPageRequest rather than as form fields.
     */
    @POST("v2/movie/chapter_list")
    fun getChapterListWithPage(@Body request: ChapterListPageRequest)
            : Observable<BaseResponseInfo>    //获取章节列表

    @GET("v1/user/author_recommend")//获取我的关注：达人推荐
    fun getReAuthorAMovies(): Observable<BaseResponseInfo>

    @POST("v1/movie/album_movies")//获取影视专辑下的影视
    fun getMovieInAlbum(@Body request: AlbumMoviesRequest): Observable<BaseResponseInfo>


    @POST("v2/movie/post_movie_comment")
    fun sendComment(@Body request: SendCommentRequest): Observable<BaseResponseInfo>       //评论影视


    /**
     * Overload of sendComment for the same path that sends a form body (movies_id, reply_id,
     * comments) instead of a serialized object. Kotlin picks between the two overloads by argument
     * types.
     */
    @POST("v2/movie/post_movie_comment")
    @FormUrlEncoded
    fun sendComment(@Field("movies_id") moviesId: Int, @Field("reply_id") reply_id: Int, @Field("comments") commit: String): Observable<BaseResponseInfo>       //评论影视


    @POST("v2/movie/movie_comments")
    fun getComment(@Body request: CommentRequest): Observable<BaseResponseInfo>       //获取影视评论

    @POST("v2/movie/movie_comment_detail")
    fun commentDetail(@Body request: CommentDetailRequest): Observable<BaseResponseInfo>       //获取评论详情

    /**
     * CollectListRequest is the body type of many list endpoints in this interface, so changing
     * its fields alters every one of those requests at once.
     */
    @POST("v2/movie/collect_list")//获取收藏列表
    fun getCollectList(@Body request: CollectListRequest): Observable<BaseResponseInfo>

    @POST("v1/movie/novel_list")//获取小说列表
    fun getNovelList(@Body request: CollectListRequest): Observable<BaseResponseInfo>

    @POST("v1/movie/novel_collect")//获取小说收藏列表
    fun novelCollectList(@Body request: CollectListRequest): Observable<BaseResponseInfo>

    @POST("v1/movie/novel_history")//获取小说历史记录
    fun novelHistoryList(@Body request: CollectListRequest): Observable<BaseResponseInfo>

    @POST("v1/movie/video_collect")//获取视频收藏列表
    fun getVideoCollectList(@Body request: CollectListRequest): Observable<BaseResponseInfo>

    @POST("v1/user/author_movies")//获取作者影视
    fun getAuthorMovies(@Body request: AuthorMoviesRequest): Observable<BaseResponseInfo>

    @POST("v1/movie/like")//点赞
    fun likeMovie(@Body request: LikeRequest): Observable<BaseResponseInfo>

    /**
     * Same path as likeMovie, but it sends a single movie_id form field instead of a LikeRequest
     * body.
     */
    @FormUrlEncoded
    @POST("v1/movie/like")//点赞
    fun likeMovieV2(@Field("movie_id") movieId: Int): Observable<BaseResponseInfo>

    @POST("v3/movie/novel_content")//获取小说内容
    fun getNovelContent(@Body request: NovelContentRequest): Observable<BaseResponseInfo>

    @POST("v1/user/batch_follow_author")//批量关注作者
    fun attAuthors(@Body request: AttAuthorsRequest): Observable<BaseResponseInfo>

    @GET("v1/user/author_column")//作者专栏
    fun getAttAuthors(): Observable<BaseResponseInfo>

    @POST("v1/user/all_follow")//获取关注列表
    fun getAllFollow(@Body request: CollectListRequest): Observable<BaseResponseInfo>

    @POST("v1/user/follow_author")//关注或取消关注作者
    fun followAuthor(@Body request: FollowUserRequest): Observable<BaseResponseInfo>

    /**
     * Form-field overload of followAuthor. Kotlin selects it when the call passes two Ints rather
     * than a FollowUserRequest.
     */
    @FormUrlEncoded
    @POST("v1/user/follow_author")//关注或取消关注作者
    fun followAuthor(@Field("authorId") authorId: Int, @Field("type") type: Int): Observable<BaseResponseInfo>

    /**
     * Has exactly the same annotations, path and fields as the two-Int followAuthor above, so both
     * produce identical requests.
     */
    @FormUrlEncoded
    @POST("v1/user/follow_author")//关注或取消关注作者
    fun followAuthorV2(@Field("authorId") authorId: Int, @Field("type") type: Int): Observable<BaseResponseInfo>


    @POST("v2/user/follow_author_movies")//达人影视
    fun getAttMovies(@Body request: CollectListRequest): Observable<BaseResponseInfo>

    @POST("v1/user/message_list")//聊天列表
    fun getMessageList(@Body request: CollectListRequest): Observable<BaseResponseInfo>

    @POST("v1/user/my_message")//我的消息
    fun getMyMessage(@Body request: CollectListRequest): Observable<BaseResponseInfo>

    @POST("v1/user/message_detail")//聊天详情
    fun messageDetai(@Body request: MessageDetailRequest): Observable<BaseResponseInfo>

    @POST("v1/user/send_message")//发送消息
    fun sendMessage(@Body request: SendMessageRequest): Observable<BaseResponseInfo>

    /**
     * to_user_id is sent as a String, unlike the Int ids elsewhere. The content is URL-encoded in
     * the form body, so spaces, & or = in a message stay inside the one value.
     */
    @FormUrlEncoded
    @POST("v1/user/send_user_message")//发送聊天内容
    fun sendChatContent(@Field("content") content: String, @Field("to_user_id") toUserId: String): Observable<BaseResponseInfo>

    @GET("v1/user/all_have_read")//揭示全部消息已读
    fun setAllMessReaded(): Observable<BaseResponseInfo>

    @POST("v1/movie/collect_album")//收藏专辑
    fun collectAlbum(@Body request: CollectAlbumRequest): Observable<BaseResponseInfo>

    @POST("v1/movie/generate_note")//生成笔记
    fun generateNote(@Body request: GenerateNoteDetailRequest): Observable<BaseResponseInfo>

    @POST("v1/movie/note_detail")//笔记详情
    fun getNoteDetail(@Body request: NoteDetailRequest): Observable<BaseResponseInfo>

    @FormUrlEncoded
    @POST("v1/movie/detail_comments")//影视详细页获取评论及回复
    fun getDetailComment(@Field("movies_id") moviesId: Int): Observable<BaseResponseInfo>


    @POST("v1/user/push_click")//推送点击次数
    fun pushClickCount(@Body request: PushClickRequest): Observable<BaseResponseInfo>

    @POST("v1/movie/tui_click")//推荐点击次数
    fun tuiClickCount(@Body request: TuiClickCountRequest): Observable<BaseResponseInfo>

    @GET("v1/common/get_red_dot")
    fun getRedDot(): Observable<BaseResponseInfo>

    @FormUrlEncoded
    @POST("v1/movie/collect")//单个收藏影视
    fun collectMovie(@Field("movie_id") movieId: Int): Observable<BaseResponseInfo>

    @POST("v1/movie/history_delete")//影视选中删除影视
    fun deleteHistory(@Body request: DeleteMoviesRequest): Observable<BaseResponseInfo>


    @POST("v1/user/my_notification")//个人通知消息
    fun myNotification(@Body request: CollectListRequest): Observable<BaseResponseInfo>

    @POST("v1/user/push_log")//推送历史
    fun getPushList(@Body request: CollectListRequest): Observable<BaseResponseInfo>


    /**
     * Liking and un-liking a bullet use separate endpoints. cancelLikeDanMu below takes the same
     * bullet_id field on the cancel path.
     */
    @FormUrlEncoded
    @POST("v1/movie/like_bullet")//点赞及取消点赞弹幕
    fun likeDanMu(@Field("bullet_id") danMuId: Int): Observable<BaseResponseInfo>

    @FormUrlEncoded
    @POST("v1/movie/cancel_like_bullet")//点赞及取消点赞弹幕
    fun cancelLikeDanMu(@Field("bullet_id") danMuId: Int): Observable<BaseResponseInfo>

    @POST("v2/movie/history_list")//历史记录
    fun getHistoryList(@Body request: CollectListRequest): Observable<BaseResponseInfo>


    @FormUrlEncoded
    @POST("v1/movie/offline_download")//下载影视
    fun downloadData(@Field("movies_id") movieId: String, @Field("chapter_ids") chapterIds: String): Observable<BaseResponseInfo>

    /**
     * The endpoint and fields are the same as downloadData, but the result is declared as Observable<ResponseBody>
     * instead of BaseResponseInfo. The response is converted to that type.
     */
    @FormUrlEncoded
    @POST("v1/movie/offline_download")//下载影视
    fun downloadNovel(@Field("movies_id") movieId: String, @Field("chapter_ids") chapterIds: String): Observable<ResponseBody>

    @POST("v1/movie/all_hot_push")//热推
    fun getAllHotPush(@Body request: CollectListRequest): Observable<BaseResponseInfo>

    @GET("v1/home/hot_push")//首页热推
    fun getPush(): Observable<BaseResponseInfo>

    @GET("v1/common/get_agreement")//服务协议
    fun getProtocol(): Observable<BaseResponseInfo>

    @POST("v1/common/encode_password")//获取升级暗语
    fun encodeCommand(@Body request: CommandRequest): Observable<BaseResponseInfo>

    @POST("v1/movie/actor_topic_list")//获取影视选角
    fun movieStarList(@Body request: CollectListRequest): Observable<BaseResponseInfo>

    @POST("v1/user/feedback")//意见反馈
    fun sendFeedBack(@Body request: FeedBackRequest): Observable<BaseResponseInfo>

    /**
     * Register, login and binding requests in this group all send serialized request objects.
     * bindWX and bindQQ reuse the LoginRequest type that login sends.
     */
    @POST("v1/sns/register")//注册
    fun register(@Body request: RegisterRequest): Observable<BaseResponseInfo>

    @POST("v2/user/activate")//激活
    fun activate(@Body request: ActivateRequest): Observable<BaseResponseInfo>

    @POST("v1/sns/getCode")//获取验证码
    fun getCode(@Body request: GetVerCodeRequest): Observable<BaseResponseInfo>

    @POST("v3/sns/loginByCode")//根据验证码登陆
    fun loginByCode(@Body request: LoginByVerCodeRequest): Observable<BaseResponseInfo>

    @POST("v1/sns/loginByPassword")//根据密码登陆
    fun loginByPassword(@Body request: LoginByPasswordRequest): Observable<BaseResponseInfo>

    @POST("v1/sns/bindwx")//微信登陆绑定手机号
    fun bindWX(@Body request: LoginRequest): Observable<BaseResponseInfo>


    @GET("v1/sns/unBindWX")//微信取消绑定
    fun unBindWX(): Observable<BaseResponseInfo>

    @POST("v1/sns/bindMobile")//微信绑定手机号
    fun bindMobile(@Body request: BindPhoneRequest): Observable<BaseResponseInfo>

    @POST("v1/sns/verPhoneByCode")//手机验证码验证通过
    fun checkPhoneByCode(@Body request: VerPhoneByCodeRequest): Observable<BaseResponseInfo>

    @POST("v1/sns/verPhoneByPassword")//手机密码验证通过
    fun checkOldPhoneByPassword(@Body request: CheckOldPhoneRequest): Observable<BaseResponseInfo>

    @POST("v1/sns/changePassword")//修改密码
    fun changePassword(@Body request: ChangePasswordRequest): Observable<BaseResponseInfo>

    @POST("v1/sns/changePhone")//绑定新手机号
    fun changePhone(@Body request: ChangePhoneRequest): Observable<BaseResponseInfo>

    @POST("v1/sns/bindqq")//QQ登陆,绑定手机号
    fun bindQQ(@Body request: LoginRequest): Observable<BaseResponseInfo>

    @GET("v1/sns/unBindqq")//QQ取消绑定
    fun unbindQQ(): Observable<BaseResponseInfo>


    @GET("v1/home/collect_ad")//收藏页广告
    fun getCollectPageAD(): Observable<BaseResponseInfo>

    @GET("v1/home/read_over_ad")//获取阅读最后一页广告
    fun getReadingLastPageAD(): Observable<BaseResponseInfo>

    @GET("v1/movie/get_conditions")//获取求片页搜索条件
    fun getTypeTagList(): Observable<BaseResponseInfo>

    @POST("v1/common/get_finds")//获取求片页影视
    @FormUrlEncoded
    fun getFoundData(@Field("skip") skip: Int, @Field("limit") limit: Int): Observable<BaseResponseInfo>

    @GET("v1/home/get_notice")//e站快讯
    fun getNews(): Observable<BaseResponseInfo>


    @FormUrlEncoded
    @POST("v1/user/search_online")//获取求片页影视:上线中
    fun getRequestMovieOnline(@Field("skip") skip: Int, @Field("limit") limit: Int): Observable<BaseResponseInfo>

    @FormUrlEncoded
    @POST("v1/user/search_wait")//获取求片页影视:等上线
    fun getRequestMovieOffline(@Field("skip") skip: Int, @Field("limit") limit: Int): Observable<BaseResponseInfo>

    @FormUrlEncoded
    @POST("v1/movie/want_to_see")//求看
    fun requestMovieHasExit(@Field("search_id") keyId: Int): Observable<BaseResponseInfo>

    /**
     * All five filter values are always sent as form fields. The parameters are non-null Ints, so
     * none of them can be left out of the body.
     */
    @FormUrlEncoded
    @POST("v1/user/search_class")//根据分类筛选生成求看影视列表
    fun requestTypeMovie(@Field("tag_id") tag_id: Int, @Field("showtime_id") showtime_id: Int, @Field("zone_id") zone_id: Int, @Field("status") status: Int, @Field("type") type: Int): Observable<BaseResponseInfo>

    @POST("v1/user/search_movies")//我的求片
    fun myRequestMovie(@Body request: CollectListRequest): Observable<BaseResponseInfo>

    @POST("v2/user/checkinStatus")//获取签到状态
    fun getCheckStatusInfo(): Observable<BaseResponseInfo>

    @POST("v1/user/signin")//签到
    fun checkInGift(): Observable<BaseResponseInfo>


    @FormUrlEncoded
    @POST("v1/movie/report_movie_config")//获取求片标签
    fun getSearchConfig(@Field("keywords") keywords: String): Observable<BaseResponseInfo>

    @GET("v1/common/hot_tags")//获取热门搜索
    fun getSearchHotTag(): Observable<BaseResponseInfo>

    /**
     * The only method typed with the generic BaseResult. Retrofit passes the full parameterized
     * type BaseResult<String> to the converter, so the String type argument guides parsing.
     */
    @GET("v1/search/ranking")//获取搜索排行
    fun getSearchRanking(): Observable<BaseResult<String>>

    @GET("v1/home/search_keyword")//获取搜索关键字
    fun getSearchKey(): Observable<BaseResponseInfo>

    /**
     * getUserInfo(userId) further down overloads this method and POSTs a user_id form field to a
     * different path. Calling it with no arguments issues this GET.
     */
    @GET("v1/user/getUserInfo")//获取用户信息
    fun getUserInfo(): Observable<BaseResponseInfo>


    @POST("v3/pay/unifiedorder")//支付
    fun payOrder(@Body request: PayOrderRequest): Observable<BaseResponseInfo>

    @POST("v1/pay/goldsettle")//金币消费
    fun goldSettle(@Body request: GoldSettleRequest): Observable<BaseResponseInfo>

    @POST("v1/pay/orderquery")//查询订单
    fun queryOrder(@Body request: OrderRequest): Observable<BaseResponseInfo>


    @POST("v1/user/solve_operation")//当日中数据统计
    fun solveOpera(@Body request: SolveOperaRequest): Observable<BaseResponseInfo>

    /**
     * The single Int is the entire request body, serialized by the registered converter, rather
     * than a named field.
     */
    @POST("v1/user/share")//分享成功
    fun sharedSuccess(@Body type: Int): Observable<BaseResponseInfo>

    @GET("v2/common/my_recommends")//我的推荐
    fun userRecommend(): Observable<BaseResponseInfo>

    @GET("v1/movie/urge_update/{id}")//求更新
    fun urgeUpdate(@Path("id") moviesId: Int): Observable<BaseResponseInfo>

    @POST("v1/user/uploadImg")
    @Multipart
    fun uploadImage(
            @PartMap partMap: MutableMap<String, RequestBody>,
            @Part body: MultipartBody.Part
    ): Observable<BaseResponseInfo>

    /**
     * Posts a whole UserInfo object to v1/user/saveUserInfo. changeUserInfo posts an
     * EditUserInfoRequest to the same path, so the server receives whichever shape the caller
     * picked.
     */
    @POST("v1/user/saveUserInfo")
    fun updateUserInfo(@Body userInfo: UserInfo): Observable<BaseResponseInfo>

    @Headers("Cache-Control: public, max-age=3600")
    @POST("v1/user/note_list")//笔记
    fun getNoteList(@Body request: CollectListRequest): Observable<BaseResponseInfo>

    @POST("v1/user/delete_notes")//笔记
    fun deleteNote(@Body request: DeleteNotesRequest): Observable<BaseResponseInfo>

    @POST("v1/user/delete_notification")//删除通知
    fun deleteNotification(@Body request: DeleteNotificationRequest): Observable<BaseResponseInfo>

    /**
     * The caller's whole local history goes as one string in the data field. Form encoding
     * percent-escapes characters such as & and =, so the string arrives as a single value.
     */
    @FormUrlEncoded//历史记录本地数据
    @POST("v1/movie/batch_histories")
    fun uploadLocalHistory(@Field("data") localData: String): Observable<BaseResponseInfo>

    /**
     * Same single-value encoding as uploadLocalHistory, but the string is sent under the key ids.
     */
    @FormUrlEncoded//收藏本地数据
    @POST("v1/movie/batch_collect")
    fun uploadLocalCollect(@Field("ids") localData: String): Observable<BaseResponseInfo>

    @POST("v2/user/authorSquare")
    fun getAuthorSquare(@Body request: AuthorSquareRequest): Observable<BaseResponseInfo>


    @POST("v1/movie/video_history")
    fun getVideoHistory(@Body request: CollectListRequest): Observable<BaseResponseInfo>

    @GET
    @Streaming
    fun downApk(@Url url: String): Observable<ResponseBody>

    /**
     * Streams like downApk, unlike downPic, which buffers the whole image before emitting it.
     */
    @GET
    @Streaming
    fun downloadImage(@Url url: String): Observable<ResponseBody>

    /**
     * The first argument, named id, is sent as the limit query parameter. skip has a Kotlin
     * default of 0, so hotMovies(20) requests v2/search/hot_movies?limit=20&skip=0. Java callers
     * get no default and must pass both arguments.
     */
    @GET("v2/search/hot_movies")//热门影视
    @Headers("Cache-Control: public, max-age=3600")
    fun hotMovies(@Query("limit") id: Int, @Query("skip") skip: Int = 0): Observable<BaseResponseInfo>

    @GET("v2/movie/relate_album/{id}")//相关专辑
    fun getRelateAlbum(@Path("id") id: Int): Observable<BaseResponseInfo>

    @POST("v1/movie/collectAlbumList")//官方收藏
    fun getCollectAlbumList(@Body request: CollectListRequest): Observable<BaseResponseInfo>

    @POST("v1/movie/delete_collect_album")//取消官方收藏
    fun deleteCollectAlbum(@Body request: AlbumIdList): Observable<BaseResponseInfo>

    @GET("v3/movie/album_detail/{id}")//专辑详情
    fun getAlbumDetail(@Path("id") id: Int): Observable<BaseResponseInfo>

    /**
     * Here limit precedes skip, so limit 10 and skip 0 encode as limit=10&skip=0. The form key
     * names, not their order, identify the values.
     */
    @FormUrlEncoded//首页热播
    @POST("v1/movie/hot_report")
    fun getHotReport(@Field("limit") limit: Int,@Field("skip") skip: Int): Observable<BaseResponseInfo>

    @FormUrlEncoded//最新上线
    @POST("v1/movie/new_report")
    fun getLatestReport(@Field("limit") limit: Int,@Field("skip") skip: Int): Observable<BaseResponseInfo>

    @FormUrlEncoded
    @POST("v1/video/video")//单个短视频
    fun getSingleVideo(@Field("id") id: Int): Observable<BaseResponseInfo>

    /**
     * Sends only skip; the page size is not part of this request.
     */
    @FormUrlEncoded
    @POST("v1/video/videos")//最新短视频
    fun getShortVideoList(@Field("skip") skip: Int): Observable<BaseResponseInfo>

    @FormUrlEncoded
    @POST("v1/video/follow_videos")//关注的短视频
    fun getShortVideoFollowedList(@Field("skip") skip: Int, @Field("limit") limit: Int): Observable<BaseResponseInfo>

    @FormUrlEncoded
    @POST("v1/video/like")//点赞和取消点赞
    fun likeShortVideo(@Field("id") id: Int): Observable<BaseResponseInfo>

    @FormUrlEncoded
    @POST("v1/video/click")//广告点击
    fun clickShortVideoAd(@Field("id") id: Int): Observable<BaseResponseInfo>

    @FormUrlEncoded
    @POST("v1/video/adv")//开屏，暂停广告
    fun getShortVideoAd(@Field("id") id: Int): Observable<BaseResponseInfo>

    @GET("v1/user/notice")//全部通知
    fun getUserAllNoti(): Observable<BaseResponseInfo>

    @GET("v1/user/notice_likes")//通知：点赞评论
    fun getCommentLike(): Observable<BaseResponseInfo>

    @GET("v1/user/notice_comments")//通知：回复我的
    fun getCommentReply(): Observable<BaseResponseInfo>

    /**
     * The argument named movies_id is sent under the form key movies_type.
     */
    @FormUrlEncoded
    @POST("v1/movie/download_recommend")//离线下漫画推荐
    fun getRecommendDownload(@Field("movies_type") movies_id: Int): Observable<BaseResponseInfo>

    @FormUrlEncoded
    @POST("v1/movie/report_bullet")//举报弹幕
    fun reportDanMu(@Field("bullet_id") danMuId: Int): Observable<BaseResponseInfo>

    @POST("v1/movie/report_comment")//举报评论
    fun reportComment(@Body request: ReportCommentRequest): Observable<BaseResponseInfo>

    @POST("v2/search/report_movie")//求片
    fun reportMovie(@Body request: ReportMovieRequest): Observable<BaseResponseInfo>

    @GET("v1/home/float_banners")//浮窗广告
    fun getFloatAd(): Observable<BaseResponseInfo>

    @GET
    fun postFeature(@Url url: String, @Query("from") str: String): Call<ResponseBody>

    @GET("v1/home/expense_ad")//活动页广告
    fun getCostAd(): Observable<BaseResponseInfo>

    @POST("v2/user/expense_list")//消费记录
    fun getCostList(@Body request: CollectListRequest): Observable<BaseResponseInfo>

    //匹配作者
    @POST("v1/user/searchAuthor")
    fun searchAuthor(@Body request: SearchRequest): Observable<BaseResponseInfo>

    //匹配影视
    @POST("v2/search/movies")
    fun searchMovie(@Body request: SearchRequest): Observable<BaseResponseInfo>

    //视频章节详情
    @POST("v3/movie/video_chapter")
    fun getVideoChapterDetail(@Body request: VideoChapterDetailRequest): Observable<BaseResponseInfo>


    @GET("v1/user/author_ranking")//达人推荐
    fun getAuthorRanking(): Observable<BaseResponseInfo>


    @POST("v1/user/author_relevant")
    @FormUrlEncoded
    fun getAuthorRecommendList(@Field("author_id") id: Int): Observable<BaseResponseInfo>


    @POST("v1/movie/reward_ranking")
    fun admireRankingList(@Body request: RankingListRequest): Observable<BaseResponseInfo>


    @POST("v1/home/banner_click")
    fun bannerClickCount(@Body request: BannerClickRequest): Observable<BaseResponseInfo>

    /**
     * v1/user/comments is also the path of getUserCommentList, which sends user_id, skip and limit
     * as form fields instead of this AutStateRequest body.
     */
    @POST("v1/user/comments")
    fun getAuthorState(@Body request: AutStateRequest): Observable<BaseResponseInfo>


    @POST("v1/movie/like_comment")
    fun likeComment(@Body request: LikeCommentRequest): Observable<BaseResponseInfo>


    /**
     * order and sort are free Strings, sent unchanged apart from form encoding.
     */
    @FormUrlEncoded
    @POST("v1/movie/album_list")
    fun getAlbumList(@Field("skip") skip: Int, @Field("limit") limit: Int, @Field("order") order: String, @Field("sort") sort: String): Observable<BaseResponseInfo>

    @POST("v1/user/fans_list")
    fun getFansList(@Body request: AutFansRequest): Observable<BaseResponseInfo>

    /**
     * Takes the same LikeCommentRequest type as likeComment; only the path differs.
     */
    @POST("v1/movie/cancel_like_comment")
    fun deleteLikeComment(@Body request: LikeCommentRequest): Observable<BaseResponseInfo>

    /**
     * All movies to remove go in the single movies string field.
     */
    @POST("v1/movie/collect_delete")
    @FormUrlEncoded
    fun cancelCollect(@Field("movies") movies: String): Observable<BaseResponseInfo>

    @GET("v1/user/question_item")
    fun feedBackItem(): Observable<BaseResponseInfo>

    @POST("v2/home/change_recommends")
    fun changeData(@Body request: ChangeDataRequest): Observable<BaseResponseInfo>

    @GET("v1/movie/video_recommends/{id}")//视频相关推荐
    fun getAboutVideo(@Path("id") moviesId: Int): Observable<BaseResponseInfo>

    @GET("v1/home/guide_movies")//推荐影视
    fun getRecommendMovie(): Observable<BaseResponseInfo>

    @POST("v1/user/saveUserInfo")
    fun changeUserInfo(@Body request: EditUserInfoRequest): Observable<BaseResponseInfo>

    @GET("v1/common/ranking")//排行榜
    fun getCommonRanking(): Observable<BaseResponseInfo>
    /**
     * moviesId is a String here, while most movie ids in this interface are Ints, so a caller
     * holding an Int must convert it first.
     */
    @FormUrlEncoded
    @POST("v1/movie/check_download")//判断漫画是自己是否可以下载
    fun checkCanDownload(@Field("movies_id") moviesId:String): Observable<BaseResponseInfo>
    @POST("v1/movie/setting_ranking")
    fun getRankingMode(@Body request: RankingModeRequest): Observable<BaseResponseInfo>

    /**
     * The argument search_id is sent under the form key movies_id.
     */
    @FormUrlEncoded
    @POST("v2/home/generateMovieByInfo")//影视详情页-推荐影视
    fun generateMovieByInfo(@Field("movies_id") search_id: Int): Observable<BaseResponseInfo>


    /**
     * Sends two form fields. For example, movieId 3 and chapterId 12 give
     * movies_id=3&chapter_id=12.
     */
    @POST("v2/user/first_charge")//首充
    @FormUrlEncoded
    fun firstCharge(@Field("movies_id")movieId:Int,@Field("chapter_id")chapterId:Int):Observable<BaseResponseInfo>

    @FormUrlEncoded
    @POST("v2/movie/read_free_movies")  // 限时免费
    fun getFreeLimitInDialog(@Field("movies_id")movieId:Int,@Field("chapter_id")chapterId: Int): Observable<BaseResponseInfo>

    /**
     * Reuses NovelContentRequest, the body type of getNovelContent, on a different path.
     */
    @POST("v1/movie/buy_free_chapter")
    fun buyFreeChapter(@Body request: NovelContentRequest): Observable<BaseResponseInfo>

    /**
     * The argument movie_id is sent under the form key type.
     */
    @FormUrlEncoded
    @POST("v1/common/get_search_ad")  // 求片页广告
    fun getRequestMovieAd(@Field("type") movie_id: String): Observable<BaseResponseInfo>

    @Headers("Cache-Control: public, max-age=3600")
    @POST("v1/movie/free_movies") // 达人私房免费
    fun getFree(@Body request: CollectListRequest): Observable<BaseResponseInfo>

    /**
     * This method and the three list endpoints after it share the user_id, skip, limit form
     * fields, with user_id passed as a String.
     */
    @FormUrlEncoded
    @POST("v1/user/rewards")//打赏列表
    fun getUserAdmireList(@Field("user_id") user_id: String,@Field("skip") skip: Int,@Field("limit") limit: Int): Observable<BaseResponseInfo>

    @FormUrlEncoded
    @POST("v1/user/comments") //评论列表
    fun getUserCommentList(@Field("user_id") userId: String,@Field("skip") skip: Int,@Field("limit") limit: Int): Observable<BaseResponseInfo>

    @FormUrlEncoded
    @POST("v1/user/user_follow")//关注列表
    fun getUserFollowList(@Field("user_id") userId: String,@Field("skip") skip: Int,@Field("limit") limit: Int): Observable<BaseResponseInfo>

    @FormUrlEncoded
    @POST("v1/movie/like_list")// 点赞列表
    fun getUserLikeList(@Field("user_id") userId: String,@Field("skip") skip: Int,@Field("limit") limit: Int): Observable<BaseResponseInfo>

    /**
     * Overload of getUserInfo that Kotlin calls when a user id is passed. It POSTs a user_id form
     * field to v1/user/personal_center instead of issuing the no-argument GET.
     */
    @FormUrlEncoded
    @POST("v1/user/personal_center")//个人中心
    fun getUserInfo(@Field("user_id") userId: String): Observable<BaseResponseInfo>

    @POST("v5/user/authorInfo")//个人中心
    fun getAuthorInfo(@Body request: AuthorIdRequest): Observable<BaseResponseInfo>

    @FormUrlEncoded
    @POST("v1/movie/home_read") // 阅读最后一页展示广告
    fun getDialogReadingData(@Field("movies_id") movieId: String):Observable<BaseResponseInfo>

    /**
     * order is a free String sent as a form value next to the Int movies_id.
     */
    @FormUrlEncoded
    @POST("v1/movie/bullet_lists") // 弹幕列表
    fun getDanMuList(@Field("movies_id") movieId: Int,@Field("order") order: String):
            Observable<BaseResponseInfo>

    /**
     * Sends six form fields. Float values are written with toString, so x = 0.25f and y = 0.5f
     * become barraged_x=0.25&barraged_y=0.5.
     */
    @POST("v1/movie/post_bullet") // 发送弹幕
    @FormUrlEncoded
    fun sendDanMu(@Field("movies_id")movieId: Int,@Field("chapter_id")chapId:Int,@Field("image_id")imageId:Int,
                  @Field("content")contanet:String,@Field("barraged_x")x:Float,@Field("barraged_y")y:Float):Observable<BaseResponseInfo>

}
