/*
 * Turns a URL-encoded JSON command from a banner or a push into navigation. The string is decoded
 * and parsed, its integer field "a" selects one branch of a single when, and the optional object
 * "p" supplies that branch's arguments. Most branches build an Intent for one screen and start it
 * on the given context. Some first check login, show a dialog, report a statistics event, go
 * through ARouter or run a reward ad. A bad encoding, malformed JSON or a non-numeric id ends in a
 * toast rather than a crash, and an unknown code shows the unsupported-operation toast.
 */
package com.solrelin.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.solrelin.R
import com.solrelin.common.BaseApplication
import com.solrelin.common.util.FeatureAndData
import com.solrelin.data.WebViewToolbarStyleBean
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.YY2COptions
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.MainActivity
import com.solrelin.ui.WebViewActivity
import com.solrelin.ui.albumdetail.AlbumDetailActivity
import com.solrelin.ui.albumlist.AlbumActivity
import com.solrelin.ui.authorlist.authorsquare.AuthorSquareActivity
import com.solrelin.ui.authorpage.AuthorInfoActivity
import com.solrelin.ui.collect.history.HistoryActivity
import com.solrelin.ui.dialog.LoadingDialog
import com.solrelin.ui.dialog.ShareDialog
import com.solrelin.ui.download.DownloadManagerActivity
import com.solrelin.ui.find.novellist.NovelListActivity
import com.solrelin.ui.find.videolist.VideoListActivity
import com.solrelin.ui.free.FreeActivity
import com.solrelin.ui.me.checkin.CheckInGiftActivity
import com.solrelin.ui.me.costlist.MeCostActivity
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.me.myfollow.AttentionActivity
import com.solrelin.ui.me.myfollow.MyFollowTabActivity
import com.solrelin.ui.me.mymessage.MyMessageActivity
import com.solrelin.ui.me.mynote.MyNoteActivity
import com.solrelin.ui.me.personinfo.PersonalInfo2Activity
import com.solrelin.ui.me.personinfo.UserCenterActivity
import com.solrelin.ui.me.userrecharge.UserRechargeActivityV2
import com.solrelin.ui.moviedetail.MovieDetailActivity
import com.solrelin.ui.moviestarlist.MovieStarActivity
import com.solrelin.ui.play.playroll.PlayRollActivity
import com.solrelin.ui.ranking.RankingTypeActivity
import com.solrelin.ui.recentupdate.RecentUpdateActivity
import com.solrelin.ui.reportmovie.ReportTabActivity
import com.solrelin.ui.videodetail.VideoDetailActivity
import com.solrelin.util.AdLoader
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no fields, so separate calls share no state beyond the app-wide helpers they call.
 */
object PushRouter {

