/*
 * Holds a fixed set of thirteen emoticons in two forms: an ordered array of image-and-label pairs,
 * and a label-to-file lookup map that is filled when the companion object is first used.
 */
package com.solrelin.common.emoji

import java.util.HashMap

class EmojiSource {
    companion object {
        /**
         * 小红书表情包
         */
        var sXhsEmoticonHashMap = HashMap<String, String>()

        /**
         * Each entry is "file,label" joined by a single comma. The init block does not read this
         * array, so adding an emoticon means editing both places.
         */
        var xhsEmoticonArray = arrayOf(
                "cai.png,[踩]",
                "ding.png,[顶]",
                "jingya.png,[惊讶]",
                "kuqi.png,[哭泣]",
                "nanguo.png,[难过]",
                "shang.png,[赏]",
                "shengqi.png,[生气]",
                "wanan.png,[晚安]",
                "weixiao.png,[微笑]",
                "wuyu.png,[无语]",
                "xihuan.png,[喜欢]",
                "yiwen.png,[疑问]",
                "zaijian.png,[再见]"
        )

        /**
         * The labels are the keys, so text such as "[顶]" looks up "ding.png".
         */
        init {
            sXhsEmoticonHashMap["[踩]"] = "cai.png"
            sXhsEmoticonHashMap["[顶]"] = "ding.png"
            sXhsEmoticonHashMap["[惊讶]"] = "jingya.png"
            sXhsEmoticonHashMap["[哭泣]"] = "kuqi.png"
            sXhsEmoticonHashMap["[难过]"] = "nanguo.png"
            sXhsEmoticonHashMap["[赏]"] = "shang.png"
            sXhsEmoticonHashMap["[生气]"] = "shengqi.png"
            sXhsEmoticonHashMap["[晚安]"] = "wanan.png"
            sXhsEmoticonHashMap["[微笑]"] = "weixiao.png"
            sXhsEmoticonHashMap["[无语]"] = "wuyu.png"
            sXhsEmoticonHashMap["[喜欢]"] = "xihuan.png"
            sXhsEmoticonHashMap["[疑问]"] = "yiwen.png"
            sXhsEmoticonHashMap["[再见]"] = "zaijian.png"
        }
    }
}
