/*
 * Drives a chapter picture reader that works either offline from a downloaded works file or online
 * through the repositories. In local mode the constructor loads the works file at once and builds
 * a chapter list from it. The reading position is then kept in chapterIndex and currentChapterId,
 * which loadChapterPics and selectChapter both move. Online, each request except loadGifts runs
 * the same chain: result check, binding to the view lifecycle, error mapping, then
 * CommonUtils.subscribeWithCallbacks, whose success callback parses the JSON data for the view.
 * Every call on the view is null-safe, so a missing view just drops the result.
 */
package com.solrelin.ui.play.playroll

import com.solrelin.util.getResourceJsonPath
import com.solrelin.util.getResourceDir
import com.google.gson.reflect.TypeToken
import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.request.FollowUserRequest
import com.solrelin.data.entity.request.NovelContentRequest
import com.solrelin.data.entity.response.ALiPayBean
import com.solrelin.data.entity.response.AboutMovieBean
import com.solrelin.data.entity.response.ChapterListBean
import com.solrelin.data.entity.response.ChapterPicListBean
import com.solrelin.data.entity.response.ChapterPicListInfoBean
import com.solrelin.data.entity.response.FirstReChargeBean
import com.solrelin.data.entity.response.MovieCommentListResponse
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
import com.solrelin.util.Logger
import com.solrelin.util.SystemUtils
import io.reactivex.Observable
import java.io.File

/**
 * The constructor arguments are copied into the fields only in local mode. Otherwise localMode,
 * movieId and chapterIndex keep false and 0, and the lateinit works, worksMap and chapterList stay
 * unset.
 */
