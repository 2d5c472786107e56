/*
 * Gathers app-wide helpers in the companion of AppUtils: screen routing by type code, login and
 * membership checks against MediaApplication's user info, PayReq assembly, view capture and
 * gallery saving, RecyclerView top detection, and span styling for comments, numbers and
 * '#'-marked text. Most helpers are independent static calls. The only mutable state they share is
 * apkPath. Some public calls delegate to private helpers: saveBitmap picks one of two private
 * savers by API level, buildColoredText relies on getOffsetBefore and appendSizedText,
 * setNumberText goes through formatNumberSpan, and isListAtTop reads decoration insets through
 * getDecorInsetTop.
 */
package com.solrelin.util

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.modelpay.PayReq
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.common.emoji.XhsFilter
import com.solrelin.util.Logger.logInfo
import com.solrelin.data.entity.response.PayUnifiedorder
import com.solrelin.ui.albumlist.AlbumActivity
import com.solrelin.ui.authorlist.authorsquare.AuthorSquareActivity
import com.solrelin.ui.find.more.MoreActivity
import com.solrelin.ui.find.novellist.NovelListActivity
import com.solrelin.ui.find.videolist.VideoListActivity
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.moviedetail.MovieDetailActivity
import com.solrelin.ui.recentupdate.RecentUpdateActivity
import com.solrelin.ui.videodetail.VideoDetailActivity

import java.io.File
import java.io.FileOutputStream

class AppUtils {
    /**
     * Named companion, so Kotlin callers write AppUtils.openDetail(...) and Java callers can reach
     * members through AppUtils.Helper.
     */
    companion object Helper {
        /**
         * Launches with context.startActivity and adds no FLAG_ACTIVITY_NEW_TASK, so a
         * non-Activity context makes the platform reject the launch.
         */
        fun openDetail(context: Context, movieId: Int, type: Int, fromSearch: Int = 0) {
            when (type) {
                // Codes 0 through 3 all share one screen and differ only by the movieid extra;
                // fromSearch is forwarded only on this branch.
                0, 1, 2, 3 -> {
                    val intent = Intent(context, MovieDetailActivity::class.java)
                    intent.putExtra("movieid", movieId)
                    intent.putExtra("fromsearch", fromSearch)
                    context.startActivity(intent)
                }
                // Code 4 opens the video screen, and fromSearch is dropped here.
                4 -> {
                    val intent = Intent(context, VideoDetailActivity::class.java)
                    intent.putExtra("movieid", movieId)
                    context.startActivity(intent)
                }
                else -> {
                    // Any other code, including negative ones, opens nothing and only shows a long
                    // toast.
                    Toast.makeText(context, "版本不支持，请到我的-设置里面更新至最新版本!", Toast.LENGTH_LONG).show()
                }
            }
        }

        fun openListByType(type: String, context: Context, title: String, recommendId: Int) {
            when (type) {
                "novel" -> {
                    // The "novel" and "video" branches and the fallback pass recommendId and title
                    // under these exact keys, which the target screens must read back under the
                    // same names.
                    var intent = Intent(context, NovelListActivity::class.java)
                    intent.putExtra("recommendId", recommendId)
                    intent.putExtra("title", title)
                    context.startActivity(intent)
                }
                "video" -> {
                    var intent = Intent(context, VideoListActivity::class.java)
                    intent.putExtra("recommendId", recommendId)
                    intent.putExtra("title", title)
                    context.startActivity(intent)
                }
                "topic" -> {
                    // The "topic", "author" and "new" branches start their screens with no extras
                    // at all.
                    var intent = Intent(context, AlbumActivity::class.java)
                    context.startActivity(intent)
                }
                "author" -> {
                    var intent = Intent(context, AuthorSquareActivity::class.java)
                    context.startActivity(intent)
                }
                "new" -> {
                    var intent = Intent(context, RecentUpdateActivity::class.java)
                    context.startActivity(intent)
                }
                else -> {
                    // Any unrecognised type string, including an empty one, falls through to
                    // MoreActivity with the id and title.
                    var intent = Intent(context, MoreActivity::class.java)
                    intent.putExtra("recommendId", recommendId)
                    intent.putExtra("title", title)
                    context.startActivity(intent)
                }
            }
        }

        /**
         * 是否登录
         */
        fun isLoggedIn(): Boolean {
            // A uid of "0" counts as logged out. If the application instance or userInfo is null,
            // the !! operators throw a NullPointerException instead of returning false.
            return MediaApplication.instance!!.userInfo!!.uid != "0"
        }

        /**
         * 是否会员（vip 为 1 或 2），取不到用户信息时为 null
         */
        fun isVip(): Boolean? = MediaApplication.instance?.userInfo?.let { it.vip == 1 || it.vip == 2 }

        /**
         * Routes by the ARouter path string, unlike requireLogin, which uses an explicit Intent to
         * LoginActivity.
         */
        fun navigateToLogin() {
            ARouter.getInstance().build("/app/loginActivity").navigation()
        }

        /**
         * Returns true when it had to open the login screen, so callers can stop their own action.
         * It returns false when the user is already logged in.
         */
        fun requireLogin(context: Context): Boolean {
            if (!isLoggedIn()) {
                val intent = Intent(context, LoginActivity::class.java)
                context.startActivity(intent)
                return true
            }
            return false
        }

        /**
         * Copies each field one-to-one. The order's pkge becomes packageValue, and the signature
         * is passed through as received rather than computed here.
         */
        fun buildPayRequest(wxbiz_content: PayUnifiedorder): PayReq {
            val req = PayReq()
            req.appId = wxbiz_content.appid
            req.partnerId = wxbiz_content.partnerid
            req.prepayId = wxbiz_content.prepayid
            req.nonceStr = wxbiz_content.noncestr
            req.timeStamp = wxbiz_content.timestamp
            req.packageValue = wxbiz_content.pkge
            req.sign = wxbiz_content.sign
            // extData is a fixed string rather than anything taken from the order.
            req.extData = "app data"
            return req
        }

        fun checkEmpty(str: String?): Int {
            // Returns 1 for null, empty or whitespace-only strings, and 0 otherwise.
            return if (str.isNullOrBlank()) 1 else 0
        }

        fun setTransparentStatusBar(activity: Activity) {
            // 5.0 以上版本，内容延伸到状态栏并把状态栏设为透明
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val decorView = activity.window.decorView
                // LAYOUT_FULLSCREEN lets content draw under the status bar, so top views must add
                // their own inset. LAYOUT_STABLE keeps the insets steady when system bars toggle.
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                activity.window.statusBarColor = Color.TRANSPARENT
            } else {
                // 5.0 以下设置状态栏半透明
                activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
            }
        }

