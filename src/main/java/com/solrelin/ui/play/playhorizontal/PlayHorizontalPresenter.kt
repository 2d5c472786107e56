/*
 * Drives a landscape picture-chapter reader view, either from a locally stored works JSON
 * (offline) or from server requests. In offline mode the constructor reads the works file once,
 * builds `worksMap` and `chapterList`, and then `loadChapter` and `loadChapterList` serve chapters
 * from that data, stepping `chapterIndex` without any network call. Every online method builds an
 * Rx chain of `.map(ResultCheckFunction())`, then `compose(bindToLifecycle())`, then
 * `onErrorResumeNext(HttpResultFunction())`. Each one parses `BaseResponseInfo.data` with Gson and
 * pushes the result, or an error tag, to `attachedView`. The offline fields are set only in
 * `init`, so a presenter built with `offline = false` never takes the local branches.
 */
package com.solrelin.ui.play.playhorizontal

import com.solrelin.util.toggleCollect
import com.solrelin.util.getResourceJsonPath
import com.solrelin.util.getResourceDir
import android.app.Activity
import com.google.gson.reflect.TypeToken
import com.solrelin.MediaApplication
import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.DanMuModel
import com.solrelin.data.entity.request.FollowUserRequest
import com.solrelin.data.entity.request.NovelContentRequest
import com.solrelin.data.entity.response.ALiPayBean
import com.solrelin.data.entity.response.AboutMovieBean
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ChapterListBean
import com.solrelin.data.entity.response.ChapterPicListBean
import com.solrelin.data.entity.response.ChapterPicListInfoBean
import com.solrelin.data.entity.response.FirstReChargeBean
import com.solrelin.data.entity.response.MovieDetalXBean
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.data.entity.response.PayOrderBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.download.Chapter
import com.solrelin.ui.download.Works
import com.solrelin.ui.me.userrecharge.UserRechargeMode
import com.solrelin.ui.moviedetail.MovieDetailMode
import com.solrelin.ui.moviedetail.comment.CommentModel
import com.solrelin.util.AppConfig
import com.solrelin.util.Gson2Json
import com.solrelin.util.ImageSaver
import com.solrelin.util.SystemUtils
import java.io.File

/**
 * 横版播放器P层
 */
class PlayHorizontalPresenter(offline: Boolean, movieId: Int, chapterIndex: Int) : MvpPresenter<PlayHorizontalView>() {
    /**
     * Stays false unless the constructor argument is true. The constructor parameters shadow these
     * fields, which is why `init` assigns them through `this@PlayHorizontalPresenter`.
     */
    private var offline: Boolean = false
    private var movieId: Int = 0
    //全部的章节
    private lateinit var chapterList: MutableList<ChapterListBean>
    /**
     * Lazy, so it is computed on first access, using whatever `movieId` holds then. It is only
     * read in the offline branch of `loadChapter`, after `init` has set `movieId`.
     */
    private val baseChapterUrl: String by lazy {
        getResourceDir(movieId = this@PlayHorizontalPresenter.movieId).toString()
    }
    //下载管理的全部漫画
    private lateinit var works: Works
    //下载管理中所有章节,按章节id索引
    private lateinit var worksMap: MutableMap<Int,  Chapter>
    /**
     * Position in `works.data` of the chapter currently shown. The previous and next modes of
     * `loadChapter` move it by one, within 0..size-1.
     */
    private var chapterIndex: Int = 0
    //为了上下切换章节时
    private var currentChapterId: Int = 0

    /**
     * Picture count of the first chapter in the works data; it is assigned only in `loadWorks`.
     */
    private var pictureCount = 0

    /**
     * When `offline` is false, nothing here runs, so the `lateinit` works collections stay
     * uninitialised and only the network paths are usable.
     */
    init {
        if (offline) {
            this@PlayHorizontalPresenter.offline = offline
            this@PlayHorizontalPresenter.movieId = movieId
            this@PlayHorizontalPresenter.chapterIndex = chapterIndex
            loadWorks()
        }
    }

