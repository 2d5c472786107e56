/*
 * Hashes a string's UTF-8 bytes with MD5, treating null as empty.
 */
package com.solrelin.util

import java.security.MessageDigest

/**
 * md5 摘要，返回 32 位小写十六进制
 */
object Md5Util {

    @JvmStatic
    fun md5(text: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray(Charsets.UTF_8))
        // %02x pads each byte to two digits, so 0x0a gives "0a" and the result stays 32 characters
        // long.
        return digest.joinToString("") { String.format("%02x", it) }
    }
}