        /**
         * The view must already be laid out. A width or height of 0 makes Bitmap.createBitmap
         * throw IllegalArgumentException.
         */
        fun captureView(activity: Activity, view: View): Bitmap {
            val width = view.right - view.left
            val height = view.bottom - view.top

            val oldBgColor = view.drawingCacheBackgroundColor
            // No alpha is needed when a background color is set or the view is opaque. RGB_565
            // then halves memory, e.g. 100x200 px takes 40,000 bytes instead of 80,000 with
            // ARGB_8888.
            val is565 =
                oldBgColor != 0 || view.isOpaque
            val config =
                if (is565) Bitmap.Config.RGB_565 else Bitmap.Config.ARGB_8888
            val bitmap = Bitmap.createBitmap(activity.resources.displayMetrics,width, height,config)
            // Matching the screen density keeps the bitmap from being rescaled when it is drawn or
            // shared.
            bitmap.density = activity.resources.displayMetrics.densityDpi
            if (is565) {
                bitmap.setHasAlpha(false)
            }
            val canvas = Canvas(bitmap)
            if (oldBgColor != 0) {
                // Pre-fills the background, because an RGB_565 bitmap has no transparency to fall
                // back on.
                bitmap.eraseColor(oldBgColor)
            }
            // 更新view的滚动位置
            view.computeScroll()
            // Saving before translate lets restoreToCount undo exactly the scroll offset applied
            // below.
            val count = canvas.save()
            // 此处偏移一个scroll值
            canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
            view.draw(canvas)
            // 还原之前的偏移
            canvas.restoreToCount(count)
            // Detaches the canvas from the bitmap so that only the returned bitmap keeps the
            // pixels.
            canvas.setBitmap(null)
            return bitmap
        }

        /** 保存图片到图库 */
        fun saveBitmap(bmp: Bitmap, bitmapName: String) {
            // API 29 is the cutoff: at 29 and above the image goes through MediaStore, below it is
            // written to a path on external storage.
            if (Build.VERSION.SDK_INT >= 29) {
                saveBitmapToMediaStore(bmp, bitmapName)
            } else {
                saveBitmapToExternal(bmp, bitmapName)
            }
        }

