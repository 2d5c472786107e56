/*
 * Drives the recommendation page. Each public method starts one request, parses the JSON payload
 * with Gson2Json and a matching TypeToken, and hands the result to the attached RecommendView
 * through a null-safe call, so nothing is shown once the view is detached. Requests come either
 * straight from RetrofitApi or through RecommendMode. They are wrapped by CommonUtils subscription
 * helpers or subscribed directly, and many are composed with the view's bindToLifecycle
 * transformer. loadHomePage is the first-screen load, while loadMainPage fetches the same list
 * page by page.
 */
package com.solrelin.ui.find.recommend

import com.solrelin.base.CommonUtils
import com.solrelin.base.MvpPresenter
import com.solrelin.common.bean.News
import com.solrelin.common.util.FeatureAndData
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.LatestChapterBean
import com.solrelin.data.entity.response.BannerAndMenuResponse
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.DataBean
import com.solrelin.data.entity.response.DayPicBean
import com.solrelin.data.entity.response.FloatAdBean
import com.solrelin.data.entity.response.HomeDataResponse
import com.solrelin.data.entity.response.MainPageResponse
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.data.net.ServerException
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.net.URLDecoder

class RecommendPresenter : MvpPresenter<RecommendView>() {

    /**
     * 加载主页数据
     */
    fun loadMainPage(pageIndex: Int, pageSize: Int) {
        // Page 0 is not reported. For later pages the reported value is the item offset: pageIndex
        // 2 with pageSize 10 gives "20".
        if (pageIndex != 0) {
            //加载更多的spm
            CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_PAGE_REQUEST, 106, (pageIndex * pageSize).toString()))
        }
        // The server takes an item offset, not a page number, so pageIndex * pageSize is sent as
        // the start position.
        CommonUtils.subscribeBaseResponse(
                RetrofitApi.instance.getApiService().mainPageData(pageIndex * pageSize, pageSize),
                { info: BaseResponseInfo ->
                    val homeList = Gson2Json.instance.fromJsonList<HomeDataResponse>(info.data.toString(), HomeDataTypeToken().type)
                    // Only this page's items are passed to the view; the presenter keeps no
                    // earlier pages.
                    attachedView?.showHomeList(homeList)
                },
                { errMsg: String? -> attachedView?.showError(errMsg) })
    }

    /**
     * 加载主页页面(banner , 编辑推荐 , 大家都在看 ,猜你喜欢(换一换) )
     */

    fun loadHomePage(type: String) {
        //主页首次加载
        val pageIndex = 0
        val pageSize = 10
        val observable1 = RetrofitApi.instance.getApiService()
                .mainPageData(pageIndex * pageSize, pageSize)
                .map { info: BaseResponseInfo ->
                    if (!info.isSuccess) {
                        throw ServerException(info.status_code, info.message!!)
                    }
                    if (info.data != null) {
                        // Decoding replaces data with a plain String, so the zip step can hand it
                        // straight to Gson.
                        info.data = URLDecoder.decode(info.data.toString(), "utf-8")
                    }
                    info
                }
                .onErrorResumeNext(HttpResultFunction())
                .subscribeOn(Schedulers.io())
                .compose(attachedView?.bindToLifecycle())

        // The banner request goes through the same status check, URL decoding and io-thread
        // subscription as the main list, so both results reach zip in the same shape.
        val observable2 = RecommendMode.newInstance().loadBanners()
                .map { info: BaseResponseInfo ->
                    if (!info.isSuccess) {
                        throw ServerException(info.status_code, info.message!!)
                    }
                    if (info.data != null) {
                        info.data = URLDecoder.decode(info.data.toString(), "utf-8")
                    }
                    info
                }
                .onErrorResumeNext(HttpResultFunction())
                .subscribeOn(Schedulers.io())
                .compose(attachedView?.bindToLifecycle())
        // zip emits once both requests have delivered, pairing the main list (t1) with banners
        // (t2). An error in either one fails the whole page load and goes to the error handler
        // below.
        Observable.zip(observable1, observable2, { t1: BaseResponseInfo, t2: BaseResponseInfo ->
            //临时数据类
            val mainPageResponse = MainPageResponse()
            mainPageResponse.bannerAndMenuResponse = Gson2Json.instance.fromJson(t2.data, BannerAndMenuResponse::class.java)
            mainPageResponse.mainPageTypeBeans = Gson2Json.instance.fromJsonList<HomeDataResponse>(t1.data, HomeDataTypeToken2().type)
            mainPageResponse
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { mainPageResponse: MainPageResponse ->
                            if (type == "loading") {
                                // Only a "loading" type shows and hides the loading indicator on
                                // success, so other call types leave it untouched.
                                attachedView?.hideLoading()
                            }
                            // A page whose list did not parse is skipped, even if banners parsed.
                            if (mainPageResponse.mainPageTypeBeans != null) {
                                attachedView?.showMainPage(mainPageResponse)
                            }
                        },
                        //是否需要处理异常
                        { throwable: Throwable ->
                            attachedView?.hideLoading()
                            // Code 1002 takes the login-expired path and returns early, so the
                            // generic error is not shown as well.
                            if (throwable is ApiException) {
                                if (throwable.code == 1002) {
                                    attachedView?.showLoginExpired(throwable.msg!!)
                                    return@subscribe
                                }
                            }
                            // Every other failure shows the error state with empty texts, and
                            // hideLoading above runs for every error whatever the type.
                            attachedView?.showError("", "")
                        },
                        {}, { if (type == "loading") attachedView?.showLoading() })
    }

    /**
     * 换一换数据
     * @param recommendId 参数(从主页接口获取到)
     */
    fun loadRecommendList(recommendId: Int) {
        // The result check runs first, then lifecycle binding, then error replacement. The empty
        // error callback means a failed change request leaves the current list on screen.
        CommonUtils.subscribeWithCallbacks(
                RecommendMode.newInstance().changeRecommendData(recommendId)
                        .map(ResultCheckFunction())
                        .compose(attachedView?.bindToLifecycle())
                        .onErrorResumeNext(HttpResultFunction()),
                { info: BaseResponseInfo? ->
                    val recommendList = Gson2Json.instance.fromJsonList<DataBean>((info as BaseResponseInfo).data, DataBeanTypeToken().type)
                    attachedView?.showRecommendList(recommendList)
                },
                {}
        )
    }

    /**
     * 激活接口
     * @param imei 序列号
     */
    fun activate(imei: String?) {
        // Activation is fire-and-forget: the outcome is only logged and never reaches the view.
        CommonUtils.subscribeBaseResponse(
                RecommendMode.newInstance().activate2(
                        if (imei != null) {
                            // A null imei is sent as an empty string because activate2 takes a
                            // non-null String.
                            imei
                        } else {
                            ""
                        }),
                { info: BaseResponseInfo ->
                    Logger.logInfo(info.toString())
                },
                { errMsg: String? ->
                    Logger.logError("--------------激活接口异常--------------")
                }
        )
    }

    /**
     * 新闻列表接口
     */
    fun loadNews(callback: (List<News>?) -> Unit) {
        // The callback is the only output. It gets the parsed list on success and null for a
        // failed status or a request error, so callers must handle null.
        CommonUtils.subscribeBaseResponse(
                RetrofitApi.instance.getApiService().getNews(),
                { info: BaseResponseInfo ->
                    if (info.isSuccess) {
                        val list = Gson2Json.instance.fromJsonList<News>(info.data, NewsTypeToken().type)
                        callback(list)
                    } else {
                        callback(null)
                    }

                },
                { _: String? -> callback(null) }
        )
    }

    /**
     * 主页推荐栏广告接口
     */
    fun loadFloatAd() {
        // Errors are swallowed by the empty callback, so a failed request simply shows no ad.
        CommonUtils.subscribeWithCallbacks(
                RetrofitApi.instance.getApiService(2)
                        .getFloatAd()
                        .map(ResultCheckFunction())
                        .compose(attachedView?.bindToLifecycle())
                        .onErrorResumeNext(HttpResultFunction()),
                { info: BaseResponseInfo? ->
                    val list = Gson2Json.instance.fromJsonList<FloatAdBean>((info as BaseResponseInfo).data, FloatAdTypeToken().type)
                    // Only the first ad is used; an empty or null list shows nothing.
                    if (list != null && list.isNotEmpty()) {
                        val yy2c = list[0].yy2c
                        // The first ad is shown only when its yy2c field is neither null nor
                        // blank.
                        if (!yy2c.isNullOrBlank()) {
                            attachedView?.showFloatAd(list[0])
                        }
                    }
                },
                {}
        )
    }

    /**
     * 加载每日一图
     */
    fun loadDayPic() {
        CommonUtils.subscribeWithCallbacks(
                RecommendMode.newInstance()
                        .loadPush()
                        .map(ResultCheckFunction())
                        .compose(attachedView?.bindToLifecycle())
                        .onErrorResumeNext(HttpResultFunction()),
                { info: BaseResponseInfo? ->
                    val bean = Gson2Json.instance.fromJson((info as BaseResponseInfo).data, DayPicBean::class.java)
                    if (bean != null) {
                        attachedView?.showDayPic(bean)
                    }
                },
                { throwable: Throwable? ->
                    throwable?.printStackTrace()
                    // Failures are only printed and logged; the view is not told.
                    Logger.logError(throwable?.message)
                }
        )
    }

    /**
     * 加载最新的记录
     */
    fun loadLatestChapter() {
        // The emitted 1 is only a trigger. The map ignores it and reads the latest record from the
        // database on an io thread, then delivers it to the view on the main thread.
        Flowable.just(1)
                .map(Function<Int, LatestChapterBean> { DBTool.instance.getLatestReadBean() })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<LatestChapterBean> { t -> attachedView?.showLatestChapter(t) })
    }
}
