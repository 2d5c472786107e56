/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding and passes the ciphertext
 * as single-line Base64. Both directions build a fresh Cipher from the key's UTF-8 bytes.
 */
package com.solrelin.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES 加解密（ECB/PKCS5Padding，密文 Base64），key 为 md5 十六进制串
 */
object AesCipherUtil {

    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    private fun cipher(mode: Int, key: String): Cipher {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The key must come to 16, 24 or 32 bytes, so a 32-character hex key gives AES-256; any
        // other length makes init throw.
        cipher.init(mode, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        return cipher
    }

    @JvmStatic
    fun encrypt(key: String, plain: String?): String {
        val bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal((plain ?: "").toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    @JvmStatic
    fun decrypt(key: String, cipherText: String?): String {
        val bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(cipherText ?: "", Base64.NO_WRAP))
        return String(bytes, Charsets.UTF_8)
    }
}