    /**
     * Reads the works JSON for `movieId` and indexes chapters by id. Each chapter is mirrored into
     * a `ChapterListBean` so the offline chapter list has the same type as the server one. The
     * `!!` throws if no JSON path is returned for this movie.
     */
    private fun loadWorks() {
        val worksFile = File(getResourceJsonPath(movieId = movieId)!!)
        works = SystemUtils.readWorks(worksFile)
        worksMap = mutableMapOf<Int, Chapter>()
        chapterList = mutableListOf()
        works.data.forEach {
            worksMap[it.id] = it
            val bean = ChapterListBean()
            bean.name = it.name
            bean.moive_id = movieId
            bean.chapter_id = it.id
            bean.sortrank = it.sortrank
            chapterList.add(bean)
        }
        // Throws `IndexOutOfBoundsException` when the works file lists no chapters.
        pictureCount = works.data[0].chapter_list.size
    }

    /**
     * Fetches movie detail. The last callback passed shows loading, and both the success and error
     * paths hide it again. A response that Gson parses to null shows the empty state instead of
     * the detail.
     */
    fun loadMovieDetail(id: Int, moiveId: Int?) {
        subscribeWithCallbacks<BaseResponseInfo>(MovieDetailMode.newInstance().getMovieDetail2(id, moiveId)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()), {
            (it as BaseResponseInfo).run {
                val bean = Gson2Json.instance.fromJson(data, MovieDetalXBean::class.java)
                attachedView?.hideLoading()
                if (bean != null) {
                    attachedView?.showMovieDetail(bean)
                }else{
                    attachedView?.showEmpty()
                }
            }
        }, { e ->
            attachedView?.hideLoading()
            if (e is ApiException) {
                // Code 1002 reports expired login; the `!!` throws if that exception has no
                // message. Codes 702 and 703 show an error tagged "702". Other `ApiException`
                // codes only hide the loading state.
                if (e.code == 1002) {//未登录
                    attachedView?.showLoginExpired(e.msg!!)
                } else if (e.code == 702 || e.code == 703) {
                    attachedView?.showError(e.msg ?: "图解不存在或已下载", "702")
                }
            } else {
                attachedView?.showError("未知错误", "")
            }
        }, {}, { attachedView?.showLoading() })

    }

    /**
     * 加载章节图片
     * @param chapterId 点击的章节
     * @param mode AppConfig.invalidIndex 上一话, AppConfig.defaultReadMode 下一话, 其他为当前话
     */
    fun loadChapter(chapterId: Int, mode: Int, sourceId: Int, offset: Int = 0, limit: Int = 0) {

        // Offline path: resolve the chapter position, apply the previous/next step, then build the
        // picture list from local file paths instead of calling the server.
        if (offline) {
            // Linear search by chapter id. For example, with chapter ids [11, 12, 13] and a
            // request for 13, `chapterIndex` becomes 2. If the id is not found, the previous index
            // and id are kept.
            if (currentChapterId != chapterId) {
                //首次加载,根据chapter_id找位置
                works!!.data.forEachIndexed { index, chapter ->
                    if (chapter.id == chapterId) {
                        chapterIndex = index
                        currentChapterId = chapterId
                    }
                }
            }
            // `AppConfig.invalidIndex` steps back one chapter and `AppConfig.defaultReadMode`
            // steps forward. Any other mode reloads the chapter at the current index. For example,
            // index 1 with the previous mode shows index 0, and index 0 with the previous mode
            // shows "topLimit" without changing anything.
            if (mode == AppConfig.invalidIndex) {
                if (chapterIndex == 0) {
                    attachedView?.showError("已经是最顶部了", "topLimit")
                    return
                }
                chapterIndex--
            } else if (mode == AppConfig.defaultReadMode) {
                // `chapterList` has one entry per entry of `works.data` (built in `loadWorks`), so
                // size - 1 is the last valid index. With 3 chapters, index 2 plus the next mode
                // gives "bottomLimit".
                if (chapterIndex == chapterList.size - 1) {
                    attachedView?.showError("已经是底部了", "bottomLimit")
                    return
                }
                chapterIndex++
            }
            val chapter = works!!.data[chapterIndex]
            // Updated to the chapter actually shown, so a following call with this id skips the
            // search and steps from here.
            currentChapterId = chapter.id
            // Picture paths are `<baseChapterUrl>/<chapterId>/<pictureName>`. For chapter 12 and
            // picture a.jpg this gives `<baseChapterUrl>/12/a.jpg`.
            val chapterIndexUrl = "$baseChapterUrl/${currentChapterId}"
            val picList = mutableListOf<ChapterPicListBean>()
            chapter.chapter_list?.forEachIndexed { index, chapterItem ->
                val chapterPicListBean = ChapterPicListBean().apply {
                    chapter_id = currentChapterId
                    url = "$chapterIndexUrl/${chapterItem.name}"
                    reading = chapterItem.reading
                    // `index` is the picture's position inside the chapter, while both `id` and
                    // `chapter_id` carry the chapter id.
                    this.index = index
                    this.id = currentChapterId
                    // Title is the work name and chapter name joined by two spaces, the same
                    // format the online branch builds for each picture.
                    this.title = "${works!!.name}  ${chapter.name}"
                }
                picList.add(chapterPicListBean)
            }
            val bean = ChapterPicListInfoBean().apply {
                movie_name = works!!.name
                movie_id = movieId
                chapter_list = picList
                share_url = ""
                des = ""
                chapter_name = chapter.name
                chapter_id = chapter.id
                movie_pic = works!!.cover
            }

            // Each offline display of a chapter marks it finished in the local database before the
            // view receives it.
            DBTool.instance.markChapterFinished(currentChapterId)

            // The mode is passed through so the view can tell whether the list is the previous,
            // next or current chapter.
            attachedView?.showPicList(bean, mode)
            return
        }

        // Online path: `ChapterRepository` receives the source, chapter, mode and paging values. A
        // parsed bean with no pictures shows the empty state, and a null bean triggers no view
        // call.
        subscribeWithCallbacks<BaseResponseInfo>(ChapterRepository.create().loadPicList(sourceId, chapterId, mode, offset, limit)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()), {
            (it as BaseResponseInfo).run {
                val bean = Gson2Json.instance.fromJson(data, ChapterPicListInfoBean::class.java)
                if (bean != null) {
                    if (bean.chapter_list.isEmpty()) {
                        attachedView?.showEmpty()
                    } else {
                        // The server response does not set the per-picture title here, so each
                        // picture is given the movie and chapter name pair.
                        bean.chapter_list.forEach { it.title = "${bean.movie_name}  ${bean.chapter_name}" }
                        attachedView?.showPicList(bean, mode)
                    }
                }
            }

        }, { e ->
            attachedView?.hideLoading()
            // 1002 reports expired login, 403 tells the view everything is marked read, and 701
            // shows an error tagged "701". A non-API failure shows an empty message with an empty
            // tag.
            if (e is ApiException) {
                if (e.code == 1002) {//未登录
                    attachedView?.showLoginExpired(e.msg!!)
                } else if (e.code == 403) {
                    attachedView?.onAllMarkedRead()
                } else if (e.code == 701) {
                    attachedView?.showError(e.msg ?: "章节不存在或以下架", "701")
                }
            } else {
                attachedView?.showError("", "")
            }
        })
    }

    /**
     * @param movieId 收藏需要
     */
    fun requireLogin(context: Activity, movieId: Int) {
        // `toggleCollect` is called with `true`. An `error` value of 1 is treated as success, and
        // its message is toasted in every case.
        toggleCollect(context, movieId, true) { error, msg ->
            if (error == 1){
                attachedView?.onCollectSuccess()
            }
            context.showToast(msg)
        }

    }

    /**
     * 加载章节列表
     */
    fun loadChapterList(movieId: Int) {
        // Offline, the list built in `loadWorks` is returned and the `movieId` argument is not
        // used.
        if (offline) {
            attachedView?.showChapterList(chapterList)
            return
        }
        subscribeWithCallbacks<BaseResponseInfo>(ChapterRepository.create().loadChapterList(movieId)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()), {
            it.run {
                // The anonymous `TypeToken` subclass keeps the generic `List<ChapterListBean>`
                // type that erasure would otherwise drop, so Gson can build typed elements.
                val type = object : TypeToken<List<ChapterListBean>>() {}.type
                val list = Gson2Json.instance.fromJsonList<ChapterListBean>(data, type)
                if (list != null) {
                    attachedView?.showChapterList(list)
                }
            }
        }, { e ->
            val text = if (e is ApiException) e.msg ?: "" else "未知错误"
            attachedView?.showError(text, "")
        })
    }


    /**
     * 查询订单状态
     *
     * @param trade_no 订单号
     */
    fun queryOrderStatus(trade_no: String?) {
        // Order status lookup. The error callback is empty, so failures produce no view call, and
        // a null parsed bean is ignored.
        subscribeWithCallbacks<BaseResponseInfo>(UserRechargeMode.newInstance().queryOrder2(trade_no)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()), {
            it.run {
                val bean = Gson2Json.instance.fromJson(data, OrderStatusBean::class.java)
                if (bean != null)
                    attachedView?.showOrderStatus(bean)
            }
        }, { e ->

        })
    }

    fun createPayOrder(productId: Int, msg: String, pay_type: Int, integer: Int, movie_id: Int) {
        subscribeWithCallbacks<BaseResponseInfo>(UserRechargeMode.newInstance().createPayOrder(productId, msg, pay_type, integer, movie_id)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()), {
            it.run {
                // `pay_type` 1 is parsed as `ALiPayBean` and every other type as `PayOrderBean`.
                // Both go to `showObject`, leaving the view to act by type.
                if (pay_type == 1) {
                    val bean1 = Gson2Json.instance.fromJson(data, ALiPayBean::class.java)
                    attachedView?.showObject(bean1)
                    return@run
                }
                val bean = Gson2Json.instance.fromJson(data, PayOrderBean::class.java)
                attachedView?.showObject(bean)
            }
        }, {
            // Any failure reports only the "hideprogress" tag, with an empty message.
            attachedView?.showError("", "hideprogress")

        })
    }

    /**
     * The download result goes straight to `ImageSaver.saveImageBody`, named by the current time
     * in milliseconds. The toasts go through the application instance, so they don't depend on
     * `attachedView`.
     */
    fun savePicture(picUrl: String, activity: PlayHorizontalActivity) {
        subscribeWithCallbacks(RetrofitApi.instance.getApiService(2).downPic(picUrl),
                {
                    val save = ImageSaver.saveImageBody(it, "${System.currentTimeMillis()}")
                    if (save) {
                        MediaApplication.getInstance()?.showToast("图片已经保存到相册了")
                    } else {
                        MediaApplication.getInstance()?.showToast("图片走丢了哦~")
                    }
                }, {
            MediaApplication.getInstance()?.showToast("图片走丢了哦~")
            it?.printStackTrace()
        })
    }

    /**
     * Success ignores the payload and just signals an unlocked chapter. Any failure reports the
     * "limit" tag.
     */
    fun buyChapter(chapter_id: Int) {
        subscribeWithCallbacks(RetrofitApi.instance.getApiService(2).buyFreeChapter(NovelContentRequest(chapter_id))
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()),
                {
                    it.run {
                        attachedView?.onAdUnlocked()
                    }
                },
                {
                    attachedView?.showError("", "limit")
                })
    }

    /**
     * 加载首次充值信息
     */
    fun loadFirstRecharge(movie_id: Int, chapter_id: Int) {
        // The parsed first-recharge bean goes to the view even if Gson returns null. Failures also
        // use the "limit" tag.
        subscribeWithCallbacks(MovieDetailMode.newInstance().firstCharge2(movie_id, chapter_id)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()),
                {
                    it.run {
                        val bean = Gson2Json.instance.fromJson(data, FirstReChargeBean::class.java)
                        attachedView?.showFirstRecharge(bean)
                    }
                },
                {
                    attachedView?.showError("", "limit")
                })

    }

    /**
     * 加载相关影片
     */
    fun loadAboutMovies(movie_id: Int) {
        // A null list is not forwarded, and failures are only printed.
        subscribeWithCallbacks<BaseResponseInfo>(MovieDetailMode.newInstance().getAbout2(movie_id)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()), {
            it.run {
                val type = object : TypeToken<List<AboutMovieBean>>() {}.type
                val list = Gson2Json.instance.fromJsonList<AboutMovieBean>(data, type)
                if (list != null) {
                    attachedView?.showAboutMovies(list)
                }
            }
        }, {
            it?.printStackTrace()
        })

    }

    /**
     * 文章详情内容  ->喜欢该文章
     */
    fun favoriteMovie(movie_id: Int) {
        // The like result is parsed as a `ResultMessage` and handed to the view; failures are only
        // printed.
        subscribeWithCallbacks(MovieDetailMode.newInstance().likeMovie2(movie_id)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()), {
            it.run {
                val Message = Gson2Json.instance.fromJson(it?.data, ResultMessage::class.java)
                attachedView?.showResult(Message)
            }
        }, {
            it?.printStackTrace()
        })
    }

    /**
     * 获取当前赞赏数量
     */
    fun loadAdmireCount(comment_id: Int) {
        // On failure, loading is hidden and the server message, or the unknown-error text for
        // non-API errors, is shown with an empty tag.
        subscribeWithCallbacks<BaseResponseInfo>(CommentModel.createModel().admireComment(comment_id)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()), {
            it.run {
                val bean = Gson2Json.instance.fromJson(it?.data, AdmireCountBean::class.java)
                attachedView?.showAdmireCount(bean)
            }
        }, { e ->
            attachedView?.hideLoading()
            val text = if (e is ApiException) {
                e.msg ?: ""
            } else {
                "未知错误"
            }
            attachedView?.showError(text, "")
            e?.printStackTrace()
        })

    }

    /**
     * 获取当前礼物列表
     */
    fun loadAdmireGifts() {
        // Unlike the chapter and related-movie lists, a null gift list is still passed to
        // `showGiftList`.
        subscribeWithCallbacks<BaseResponseInfo>(CommentModel.createModel().getAdmireGift2()
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()),
                {
                    it.run {
                        val type = object : TypeToken<List<AdmireGiftBean>>() {}.type
                        val list = Gson2Json.instance.fromJsonList<AdmireGiftBean>(data, type)
                        attachedView?.showGiftList(list)
                    }

                },
                { e ->
                    e?.printStackTrace()
                    attachedView?.hideLoading()
                    val text = if (e is ApiException) {
                        e.msg ?: ""
                    } else {
                        "未知错误"
                    }
                    attachedView?.showError(text, "")
                })

    }

    /**
     * 关注作者
     * @param type 状态
     * @param authorId 作者id
     */
    fun followAuthor6(type: Int, authorId: Int) {
        // `type` carries the follow state chosen by the caller, and the request goes through API
        // service 2.
        val request = FollowUserRequest()
        request.type = type
        request.authorId = authorId
        subscribeWithCallbacks<BaseResponseInfo>(RetrofitApi.instance.getApiService(2).followAuthor(request)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()),
                { info ->
                    val Message = Gson2Json.instance.fromJson(info.data, ResultMessage::class.java)
                    attachedView?.showResultMessage(Message)
                },
                { error ->
                    val message = if (error is ApiException) error.msg ?: "" else "未知错误"
                    attachedView?.showMessage(message)
                })
    }

    /**
     * 发送弹幕
     */
    fun sendDanMu2(movie_id: Int, chapter_id: Int, time: Int, content: String, x: Float, y: Float) {
        // This request uses `getApiService()` without an argument, whereas the other direct
        // `RetrofitApi` calls here pass 2.
        subscribeWithCallbacks<BaseResponseInfo>(RetrofitApi.instance.getApiService().sendDanMu(movie_id, chapter_id, time, content, x, y)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction()),
                {
                    it.run {
                        // Only status 200 continues. When the message status is 1, the view
                        // receives a local `DanMuModel` whose centre ratios are the x/y passed in.
                        // The server message text is shown for every 200 response.
                        if (status_code != 200) return@run
                        val message = Gson2Json.instance.fromJson(data, ResultMessage::class.java)
                        if (message.status != null && message.status == 1) {
                            val danMu = DanMuModel()
                            danMu.centerXRatio = x
                            danMu.centerYRatio = y
                            danMu.content = content
                            attachedView?.showDanMu(danMu)
                        }
                        attachedView?.showMessage(message.message)
                    }
                },
                {
                    it?.printStackTrace()
                })
    }

    /**
     * Same toggle as `requireLogin` but with `false`. An `error` value of 1 reports a cancelled
     * collection, and the message is always toasted.
     */
    fun checkAccess(context: Activity, movieId: Int) {
        toggleCollect(context, movieId, false) { error, msg ->
            if (error == 1){
                attachedView?.onCancelCollectSuccess()
            }
            context.showToast(msg)
        }

    }
}
