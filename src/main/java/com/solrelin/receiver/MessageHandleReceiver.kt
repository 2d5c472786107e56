/*
 * Handles callbacks from the XG push SDK and acts only when a notification is reported as shown.
 * That callback parses the push's custom content as JSON, turns it into a click target with
 * buildClickIntent, wraps it in a PendingIntent keyed by push_id, and posts its own notification
 * under the SDK's notification id. buildClickIntent maps the action code a inside the nested
 * cus_yy2c JSON to a screen, and any null it returns becomes the main screen.
 */
package com.solrelin.receiver

import com.solrelin.util.AppUtils
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.app.NotificationCompat
import android.util.Log

import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushRegisterResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage
import com.solrelin.R
import com.solrelin.ui.MainActivity
import com.solrelin.ui.WebViewActivity
import com.solrelin.ui.albumdetail.AlbumDetailActivity
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.me.mymessage.MyMessageActivity
import com.solrelin.ui.moviedetail.MovieDetailActivity
import com.solrelin.util.Logger

import org.json.JSONException
import org.json.JSONObject

class MessageHandleReceiver : XGPushBaseReceiver() {

    /**
     * The registration, tag, unregistration and text-message callbacks are empty, so those events
     * are ignored.
     */
    override fun onRegisterResult(context: Context, errorCode: Int, xgPushRegisterResult: XGPushRegisterResult) {
    }

    override fun onDeleteTagResult(context: Context, errorCode: Int, s: String) {
    }

    override fun onSetTagResult(context: Context, errorCode: Int, s: String) {
    }

    override fun onUnregisterResult(context: Context, errorCode: Int) {
    }

    override fun onTextMessage(context: Context, xgPushTextMessage: XGPushTextMessage) {
    }

    /**
     * Only logs; the screen opened by a tap comes from the PendingIntent built when the
     * notification is shown.
     */
    override fun onNotifactionClickedResult(context: Context, xgPushClickedResult: XGPushClickedResult) {
        Log.i("PUSHCLICK->>","common click")
    }

    override fun onNotifactionShowedResult(context: Context?, notifieredResult: XGPushShowedResult?) {
        Log.i("PUSHCLICK->>","noti show")

        // The SDK may pass null for either argument, in which case nothing is posted.
        if (context == null || notifieredResult == null) {
            return
        }

        var p: JSONObject? = null
        try {
            // Invalid or null custom content throws here and leaves p null, so the request code
            // falls back to 0 and the click opens MainActivity.
            p = JSONObject(notifieredResult.customContent)
        } catch (e: JSONException) {
            //ignore
        }

        var pushId: Int? = null
        if (p != null) {
            // Parsed JSON without push_id gives -1, which is then used as the request code.
            pushId = p.optInt("push_id", -1)
        }

        val nm : NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The request code keeps pending intents from different pushes apart: pushes with push_id
        // 7 and 8 get separate intents, while two pushes with unparseable content both use 0, and
        // FLAG_UPDATE_CURRENT replaces the earlier one's extras.
        val pendingIntent = PendingIntent.getActivity(
                context,
                pushId ?: 0,
                buildClickIntent(context, p) ?: Intent(context, MainActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT )

        // On API 26+ the notification only appears if a channel with id noti has been created.
        val notification = NotificationCompat.Builder(context, "noti")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.icon_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setPriority(1)
                .setContentTitle(notifieredResult.title)
                .setContentText(notifieredResult.content)
                .setSubText(notifieredResult.customContent)
                .build()

        // Reuses the SDK's notification id, so a later post with the same id replaces the earlier
        // notification.
        nm.notify(notifieredResult.notifactionId, notification)
    }


    /**
     * Expects data to hold a string field cus_yy2c containing JSON with an integer action a and an
     * object p; missing keys lead to MainActivity, while an unknown action or link type returns
     * null.
     */
    private fun buildClickIntent(context: Context, data: JSONObject?): Intent? {
        var intent: Intent? = null
        var p: JSONObject? = null


        var pushId = -1
        try {
            try {
                // If data is null, the NullPointerException from !! is caught by the outer
                // Throwable handler, which picks MainActivity.
                val customData = JSONObject(data!!.getString("cus_yy2c"))
                p = customData.optJSONObject("p")

                pushId = data.optInt("push_id", -1)
                // A missing or non-integer a throws JSONException and reaches the inner catch.
                val a = customData.getInt("a")
                when(a) {
                    1-> {
                        val detailIntent = Intent(context, MovieDetailActivity::class.java)
                        // The id arrives as a string; for p {"mid":"42"} the extra movieid is 42,
                        // while a non-numeric value throws NumberFormatException, which the outer
                        // catch turns into MainActivity.
                        detailIntent.putExtra("movieid", p!!.getString("mid").toInt())
                        detailIntent.putExtra("isani", 1)
                        detailIntent.putExtra("moviepic", "")
                        detailIntent.putExtra("from", "push")
                        detailIntent.putExtra("p_id", pushId)
                        return detailIntent
                    }

                    5-> {
                        val albumIntent = Intent(context, AlbumDetailActivity::class.java)
                        // tid is read as a string and converted just as mid is for action 1.
                        albumIntent.putExtra("id", p!!.getString("tid").toInt())
                        albumIntent.putExtra("from", "push")
                        albumIntent.putExtra("p_id", pushId)
                        return albumIntent
                    }
                    6-> {
                        // The message screen is reached only when logged in; otherwise the login
                        // screen opens with the same extras.
                        intent = if(AppUtils.isLoggedIn()) {
                            Intent(context, MyMessageActivity::class.java)
                        }else{
                            Intent(context, LoginActivity::class.java)
                        }
                        intent.putExtra("from", "push")
                        intent.putExtra("p_id", pushId)
                        return intent
                    }
                    100-> {
                        // Action 100 opens a link whose handling depends on the string type in p.
                        val type = p!!.getString("type") ?: return null
                        when(type) {
                            "1"-> { //内部
                                val webIntent = Intent(context,WebViewActivity::class.java)
                                webIntent.putExtra("title","")
                                webIntent.putExtra("url",p?.getString("url"))
                                webIntent.putExtra("from", "push")
                                webIntent.putExtra("p_id", pushId)
                                return webIntent
                            }
                            "2"-> { //外部
                                // Type 2 hands the URL to any app that can view it, and unlike the
                                // other targets it carries no from or p_id extras.
                                intent = Intent()
                                intent.action = Intent.ACTION_VIEW
                                intent.data = Uri.parse(p?.getString("url"))
                                return intent
                            }
                            else-> return null
                        }

                    }
                    else->{
                        //不做处理
                        return null
                    }
                }
            } catch (e: JSONException) {
                // malformed push data falls back to the main screen
                intent = Intent(context, MainActivity::class.java)
                // Reached for malformed or missing JSON fields.
                Logger.logDebugWithTag("PUSHCLICK->>","main click")
            }
        } catch (e: Throwable) {
            // incomplete push data falls back to the main screen
            intent = Intent(context, MainActivity::class.java)
            // Catches the errors the inner block does not, such as a null p or a non-numeric id.
            Logger.logDebugWithTag("PUSHCLICK->>","main click")
        }

        // Reached only after one of the catch blocks, so the result here is always the
        // MainActivity intent.
        return intent
    }
}
