/*
 * Drives the reading screen by loading a novel's chapters from the local database at construction,
 * serving them by clamped index, and fetching single chapters from the server synchronously. It
 * also runs the payment, order-status, first-recharge and chapter-purchase requests through Rx
 * chains bound to the attached view's lifecycle. Every result reaches ReadingView through the
 * nullable attachedView, so view calls are skipped once no view is attached. The presenter must be
 * built with loadLocal true before getChapterContent is called.
 */
package com.solrelin.ui.reading

import com.solrelin.util.toggleCollect
import android.app.Activity
import com.solrelin.base.CommonUtils
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.base.MvpPresenter
import com.solrelin.common.util.FeatureAndData
import com.solrelin.data.db.DBTool
import com.solrelin.data.db.table.ChapterInfo2
import com.solrelin.data.entity.request.NovelContentRequest
import com.solrelin.data.entity.response.ALiPayBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.FirstReChargeBean
import com.solrelin.data.entity.response.NovelContentBean
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.data.entity.response.PayOrderBean
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.me.userrecharge.UserRechargeMode
import com.solrelin.ui.moviedetail.MovieDetailMode
import com.solrelin.util.Gson2Json
import java.net.URLDecoder
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class ReadingPresenter(movieId: Int, loadLocal: Boolean) : MvpPresenter<ReadingView>() {

    /**
     * Set only by loadLocalContents; reading it when the presenter was built with loadLocal false
     * throws UninitializedPropertyAccessException.
     */
    lateinit var localContents: MutableList<NovelContentBean>
        private set

    init {
        if (loadLocal)
        //加载数据库中的章节
            loadLocalContents(movieId)
    }

    /**
     * 加载本地章节集合
     */
    private fun loadLocalContents(movieId: Int) {
        val collect = DBTool.instance.queryNovelChapters(movieId)
        // Chapter numbers come from list position in query order, not from the stored rows: with
        // three chapters the middle one gets curr 1, last 0 and next 2. The first chapter gets
        // last -1, and the final one gets next equal to the list size.
        localContents = collect.mapIndexed { index, chapterInfo ->
            NovelContentBean().apply {
                chapter_content = chapterInfo.reading
                this.chapter_title = chapterInfo.name
                this.movies_id = movieId
                this.sortrank = chapterInfo.sortRank
                this.curr_chapter = index
                this.last_chapter = index - 1
                this.next_chapter = index + 1
                // The novel name field receives the chapter's name.
                novel_info.novel_name = chapterInfo.name
            }
        }.toMutableList()
    }

    /**
     * 获取章节
     */
    fun getChapterContent(index: Int): NovelContentBean {
        // Out-of-range indexes clamp to the ends: with five chapters, -2 reads chapter 0 and 7
        // reads chapter 4. An empty list resolves every index to -1, so the lookup throws.
        return localContents[when {
            index < 0 -> 0
            index > localContents.size - 1 -> localContents.size - 1
            else -> index
        }]
    }

    fun insertTable(table: ChapterInfo2) {
        DBTool.instance.saveLocalCollect(table)
    }


    /**
     * 获取小说章节内容
     *
     * @param movieId 小说ID
     * @param chapterId 章节id
     * @param chapterNo 当前章节序号
     */
    fun fetchChapterContent(movieId: Int, chapterId: Int = 0, chapterNo: Int = 0
    ): NovelContentBean? {
        var response: String? = null
        var bean: NovelContentBean? = null
        // The body is the JSON of movie id, chapter id and chapter number; both chapter fields
        // default to 0.
        val data = Gson2Json.instance.toJson2(NovelContentRequest(movieId, chapterId, chapterNo))
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , data)
        val request = Request.Builder()
                .addHeader("header-encrypt-code", CommonUtils.encryptedHeader)
                .url(System.getProperty("solrelin.api.base", "https://api.reader-backend.example/api/app/") + "v3/movie/novel_content")
                .post(body)
                .build()
        try {
            val okHttpClient = okhttp3.OkHttpClient()
            // execute() blocks the calling thread until the server answers. A null body leaves
            // response null, JSONObject then throws into the catch, and the method returns null.
            response = okHttpClient.newCall(request).execute()?.body()?.string()
            val json = JSONObject(response)
            if (json.optInt("status_code") == 200) {
                // The data field arrives URL-encoded, so it is decoded as UTF-8 before Gson parses
                // it.
                val finalStr = URLDecoder.decode(json.optString("data").toString(), "utf-8")
                bean = Gson2Json.instance.fromJson(finalStr, NovelContentBean::class.java)
            } else if (json.optInt("status_code") == 403) {
                // On 403 or 1002 no bean is built, so null is returned after the view is notified.
                attachedView?.navigateToLogin()
            } else if (json.optInt("status_code") == 1002) {
                attachedView?.showLoginExpired(json.optString("message"))
            }
            // The event is reported for any status code that parsed, with 0 as the movie id when
            // no bean was built; an exception skips the report.
            CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_PLAY, bean?.movies_id
                    ?: 0, movieId.toString()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bean
    }

    /**
     * 创建新订单
     *
     * @param itemId 商品id
     * @param quantity 订单数量
     */
    fun createPayOrder(itemId: Int, msg: String, pay_type: Int, quantity: Int, amount: Int) {
        val end = UserRechargeMode.newInstance().createPayOrder(itemId, msg, pay_type, quantity, amount)
                .map(ResultCheckFunction())
        end.compose<BaseResponseInfo>(attachedView?.bindToLifecycle<BaseResponseInfo>())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>())
                .subscribeWithCallbacks({
                    // Type 1 carries an Alipay payload and every other type is parsed as
                    // PayOrderBean, which is why showPayInfo takes Any.
                    if (pay_type == 1) { //支付宝
                        val bean = Gson2Json.instance.fromJson<ALiPayBean>(it.data, ALiPayBean::class.java)
                        attachedView?.showPayInfo(bean)
                    } else {
                        val bean = Gson2Json.instance.fromJson<PayOrderBean>(it.data, PayOrderBean::class.java)
                        attachedView?.showPayInfo(bean)
                    }

                },
                        {

                            // A failure only passes the "hideprogress" key with an empty message.
                            attachedView?.showError("", "hideprogress")
                        })
    }

    /**
     * 查询订单状态
     *
     * @param orderId 查询哪笔单的订单号
     */
    fun queryOrderStatus(orderId: String?) {
        val end = UserRechargeMode.newInstance().queryOrder2(orderId).map(ResultCheckFunction())

        // Failures are dropped by IgnoreErrorAction, and the view's attachment check and loading
        // display are handed to subscribeWithCallbacks as extra callbacks.
        end.compose(attachedView?.bindToLifecycle<BaseResponseInfo>())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>())
                .subscribeWithCallbacks({
                    val bean = Gson2Json.instance.fromJson<OrderStatusBean>(it.data, OrderStatusBean::class.java)
                    // A null parse result leaves the view untouched.
                    bean?.let {
                        attachedView?.showOrderStatus(it)
                    }
                },
                        IgnoreErrorAction, { attachedView?.isAttached() }, { attachedView?.showLoading() })
    }

    /**
     * 请求首充数据
     */
    fun loadFirstRecharge(time: Int, level: Int) {
        val end = MovieDetailMode.newInstance().firstCharge2(time, level).map(ResultCheckFunction())
        // A failure sends the "limit" error key to the view.
        end.compose(attachedView?.bindToLifecycle<BaseResponseInfo>())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>())
                .subscribeWithCallbacks({
                    val bean = Gson2Json.instance.fromJson<FirstReChargeBean>(it.data, FirstReChargeBean::class.java)
                    attachedView?.showFirstRecharge(bean)

                }, { attachedView?.showError("", "limit") })
    }

    fun showPayDialog(context: Activity, movieId: Int) {
        // A status of 1 only hides loading; any other status shows msg as a toast.
        toggleCollect(context, movieId, true
        ) { status, msg ->
            if (status == 1)
                attachedView?.hideLoading()
            else
                CommonUtils.showToast(context, msg)
        }
    }


    /**
     * 购买单章
     *
     * @param movieId 购买哪本小说
     */
    fun buyFreeChapter3(movieId: Int) {
        val api = RetrofitApi.instance.getApiService(2)
        // The request names only the novel, with chapter id and number both 0. Success tells the
        // view that everything is marked read, and failure sends the "limit" error key.
        val end = api.buyFreeChapter(NovelContentRequest(movieId, 0, 0)).map(ResultCheckFunction())
        end.compose(attachedView?.bindToLifecycle<BaseResponseInfo>())
                .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>())
                .subscribeWithCallbacks({
                    attachedView?.onAllMarkedRead()
                }, { attachedView?.showError("", "limit") })
    }
}