        /** SD卡规划的目录 */
        private fun saveBitmapToExternal(bmp: Bitmap, bitmapName: String) {
            // The directory sits under the external storage root; mkdirs also creates any missing
            // parent folders.
            val file = File(Environment.getExternalStorageDirectory().path + "/SolreLin/SaveNote/")
            if (!file.exists()) {
                file.mkdirs()
            }
            val fos = FileOutputStream(File(file, bitmapName))
            // JPEG at quality 100, so any alpha in the bitmap is discarded.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            val uri = Uri.fromFile(File(file, bitmapName))
            // The scanner broadcast makes the file visible to gallery apps on these older API
            // levels.
            MediaApplication.instance?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            fos.flush()
            fos.close()
        }

        /** 沙盒目录 */
        private fun saveBitmapToMediaStore(bitmap: Bitmap, bitmapName: String) {
            // The !! throws when the application instance is not set, and that call sits outside
            // the try below.
            val context = MediaApplication.instance!!.applicationContext
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, bitmapName)
            values.put(MediaStore.Images.Media.DESCRIPTION, "有影笔记分享");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            val cresolver = context.contentResolver
            // insert creates the gallery row first and returns its content Uri, or null.
            val listUri = cresolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            try {
                // A null Uri makes !! throw inside the try, so a failed insert is caught and
                // printed rather than crashing.
                val outputStream = cresolver.openOutputStream(listUri!!)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * A null view counts as not at top. A missing layout manager or an empty adapter counts as
         * at top.
         */
        fun isListAtTop(view: RecyclerView?): Boolean {
            if (view == null) {
                return false
            }
            val layoutManager = view.layoutManager
            if (layoutManager == null) {
                return true
            }
            //如果 item 数量为 0
            if (layoutManager.itemCount == 0) {
                return true
            }
            // Only LinearLayoutManager and its subclasses are checked; any other layout manager
            // ends in false.
            if (layoutManager is LinearLayoutManager) {
                var firstVisibleItem: View? = null
                // Child 0 is the first attached view, which is the first visible item.
                if (view.childCount > 0) {
                    firstVisibleItem = view.getChildAt(0)
                    //第一个 item 比列表还高时，直接判断能否向上滚动
                    if (firstVisibleItem != null && firstVisibleItem.measuredHeight >= view.measuredHeight) {
                        // When one item fills the list, item positions say nothing useful, so this
                        // asks whether the list can still scroll up (direction -1).
                        return if (Build.VERSION.SDK_INT < 14) {
                            !ViewCompat.canScrollVertically(view,
                                -1) && view.scrollY <= 0
                        } else {
                            !ViewCompat.canScrollVertically(view, -1)
                        }
                    }
                }
                // topY is the gap between the item's outer edge and the list's padded top. E.g.
                // top 16, margin 8, decoration 0, padding 8 gives topY 0, which means flush.
                var topY = 0
                if (firstVisibleItem != null) {
                    val layoutParams = firstVisibleItem.layoutParams as RecyclerView.LayoutParams
                    //需要考虑 itemView 的 margin 以及 ItemDecoration 对 topY 的影响
                    topY = firstVisibleItem.top - layoutParams.topMargin - getDecorInsetTop(
                        layoutParams) - view.paddingTop
                }
                // A position of 0, or -1 when no item is fully visible, passes the position check,
                // but topY must also be exactly 0.
                return (layoutManager.findFirstCompletelyVisibleItemPosition() < 1
                        && topY == 0)
            }
            return false
        }


        /**
         * 读取 ItemDecoration 给 item 设置的顶部偏移，失败时返回 0
         */
        private fun getDecorInsetTop(params: RecyclerView.LayoutParams): Int {
            // Reads the private mDecorInsets field by reflection. A rename or access failure is
            // printed and the method falls back to 0.
            try {
                val field = RecyclerView.LayoutParams::class.java.getDeclaredField("mDecorInsets")
                field.isAccessible = true
                return (field[params] as Rect).top
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }

        /**
         * 复制到粘贴板
         */
        fun copyToClipboard(msg: String, context: Context) {
            // Setting text replaces whatever the clipboard held with a plain-text clip.
            val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = msg
        }

        fun setCommentText(
            tv_content: TextView,
            uname: String,
            type: String,
            atuname: String,
            content: String
        ) {
            // Layout is uname, then type, then atuname, then content, and span offsets are counted
            // in that order.
            val sb = uname + type + atuname + content
            val ssb = SpannableStringBuilder(sb)
            val fcs0 = ForegroundColorSpan(Color.parseColor("#40caff"))
            val fcs1 = ForegroundColorSpan(Color.parseColor("#40caff"))
            // Colours the first uname.length characters.
            ssb.setSpan(fcs0, 0, uname.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // E.g. uname length 2, type length 7 and atuname length 2 give a span from 9 to 12:
            // atuname plus one more character. The concatenated text must reach that end, or
            // setSpan throws.
            ssb.setSpan(
                fcs1,
                uname.length + type.length,
                uname.length + type.length + 1 + atuname.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // This assignment is replaced by the filtered text set below.
            tv_content.text = ssb
            val spannableString =
                com.sj.emoji.EmojiDisplay.spannableFilter(tv_content.context, ssb, com.sj.emoji.EmojiDisplay.getFontHeight(tv_content), "", null)
            tv_content.text =
                XhsFilter.spannableFilter(tv_content.context, spannableString, sb, sj.keyboard.utils.EmoticonsKeyboardUtils.getFontHeight(tv_content), null)
        }

        fun setReplyText(tv_content: TextView, type: String, atuname: String, content: String) {
            val sb = type + atuname + content
            val ssb = SpannableStringBuilder(sb)
            val fcs0 = ForegroundColorSpan(Color.parseColor("#40caff"))
            // The same rule as setCommentText without the leading name: the span starts after type
            // and runs atuname.length + 1 characters.
            ssb.setSpan(
                fcs0,
                type.length,
                type.length + 1 + atuname.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val spannableString =
                com.sj.emoji.EmojiDisplay.spannableFilter(tv_content.context, ssb, com.sj.emoji.EmojiDisplay.getFontHeight(tv_content), "", null)
            tv_content.text =
                XhsFilter.spannableFilter(tv_content.context, spannableString, sb, sj.keyboard.utils.EmoticonsKeyboardUtils.getFontHeight(tv_content), null)
        }

        /**
         * Runs only the XhsFilter pass, with no colour spans and no EmojiDisplay pass.
         */
        fun setEmojiText(tv_content: TextView, content: String) {
            val spb = SpannableStringBuilder(content)
            tv_content.text =
                XhsFilter.spannableFilter(tv_content.context, spb, content, com.sj.emoji.EmojiDisplay.getFontHeight(tv_content), null)
        }

        fun setHighlightedText(tv_content: TextView, first: String, size: String, content: String) {
            val sb = first + size + content
            val ssb = SpannableStringBuilder(sb)
            val fcs0 = ForegroundColorSpan(Color.parseColor("#fb4643"))
            // Always colours character index 4 alone, whatever the lengths of first and size. The
            // joined text needs at least 5 characters, or setSpan throws.
            ssb.setSpan(fcs0, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_content.text = ssb
        }

        fun setNumberText(
            textView: TextView,
            number: String,
            top: Float = 13f,
            bottom: Float = 9f,
            separator: String = "."
        ) {
            // "0" becomes "0.0" so that formatNumberSpan finds the separator and does not return
            // an empty span.
            textView.text = if (number == "0") {
                formatNumberSpan("0.0", topSpSize = top, bottomSpSize = bottom)
            } else {
                formatNumberSpan(number, topSpSize = top, bottomSpSize = bottom)
            }
        }

        /**
         * E.g. "3.14": the separator is at index 1, so "3" gets the top size and ".14" the bottom
         * size.
         */
        fun formatNumberSpan(
            number: String,
            separator: String = ".",
            topSpSize: Float = 24f,
            bottomSpSize: Float = 19f
        ): SpannableString {
            val index = number.indexOf(separator)
            return if (index != -1) {
                val spannable = SpannableString(number)
                // The sizes go through DensityUtil.dpToPx, and AbsoluteSizeSpan reads the int
                // result as pixels.
                val largeSpan = AbsoluteSizeSpan(DensityUtil.dpToPx(topSpSize))
                spannable.setSpan(largeSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val smallSpan = AbsoluteSizeSpan(DensityUtil.dpToPx(bottomSpSize))
                spannable.setSpan(
                    smallSpan,
                    index,
                    number.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable
            } else {
                // Input without the separator, such as "12", yields an empty string and displays
                // nothing.
                SpannableString("")
            }
        }

        /**
         * Sums the lengths of the first trend entries. E.g. ["a","bc","d"] with trend 2 gives 3.
         * trend must not exceed list.size.
         */
        private fun getOffsetBefore(trend: Int, list: List<String>): Int {
            var offset = 0;
            for (i in 0 until trend) {
                offset += list[i].length
            }
            return offset
        }

        fun buildColoredText(text: String, top: Float = 12f): SpannableStringBuilder {
            var contentBuilder = SpannableStringBuilder()
            // Empty pieces are dropped. E.g. "a#b#c" gives [a, b, c] and "#x#y" gives [x, y].
            var texts = text.split("#").filter { it.isNotEmpty() }
            logInfo(texts.toString())
            for (i in 0 until texts.size) {
                // Highlighting alternates: even indexes when the text starts with '#', otherwise
                // odd ones. "a#b#c" therefore highlights only "b".
                var isHighText = if (text.startsWith("#")) {
                    i % 2 == 0
                } else {
                    i % 2 != 0
                }
                if (isHighText) {
                    val colorText = "${texts[i]}"
                    contentBuilder.append(colorText)
                    logInfo("colorText:${colorText}")
                    // E.g. "a#bc#d": "bc" at index 1 starts at 1 and ends at 3.
                    val start = getOffsetBefore(i, texts) // 从字符串开始到关键字之前的距离为前面关键字字符串总距离
                    val end = start + colorText.length
                    contentBuilder.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FD2A39")),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // With isBlack false, a highlighted piece without '<' is not appended again
                    // here; only its '<…>' parts are processed.
                    contentBuilder = appendSizedText(contentBuilder, colorText, top,false)
                } else {
                    // Plain pieces are appended, and any '<…>' parts inside them get the size
                    // span.
                    contentBuilder = appendSizedText(contentBuilder, texts[i], top,true)
                }
            }
            return contentBuilder
        }

        private fun appendSizedText(contentBuilder: SpannableStringBuilder, colorText: String, top: Float, isBlack: Boolean): SpannableStringBuilder {
            var builder = contentBuilder
            var index = colorText.indexOf("<") // 判断<>里是否还有内容，有的话就是大字体
            if (index != -1) {
                // Splitting on '<' leaves each marked piece as "inner>rest". E.g. "<big>y" gives
                // ["big>y"].
                var sizedTexts = colorText.split("<").filter { it.isNotEmpty() }
                for (sizetext in sizedTexts) {
                    val index = sizetext.indexOf(">") // 判断<>里是否还有内容，有的话就是大字体
                    if (index != -1) {
                        // All '>' characters are removed, and the span covers the index characters
                        // before the first one. "big>y" appends "bigy" with "big" enlarged.
                        val sizingColorText = sizetext.replace(">", "")
                        var sizeStart = builder.length
                        builder.append(sizingColorText)
                        builder.setSpan(
                            AbsoluteSizeSpan(DensityUtil.dpToPx(top)),
                            sizeStart,
                            sizeStart + index,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } else {
                        // A piece with no '>' is not marked, so the '<' that split removed is put
                        // back in front of it.
                        builder.append("<" + sizetext)
                    }
                }
            } else {
                // An unmarked piece is appended only for plain text. For highlighted text,
                // buildColoredText has already appended it.
                if (isBlack) {
                    builder.append(colorText)
                }
            }
            return builder
        }

        /** 更新包的保存位置（设置页写入） */
        private var apkPath = ""

        /**
         * Overwrites the stored path; the last call wins.
         */
        fun setApkPath(path: String) {
            apkPath = path
        }

        fun installApk(context: Context, filePath: String) {
            val intent = Intent(Intent.ACTION_VIEW)
            val file = File(filePath)
            val uri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority must match the provider declared in the manifest, or getUriForFile
                // throws IllegalArgumentException.
                uri = FileProvider.getUriForFile(
                    context,
                    "com.solrelin.fileprovider",
                    file
                )
                // Grants the installer read access to the content Uri for this intent only.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // NEW_TASK lets a non-Activity context start the installer.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
            } else {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.setDataAndType(
                    Uri.fromFile(file),
                    "application/vnd.android.package-archive"
                )
            }
            context.startActivity(intent)
        }

        fun deleteFile(path: String) {
            val file = File(path)
            // Missing paths and directories are ignored, and delete's boolean result is discarded.
            if (file.exists() && file.isFile) {
                file.delete()
            }
        }

        /**
         * 1 and 0 have their own icons; every other value, negatives and 2 or more included, gets
         * icon_fall.
         */
        fun getTrendIcon(trend: Int): Int =
            when(trend) {
                1 -> R.drawable.icon_rise
                0 -> R.drawable.icon_nochange
                else -> R.drawable.icon_fall
            }

        /**
         * 排行榜名次图标：1 到 3 名各有图标，其余名次共用一个
         */
        fun rankIconRes(ranking: Int): Int =
            when(ranking) {
                // Ranks of 0, negatives and 4 or more all get ranking_no.
                1 -> R.drawable.ranking_one
                2 -> R.drawable.ranking_two
                3 -> R.drawable.ranking_three
                else -> R.drawable.ranking_no
            }
    }
}
