/*
 * Scans text for bracketed tags and handles each tag found in the emoticon map. A mapped tag is
 * either handed to the display listener or covered by an ImageSpan holding the mapped asset image,
 * sized to the font. The regex only finds candidates, and the EmojiSource map decides which of
 * them are real emoticons.
 */
package com.solrelin.common.emoji

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.style.ImageSpan
import com.sj.emoji.EmojiDisplayListener
import java.io.IOException
import java.util.regex.Pattern

/**
 * 把文字里的小红书表情标签（如 [微笑]）换成 assets 里的表情图片
 */
object XhsFilter {

    /**
     * Matches one bracket pair with at least one non-bracket character inside, e.g. "[smile]", but
     * not "[]" or nested brackets.
     */
    private val XHS_RANGE = Pattern.compile("\\[[^\\[\\]]+\\]")

    @JvmStatic
    fun spannableFilter(context: Context, spannable: Spannable, text: CharSequence, fontSize: Int,
                        emojiDisplayListener: EmojiDisplayListener?): Spannable {
        val matcher = XHS_RANGE.matcher(text)
        while (matcher.find()) {
            // Tags missing from the map stay as plain text.
            val file = EmojiSource.sXhsEmoticonHashMap[matcher.group()] ?: continue
            // Matches are found in text but spans go on spannable. Once a match ends past its
            // length, every later match would too, so scanning stops.
            if (matcher.end() > spannable.length) break
            if (emojiDisplayListener != null) {
                emojiDisplayListener.onEmojiDisplay(spannable, matcher.start(), matcher.end(), fontSize)
                continue
            }
            // A missing or unreadable asset, or a stream BitmapFactory cannot decode, skips this
            // tag.
            val bitmap = try {
                context.assets.open(file).use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                null
            } ?: continue
            val drawable = BitmapDrawable(context.resources, bitmap)
            drawable.setBounds(0, 0, fontSize, fontSize)
            spannable.setSpan(ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
