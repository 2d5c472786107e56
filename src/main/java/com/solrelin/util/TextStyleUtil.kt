/*
 * Offers TextView styling and small string checks through a companion object. Each styling method
 * builds a SpannableString, sets color or size spans over character ranges it computes, and then
 * assigns the result to the TextView. The other methods validate or mask phone numbers, read the
 * user's avatar and count substring occurrences.
 */
package com.solrelin.util

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.dbflow5.isNullOrEmpty
import com.dbflow5.isNotNullOrEmpty
import com.solrelin.MediaApplication

class TextStyleUtil {

    companion object TextHelper {
        /**
         * The middle part gets the color and a size converted from dp by DensityUtil.dpToPx; for
         * example, start "Total " and middle "12" span indices 6 to 8.
         */
        fun styleSegments(tvText: TextView, start: String, middle: String, end: String, color: Int, size: Float) {

            val spannable = SpannableString(start + middle + end)
            spannable.setSpan(ForegroundColorSpan(color), start.length, start.length + middle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(AbsoluteSizeSpan(DensityUtil.dpToPx(size)), start.length, start.length + middle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvText.text = spannable
        }

        fun highlightKeyword(textview: TextView,text:String,keyword:String){
            val spannable = SpannableString(text)
            // indexOf gives -1 when the keyword does not occur in text, and then nothing is colored.
            val index = text.indexOf(keyword)
            // Only the first occurrence is colored; an empty keyword is skipped, because
            // indexOf("") would give 0.
            if (!keyword.isNullOrEmpty() && index >= 0){
                spannable.setSpan(ForegroundColorSpan(Color.parseColor("#ff8932")),
                    index, keyword.length+index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textview.text = spannable
        }

        fun highlightSegments(textview: TextView,text:String){
            // The "#" marks delimit colored parts of the text: "ab#cd#ef" shows "abcdef" with "cd"
            // (2 to 4) colored, and "a#b#c#d#e" colors "b" (1 to 2) and "d" (3 to 4).
            val str = text.split("#")
            val nature = text.replace("#","")
            val spannable = SpannableString(nature)
            try {
                if (str.size>=3){
                    spannable.setSpan(ForegroundColorSpan(Color.parseColor("#ff8932")),
                        str[0].length, str[0].length+str[1].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (str.size>=5){
                    spannable.setSpan(ForegroundColorSpan(Color.parseColor("#ff8932")),
                        str[0].length+str[1].length+str[2].length, str[0].length+str[1].length+str[2].length+str[3].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } catch (e: Exception) {
            }
            textview.text = spannable
        }

        fun isPhoneNumber(phone:String?):Boolean{
            if (phone.isNullOrEmpty()){
                return false
            }
            // matches needs the whole string to fit: 11 digits, starting with 1 and then 3 to 9,
            // as in "13812345678".
            val regex = Regex("[1][3456789][0123456789]\\d{8}")
            return regex.matches(phone!!)
        }

        fun maskPhoneNumber(phone:String?):String{
            if (phone.isNotNullOrEmpty()){
                // Keeps the first three characters and everything from index 7, so "13812345678"
                // becomes "138****5678"; substring needs at least seven characters.
                return phone!!.substring(0,3)+"****"+phone.substring(7,phone.length)
            }
            return ""
        }

        fun getUserAvatar():String?{
            // Both !! throw if the application instance or its user info is null.
            return MediaApplication.getInstance()!!.getUserInfo()!!.avatar
        }


        /**
         * Overlaps are not counted: "abab" with "ab" gives (4-0)/2 = 2, but "aaa" with "aa" gives
         * (3-1)/2 = 1.
         */
        fun countOccurrences(str: String, chs: String): Int {
            // str 或 chs 为空时返回 0
            if (str.isNullOrEmpty() || chs.isEmpty()) return 0
            // 使用replace方法移除所有子字符串chs
            val cleanedString = str.replace(chs, "")
            // 计算移除子字符串后的长度差，然后除以子字符串的长度得到出现的次数
            return (str.length - cleanedString.length) / chs.length
        }

    }
}