    /**
     *  解析跳转参数，根据 a 的取值打开对应页面
     *
     *  @param type 1 为 banner，2 为推送
     *  @param yy2c URL 编码的 JSON 参数
     */
    @JvmStatic
    fun handlePush(type: Int = 0, context: Context, yy2c: String?, pushId: Int = 0) {
        Logger.logInfoWithTag("推送", "yy2c:$yy2c")
        // A null or empty string never reaches the decoder; the user sees the same toast as for an
        // unknown code.
        if (yy2c == null || yy2c.isEmpty()) {
            Toast.makeText(context, "当前版本不支持此操作", Toast.LENGTH_SHORT).show()
            return
        }
        // Three failures end in a toast: a bad charset, malformed or incomplete JSON (including a
        // missing key read with getString or getInt), and a non-numeric id passed to parseInt or
        // toInt.
        try {
            // URLDecoder also turns '+' into a space, so the payload must be percent-encoded; for
            // example "%7B%22a%22%3A4%7D" decodes to {"a":4} and opens the check-in screen.
            val decode = URLDecoder.decode(yy2c, "utf-8")
            val j = JSONObject(decode)
            // When "p" is absent an empty object stands in for it. Only codes 1, 3, 5, 7, 13, 21,
            // 22, 30, 31 and 100 read p, so the rest work without it.
            val p = j.optJSONObject("p") ?: JSONObject()
            // getInt throws JSONException when "a" is missing or not numeric, which lands in the
            // JSON catch; org.json also accepts a numeric string such as "4".
            when (j.getInt("a")) {
                1 -> {
                    // 进入播放/详情页
                    if (p.optString("mtp") == "4") {
                        // Type "4" opens the video screen and returns early, skipping the source
                        // bookkeeping below. A missing mtp reads as "" through optString and goes
                        // to the movie detail path.
                        val intent = Intent(context, VideoDetailActivity::class.java)
                        val mid = p.getString("mid")
                        intent.putExtra("movieid", Integer.parseInt(mid))
                        context.startActivity(intent)
                        return
                    }

                    run {
                        val intent = Intent(context, MovieDetailActivity::class.java)

                        // Only push (2) and banner (1) calls record a source through DBTool, and
                        // only push adds the from and p_id extras. For example, type 2 with pushId
                        // 7 and p {"mid":"42"} saves (42, 7, "push") and starts the detail screen
                        // with movieid 42, from "push", p_id 7 and isani 1.
                        if (type == 2) {
                            intent.putExtra("from", "push")
                            intent.putExtra("p_id", pushId)

                            DBTool.instance.saveFromStr(p.getString("mid").toInt(), pushId, "push")
                        } else if (type == 1) {
                            DBTool.instance.saveFromStr(p.getString("mid").toInt(), pushId, "banner")
                        }
                        // A non-numeric mid throws NumberFormatException before startActivity, so
                        // no screen opens and the catch shows a toast.
                        val mid = p.getString("mid")
                        intent.putExtra("movieid", Integer.parseInt(mid))
                        intent.putExtra("isani", 1)
                        context.startActivity(intent)
                    }
                }

                2 -> {
                    val it: Intent
                    // Recharge needs a session: logged-in users get the statistics report and the
                    // recharge screen, while others go to login with no report.
                    if (AppUtils.isLoggedIn()) {
                        //功能性进入充值页
                        CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MENU, 2, ""))
                        it = Intent(context, UserRechargeActivityV2::class.java)
                    } else {
                        it = Intent(context, LoginActivity::class.java)
                    }
                    context.startActivity(it)
                }
                3 -> {
                    val content = p.optString("content")
                    // Shows p.content in a one-button alert that the shared DismissClickListener
                    // closes; a missing content gives an empty message, not an error.
                    AlertDialog.Builder(context, R.style.BDAlertDialog)
                        .setPositiveButton("确定", DismissClickListener)
                        .setMessage(content)
                        .show()
                }
                4 -> // 签到
                    context.startActivity(Intent(context, CheckInGiftActivity::class.java))
                // Sub-type "1" opens the in-app web view and "2" hands the url to whatever app
                // handles a view intent; any other value does nothing and shows no toast. A
                // missing type or url throws JSONException.
                100 -> // url跳转/h5跳转
                    when (p.getString("type")) {
                        "1" -> {
                            val intent = Intent(context, WebViewActivity::class.java)
                            intent.putExtra("title", "")
                            intent.putExtra("url", p.getString("url"))
                            // header is optional; when present it is a JSON string that Gson
                            // parses into the toolbar style bean, passed on as a Serializable
                            // extra.
                            if (p.has("header")) {
                                intent.putExtra("header", Gson2Json.instance.fromJson<WebViewToolbarStyleBean>(p.getString("header"), WebViewToolbarStyleBean::class.java) as Serializable)
                            }
                            context.startActivity(intent)
                        }
                        "2" -> {
                            val intent = Intent()
                            intent.action = "android.intent.action.VIEW"
                            intent.data = Uri.parse(p.getString("url"))
                            context.startActivity(intent)
                        }
                    }

                5 -> {
                    val intent = Intent(context, AlbumDetailActivity::class.java)
                    // tid must be a numeric string: getString throws when it is absent and
                    // parseInt throws on non-digits.
                    val tid = p.getString("tid")
                    intent.putExtra("id", Integer.parseInt(tid))
                    context.startActivity(intent)
                }
                6 -> {
                    val intent: Intent
                    // Unlike branch 2, both targets get the from and p_id extras, so the login
                    // screen also receives them.
                    intent = if (AppUtils.isLoggedIn()) {
                        Intent(context, MyMessageActivity::class.java)
                    } else {
                        Intent(context, LoginActivity::class.java)
                    }
                    intent.putExtra("from", "push")
                    intent.putExtra("p_id", pushId)
                    context.startActivity(intent)
                }
                7 -> {
                    val intent = Intent(context, PlayRollActivity::class.java)
                    // optString gives "" when cid is absent, and "".toInt() throws
                    // NumberFormatException, so a missing cid ends in the catch toast instead of
                    // opening the screen.
                    val optString = p.optString("cid")
                    //播放语音简介
                    intent.putExtra("chapter_id", optString.toInt())
                    context.startActivity(intent)
                }
                // Branches 8 to 11 each report a menu statistics id built from their own code
                // before opening their screen.
                8 -> {
                    //功能性排行页
                    CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MENU, 8, ""))
                    context.startActivity(Intent(context, RankingTypeActivity::class.java))
                }
                9 -> {
                    CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MENU, 9, ""))
                    context.startActivity(Intent(context, ReportTabActivity::class.java))
                }
                10 -> {
                    //功能性限免专区
                    CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MENU, 10, ""))
                    context.startActivity(Intent(context, FreeActivity::class.java))
                }
                // 小说列表
                11 -> {
                    CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MENU, 11, ""))
                    context.startActivity(Intent(context, NovelListActivity::class.java))
                }
                // 登录页
                12 -> if (!AppUtils.isLoggedIn()) {
                    // Users who are already logged in get nothing here, not even a toast.
                    context.startActivity(Intent(context, LoginActivity::class.java))
                }
                13 -> {
                    // Absent keys read as empty strings, so the share dialog opens even when p
                    // sets none of these fields.
                    val url = p.optString("url") ?: ""
                    val content = p.optString("content") ?: ""
                    val description = p.optString("description") ?: ""
                    val img = p.optString("img") ?: ""
                    val dialog = ShareDialog(context, url, content, description, img, null)
                    dialog.show()
                }
                14 -> // 个人信息
                    context.startActivity(Intent(context, PersonalInfo2Activity::class.java))
                15 -> // 最近更新
                    context.startActivity(Intent(context, RecentUpdateActivity::class.java))
                16 -> // 作者广场
                    context.startActivity(Intent(context, AuthorSquareActivity::class.java))
                17 -> {
                    //视频列表
                    val intent = Intent(context, VideoListActivity::class.java)
                    // The list id 1010 and the title are fixed here and are not taken from p.
                    intent.putExtra("recommendId", 1010)
                    intent.putExtra("title", "YY2C 视频")
                    context.startActivity(intent)
                }
                18 -> {
                    //专辑合集列表
                    context.startActivity(Intent(context, AlbumActivity::class.java))
                }
                19 -> {
                    //片单列表
                    context.startActivity(Intent(context, MovieStarActivity::class.java))
                }
                20 -> {
                    //首页
                    context.startActivity(Intent(context, MainActivity::class.java))
                }

                21 -> {
                    // 用户主页
                    val intent = Intent(context, UserCenterActivity::class.java)
                    // uid is passed on as a string, empty when absent; no number parse happens, so
                    // unlike branch 22 a missing uid does not fail here.
                    intent.putExtra("user_id", p.optString("uid"))
                    context.startActivity(intent)
                }

                22 -> {
                    //  作者主页
                    val it = Intent(context, AuthorInfoActivity::class.java)
                    // auid must be numeric: an absent key reads as "" and toInt throws, ending in
                    // the catch toast.
                    it.putExtra("id", p.optString("auid").toInt())
                    context.startActivity(it)
                }
                23 ->
                    //我的笔记
                    context.startActivity(Intent(context, MyNoteActivity::class.java))

                24 ->
                    //离线缓存
                    context.startActivity(Intent(context, DownloadManagerActivity::class.java))
                //我的关注
                25 -> context.startActivity(Intent(context, AttentionActivity::class.java))
                //我的消费
                26 -> {
                    //功能性我的消费
                    CommonUtils.reportSpmEvent(
                        CommonUtils.buildStatisticsId(
                            FeatureAndData.F_ME_COST,
                            FeatureAndData.COMMON, ""
                        )
                    )
                    // This branch reports with the cost feature id and COMMON, not a menu id,
                    // before opening the cost list.
                    context.startActivity(Intent(context, MeCostActivity::class.java))
                }
                //历史
                27 -> context.startActivity(Intent(context, HistoryActivity::class.java))
                //我的关注
                28 -> {
                    //功能注册我的关注
                    CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_MENU, 9, ""))
                    context.startActivity(Intent(context, MyFollowTabActivity::class.java))
                }

                //评分专用
                29 -> {
                    //功能注册
                    AnalyticsTracker.trackRating()

                    val applicationId = BaseApplication.getContext().packageName
                    BaseApplication.getContext().packageManager
                    val uri = Uri.parse("market://details?id=$applicationId")

                    // Only this branch catches ActivityNotFoundException, which is thrown when no
                    // installed app handles market: links; the user then gets a toast.
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW).setData(uri))
                    } catch (e: ActivityNotFoundException) {
                        CommonUtils.showToast(context, "当前版本不支持此操作")
                    }
                }
                // 视频播放页
                30 -> {
                    // ARouter resolves the route path itself and is not given the context. vid
                    // must be numeric or toInt throws and the catch shows a toast.
                    ARouter.getInstance().build("/video/mainVideoActivity")
                            .withInt("id", p.optString("vid").toInt())
                            .navigation()
                }
                //激励广告
                31 -> {
                    // Reward ads need an Activity; any other Context, such as the application,
                    // gets a toast and no ad.
                    if (!(context is Activity)) {
                        CommonUtils.showToast(context, "当前不支持激励广告")
                    } else {
                        //加载广告
                        val loadingDialog = LoadingDialog(context)
                        loadingDialog.show()
                        AdLoader.showRewardVideo(context, object : AdLoader.RewardAdListener {
                            override fun onRewarded() {
                                // When the reward is earned, param from p is sent to the server.
                                // Only on success is YY2COptions(opt) posted on the default
                                // EventBus; a server error is only logged.
                                val param=p.optString("param")
                                val service = RetrofitApi.instance.getApiService()
                                CommonUtils.subscribeBaseResponse(service.watchAdSuccess(param),
                                    { basePrivilegeResponse: BaseResponseInfo ->
                                        //回调服务器成功
                                        Logger.logInfo("YY2C激励广告，回调服务器成功$basePrivilegeResponse")
                                        EventBus.getDefault().post(YY2COptions(p.optString("opt")))
                                    },{ msg: String? ->
                                        Logger.logInfo("YY2C激励广告，回调服务器错误$msg")
                                    } )
                            }

                            override fun onRewardShown() {
                                loadingDialog.dismiss()
                            }

                            override fun onRewardFailed(msg: String?) {
                                loadingDialog.dismiss()
                                // msg.toString() turns a null message into the text "null".
                                CommonUtils.showToast(context, msg.toString())
                            }

                        })
                    }

                }

                else -> Toast.makeText(context, "当前版本不支持此操作", Toast.LENGTH_SHORT).show()
            }
        } catch (e: UnsupportedEncodingException) {
            // All three catches print the stack trace and toast the fixed prefix followed by the
            // exception message.
            e.printStackTrace()
            CommonUtils.showToast(context, "当前版本不支持此操作：" + e.message)
        } catch (e: JSONException) {
            e.printStackTrace()
            CommonUtils.showToast(context, "当前版本不支持此操作：" + e.message)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            CommonUtils.showToast(context, "当前版本不支持此操作：" + e.message)
        }

    }
}