class PlayRollPresenter constructor(localMode: Boolean, movieId: Int, chapterIndex: Int)
    : MvpPresenter<PlayRollView>() {

    /**
     * Lazy, so it reads the movieId property only on first use, after init has set it. Each
     * chapter's pictures sit under this directory in a folder named by the chapter id.
     */
    private val baseChapterUrl: String by lazy { getResourceDir(movieId = this.movieId).toString() }

    //离线阅读用到的数据
    private var chapterIndex = 0 //当前章节索引

    private lateinit var works: Works
    private lateinit var worksMap: MutableMap<Int, Chapter>//章节map
    /**
     * Built in the same order as works.data, so an index that is valid in one is valid in the
     * other; loadChapterPics checks chapterIndex against this list's size.
     */
    private lateinit var chapterList: MutableList<ChapterListBean>
    private var chapterCount = 0
    /**
     * Starts at 0, so the first lookup in loadChapterPics or selectChapter always runs unless the
     * requested chapter id is 0.
     */
    private var currentChapterId = 0

    private var localMode = false
    private var movieId = 0

    init {
        if (localMode) {
            this.localMode = localMode
            this.movieId = movieId
            this.chapterIndex = chapterIndex
            loadWorks()
        }
    }


    /**
     * The !! throws if no JSON path is returned for movieId. Each chapter is stored in worksMap by
     * id, where a repeated id keeps the later chapter. Each list entry copies the chapter's name,
     * id and sortrank, plus the movie id.
     */
    private fun loadWorks() {
        val worksPath = getResourceJsonPath(movieId = movieId)
        val works = SystemUtils.readWorks(File(worksPath!!))
        this.works = works
        worksMap = mutableMapOf()
        chapterList = mutableListOf()
        for (chapter in works.data) {
            worksMap.put(chapter.id, chapter)
            val listBean = ChapterListBean()
            listBean.name = chapter.name
            listBean.moive_id = movieId
            listBean.chapter_id = chapter.id
            listBean.sortrank = chapter.sortrank
            chapterList.add(listBean)
        }
        // This is the size of the first chapter's picture list, and it throws
        // IndexOutOfBoundsException when the works file has no chapters.
        this.chapterCount = works.data[0].chapter_list.size
    }

    /**
     * Locally, this steps from the chapter given by chapterId and builds the picture list itself.
     * Online, it passes every argument to the repository; pageNum and pageSize are used only
     * there.
     */
    fun loadChapterPics(chapterId: Int, operaMode: Int, sourceId: Int, pageNum: Int = 0, pageSize: Int = 0) {

        if (localMode) {
            // 离线模式
            // 根据ChapterId找到其对应的章节
            if (currentChapterId != chapterId) {
                // There is no break, so with repeated ids the last match wins. When no chapter
                // matches, chapterIndex keeps its old value.
                for ((j, chapter) in works.data.withIndex()) {
                    if (chapter.id == chapterId) {
                        chapterIndex = j
                        currentChapterId = chapterId
                    }
                }
            }

            // operaMode picks the chapter: invalidIndex steps back, defaultReadMode steps forward,
            // and any other value reloads the located chapter. For ids [5, 8, 9], chapterId 8
            // gives index 1, and stepping forward moves to index 2 (id 9). A forward call from id
            // 9 reports bottomLimit and changes nothing.
            if (operaMode == AppConfig.invalidIndex) {
                if (chapterIndex == 0) {
                    attachedView?.showError("已经是最顶部了", "topLimit")
                    return
                }
                chapterIndex -= 1
            } else if (operaMode == AppConfig.defaultReadMode) {
                if (chapterIndex == chapterList.size - 1) {
                    attachedView?.showError("已经是底部了", "bottomLimit")
                    return
                }
                chapterIndex += 1
            }
            val chapter = works.data[chapterIndex]
            currentChapterId = chapter.id
            // Each picture URL becomes baseChapterUrl/<chapter id>/<picture name>.
            val chapterUrl = "$baseChapterUrl/${chapter.id}"
            val picList = arrayListOf<ChapterPicListBean>()
            chapter?.chapter_list?.let {
                // index is the picture's position within the chapter, and both chapter_id and id
                // carry the chapter id. The title joins the works name and the chapter name with
                // three spaces.
                it.mapIndexedTo(picList) { i, it2 ->
                    ChapterPicListBean().apply {
                        chapter_id = currentChapterId
                        url = "$chapterUrl/${it2.name}"
                        reading = it2.reading
                        id = currentChapterId
                        index = i
                        title = "${works.name}".plus("   ").plus("${chapter.name}")
                    }
                }
            }
            // 设置章节信息
            val info = ChapterPicListInfoBean();
            info.movie_name = works.name;
            info.movie_id = movieId;
            info.chapter_list = picList;
            // In local mode share_url and des are always left empty.
            info.share_url = "";
            info.des = "";
            info.chapter_name = chapter!!.name;
            info.chapter_id = chapter.id;
            info.movie_pic = works.cover;
            // The chapter is marked finished in the database before the view receives it, on every
            // local load, including reloads of the same chapter.
            DBTool.instance.markChapterFinished(currentChapterId)
            attachedView?.showPicList(info, operaMode)
            return
        }

        // 加载章节数据
        ChapterRepository.create().loadPicList(sourceId, chapterId, operaMode, pageNum, pageSize).map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .run { CommonUtils.subscribeWithCallbacks(this, {
                    // A null parse result is skipped without telling the view.
                    val temp = Gson2Json.instance.fromJson(it.data, ChapterPicListInfoBean::class.java)
                    temp?.let {
                      attachedView?.showPicList(temp, operaMode)
                    }
                }, {
                    // From an ApiException, only codes 1002, 403, 701 and 1000 reach the view;
                    // other codes are only logged. Any other error shows its own message with an
                    // empty tag.
                    if (it is ApiException) {
                        if (it.code == 1002) {
                            attachedView?.showLoginExpired(it.msg!!)
                        } else if (it.code == 403) {
                            attachedView?.navigateToLogin()
                        } else if (it.code == 701) {
                            attachedView?.showError(it.msg ?: "章节不存在或已下架", "701")
                        } else if (it.code == 1000) {
                            attachedView?.showError("", "1000")
                        }
                    } else {
                        attachedView?.showError(it?.message, "")
                    }
                    Logger.logError(it?.message)
                })
                }
    }

    /**
     * Local mode hands over the list built in loadWorks right away. Online failures only print the
     * stack trace, so the view gets no callback.
     */
    fun loadChapterList(id: Int) {

        if (localMode) {
            // 离线模式
            attachedView?.showChapterList(chapterList)
            return
        }

        ChapterRepository.create().loadChapterList(id)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .run { CommonUtils.subscribeWithCallbacks(this, {
                    val temp = Gson2Json.instance.fromJsonList<ChapterListBean>(it.data, object : TypeToken<List<ChapterListBean>>() {}.type)
                    attachedView?.showChapterList(temp)
                }, {
                    it?.printStackTrace()
                })
                }
    }

    /**
     * pay_type 1 parses the order data as ALiPayBean, and any other value parses it as
     * PayOrderBean; both results go to showObject. A failure sends the hideprogress tag with empty
     * text.
     */
    fun createRecharge(rechargeId: Int, msg: String, pay_type: Int, amount: Int, channel: Int) {
        UserRechargeMode.newInstance().createPayOrder(rechargeId, msg, pay_type, amount, channel)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .run { CommonUtils.subscribeWithCallbacks(this, {
                    if (pay_type == 1) {
                        val temp = Gson2Json.instance.fromJson(it.data, ALiPayBean::class.java)
                        attachedView?.showObject(temp)
                    } else {
                        val temp = Gson2Json.instance.fromJson(it.data, PayOrderBean::class.java)
                        attachedView?.showObject(temp)
                    }
                }, {
                    attachedView?.showError("", "hideprogress")
                })
                }
    }

    /**
     * The status reaches the view only when parsing gives a non-null bean; failures are only
     * printed.
     */
    fun queryOrderStatus(orderId: String?) {
        UserRechargeMode.newInstance().queryOrder2(orderId)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .run {    CommonUtils.subscribeWithCallbacks(this, {
                    val temp = Gson2Json.instance.fromJson(it.data, OrderStatusBean::class.java)
                    temp?.run {
                        attachedView?.showOrderStatus(this)
                    }
                }, {
                    it?.printStackTrace()
                }, {
                    attachedView?.isAttached()
                }, {
                    attachedView?.getAttachedView()
                })
                }
    }

    /**
     * 加载相关影片
     */
    fun loadAboutMovies(id: Int) {
        // The parsed list is copied into a mutable list for the view, and a null result is
        // skipped.
        MovieDetailMode.newInstance().getAbout2(id)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .run { CommonUtils.subscribeWithCallbacks(this, {
                    val temp = Gson2Json.instance.fromJsonList<AboutMovieBean>(it.data, object : TypeToken<List<AboutMovieBean>>() {}.type)
                    temp?.run {
                        attachedView?.showAboutMovies(this.toMutableList())
                    }

                },
                {
                    it?.printStackTrace()
                }) }
    }


    fun loadFirstRecharge(id: Int, type: Int) {
        // On failure the view gets the limit tag, which is the same tag buyChapter uses.
        MovieDetailMode.newInstance().firstCharge2(id, type)
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .run {    CommonUtils.subscribeWithCallbacks(this, {

                    val temp = Gson2Json.instance.fromJson(it.data, FirstReChargeBean::class.java)
                    attachedView?.showFirstRecharge(temp)

                }, {
                    attachedView?.showError("", "limit")

                })
                }
    }


    fun buyChapter(chapterId: Int) {

        // Success ignores the response data and only tells the view that the chapter is unlocked.
        RetrofitApi.instance.getApiService(2).buyFreeChapter(NovelContentRequest(chapterId))
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .run {
                    CommonUtils.subscribeWithCallbacks(this, {
                        attachedView?.onRewardUnlocked()
                    }, {
                        attachedView?.showError("", "limit")

                    }
                    )
                }
    }

    fun loadComments(id: Int) {
        CommentModel.createModel().getComments(id, 0, 3, "num_oo")
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .run { CommonUtils.subscribeWithCallbacks(this, {
                    val temp = Gson2Json.instance.fromJsonList<MovieCommentListResponse>(it.data, object : TypeToken<List<MovieCommentListResponse>>() {}.type)
                    attachedView?.showCommentList(temp)
                }, {
                    attachedView?.apply {
                        isAttached()
                        // Code 1002 reports login expiry and returns from the error lambda, so no
                        // second error is shown. Any other failure shows the ApiException message,
                        // or a fixed unknown-error text for other exception types.
                        if (it is ApiException) {
                            if (it.code == 1002) {
                                showLoginExpired(it.msg!!)
                                return@subscribeWithCallbacks
                            }
                        }
                        showError(if (it is ApiException) it.msg ?: "" else "未知错误", "")
                    }
                }, {

                }, {

                })
                }
    }

    fun loadGifts(commentId: Int) {
        val model = CommentModel.createModel()
        // zip waits for both the admire count and the gift list, then combines them with
        // AdmireGiftZipper. There is no result-check step here, so the raw envelopes reach the
        // zipper. A failure in either request ends the stream and reaches the error callback.
        Observable.zip(model.admireComment(commentId), model.getAdmireGift2(), AdmireGiftZipper)
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .run { CommonUtils.subscribeWithCallbacks(this, {
                    attachedView?.showGift(it)
                }, {
                    attachedView?.showError(if (it is ApiException) it.msg ?: "" else "未知错误", "")
                })
                }
    }

    fun followAuthor7(type: Int, authorId: Int) {
        // Unlike the other requests, errors here go to showMessage instead of showError.
        RetrofitApi.instance.getApiService(2)
                .followAuthor(FollowUserRequest().apply { this.type = type;this.authorId = authorId })
                .map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .run { CommonUtils.subscribeWithCallbacks(this, {
                    attachedView?.showResultMessage(Gson2Json.instance.fromJson(it.data, ResultMessage::class.java))
                }, {
                    attachedView?.showMessage(if (it is ApiException) it.msg ?: "" else "未知错误")
                })
                }
    }

    fun onPageSelected(position: Int) {

    }

    fun onPageScrolled(position: Int) {

    }

    /**
     * In local mode this is an index into works.data. Online it stays 0, because only the local
     * paths change it.
     */
    fun getChapterIndex() = chapterIndex

    /**
     * Moves the position to chapterId without loading anything, using the same lookup as
     * loadChapterPics. A later loadChapterPics call with the same id then skips its lookup. It
     * reads works, so it needs local mode, where loadWorks has run.
     */
    fun selectChapter(chapterId: Int) {
        if (currentChapterId != chapterId) {
            for ((j, chapter) in works.data.withIndex()) {
                if (chapter.id == chapterId) {
                    chapterIndex = j
                    currentChapterId = chapterId
                }
            }
        }
    }

}
