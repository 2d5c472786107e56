/*
 * Handles clicks on Umeng push notifications, and all callbacks except dealWithCustomAction go to
 * the SDK's base handler. For a custom action it stores a "push_online" flag, then on the main
 * thread parses the message's custom JSON and turns it into an Intent. pushStartIntent reads a
 * nested payload whose action number picks a movie, video, web, album, message or login screen.
 * Some action values hand the payload to PushRouter or do nothing instead. A JSON error opens the
 * main screen, and any other failure opens nothing.
 */
package com.solrelin.receiver

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import com.solrelin.base.PushRouter
import com.solrelin.common.util.putSpValue
import com.solrelin.ui.MainActivity
import com.solrelin.ui.WebViewActivity
import com.solrelin.ui.albumdetail.AlbumDetailActivity
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.me.mymessage.MyMessageActivity
import com.solrelin.ui.moviedetail.MovieDetailActivity
import com.solrelin.ui.videodetail.VideoDetailActivity
import com.solrelin.util.AppUtils
import com.solrelin.util.Logger
import org.json.JSONException
import org.json.JSONObject

class PushClickHandler : UmengNotificationClickHandler() {

    override fun launchApp(mContext: Context, msg: UMessage) {
        super.launchApp(mContext, msg)
        // Logs only after the default launch has run.
        Logger.logError("启动APP")
    }

    override fun handleMessage(mContext: Context, uMessage: UMessage) {
        super.handleMessage(mContext, uMessage)
    }

    override fun openActivity(mContext: Context, uMessage: UMessage) {
        super.openActivity(mContext, uMessage)
    }

    override fun autoUpdate(mContext: Context, uMessage: UMessage) {
        super.autoUpdate(mContext, uMessage)
    }

    override fun openUrl(mContext: Context, uMessage: UMessage) {
        super.openUrl(mContext, uMessage)
    }

    override fun dismissNotification(mContext: Context, uMessage: UMessage) {
        super.dismissNotification(mContext, uMessage)
    }

    override fun dealWithCustomAction(context: Context, msg: UMessage) {
        // The flag is written at once on the calling thread, before the posted work runs.
        context.putSpValue("push_online", true)
        val mPushHandler = Handler(Looper.getMainLooper())

        // Parsing and startActivity run later on the main thread, after this method returns.
        mPushHandler.post {
            Logger.logError("推送----------------------------------------------------->")
            if (msg.custom == null) Logger.logError("推送内容内容为空.....")
            else {
                var jo: JSONObject? = null
                Logger.logError("自定义推送消息：" + msg.custom)
                try {
                    jo = JSONObject(msg.custom)
                } catch (e1: JSONException) {
                    Logger.logError("推送消息内容解析错误：" + e1.message)
                }

                // When the custom string failed to parse, jo stays null and no intent comes back,
                // so nothing is started.
                val intent = pushStartIntent(context, jo)
                if (intent != null) {
                    // Starting an activity from a non-Activity context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }

            }
            Logger.logError("<-----------------------------------------------------推送")
        }
    }

    /**
     * Returns the screen Intent for a parsed push, MainActivity on a JSON error, or null when the
     * action opens no screen.
     */
    private fun pushStartIntent(context: Context, jo: JSONObject?): Intent? {
        var intent: Intent? = null

        // any failure other than a JSON error yields the intent built so far
        try {
            try {
                // The "cus_yy2c" field is itself a JSON string, so it is parsed a second time. For
                // example,
                // {"cus_yy2c":"{\"a\":1,\"p\":{\"mtp\":\"4\",\"mid\":\"12\"}}","push_id":7} gives
                // VideoDetailActivity with movieid 12.
                val jpush = JSONObject(jo!!.getString("cus_yy2c"))
                val jpushData: JSONObject? = jpush.optJSONObject("p")
                // push_id falls back to -1 when absent.
                val push_id = jo.optInt("push_id", -1)
                val action = jpush.getInt("a")

                if (action == 1) {
                    // optString gives an empty string when "mtp" is missing, so that case opens
                    // the movie screen. The video branch adds no p_id.
                    if (jpushData!!.optString("mtp") == "4") {
                        val intent1 = Intent(context, VideoDetailActivity::class.java)
                        // A non-numeric "mid" throws NumberFormatException rather than
                        // JSONException, so no intent is returned.
                        val vid = Integer.valueOf(jpushData.getString("mid"))
                        intent1.putExtra("movieid", vid)
                        intent1.putExtra("from", "push")
                        intent = intent1
                    } else {
                        val intent1 = Intent(context, MovieDetailActivity::class.java)
                        val movieid = Integer.valueOf(jpushData.getString("mid"))
                        intent1.putExtra("movieid", movieid)
                        intent1.putExtra("from", "push")
                        intent1.putExtra("p_id", push_id)
                        intent = intent1
                    }
                } else if (action == 100) {
                    // A missing "type" throws JSONException and leads to the main screen.
                    val type = jpushData!!.getString("type")
                    if (type != null) {
                        // Type values other than "1" and "2" leave the intent null.
                        when (type) {
                            "1" -> {
                                val intent1 = Intent(context, WebViewActivity::class.java)
                                intent1.putExtra("title", "")
                                intent1.putExtra("url", jpushData.getString("url"))
                                intent1.putExtra("from", "push")
                                intent1.putExtra("p_id", push_id)
                                intent = intent1
                            }
                            "2" -> {
                                // An implicit VIEW intent lets whatever app handles the URL open
                                // it, and it carries no push extras.
                                val intent1 = Intent()
                                intent = intent1
                                intent1.action = Intent.ACTION_VIEW
                                intent1.data = Uri.parse(jpushData.getString("url"))
                            }
                        }
                    }
                } else if (action == 5) {
                    val intent1 = Intent(context, AlbumDetailActivity::class.java)
                    val id = Integer.valueOf(jpushData!!.getString("tid"))
                    intent1.putExtra("id", id)
                    intent1.putExtra("from", "push")
                    intent1.putExtra("p_id", push_id)
                    intent = intent1
                } else if (action == 6) {
                    val intent1: Intent
                    // The login state is read when the push is handled. Both screens get the same
                    // extras.
                    if (AppUtils.isLoggedIn()) {
                        intent1 = Intent(context, MyMessageActivity::class.java)
                    } else {
                        intent1 = Intent(context, LoginActivity::class.java)

                    }
                    intent1.putExtra("from", "push")
                    intent1.putExtra("p_id", push_id)
                    intent = intent1
                } else if (action != 4) {
                    PushRouter.handlePush(0, context, jpush.toString())
                }
            } catch (e: JSONException) {
                // For example, a payload missing "a" or "cus_yy2c" ends here.
                intent = openMainIntent(context)
            }
        } catch (e: Throwable) {
        }

        return intent
    }

    private fun openMainIntent(context: Context): Intent {
        val intent = Intent(context, MainActivity::class.java)
        Logger.logDebugWithTag("PUSHCLICK->>", "main click")
        return intent
    }
}
