package com.solrelin.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.Hashtable

/**
 * 二维码生成
 */
object QRCodeUtil {

    /**
     * @param characterSet    编码，如 "UTF-8"
     * @param errorCorrection 容错级别 "L"/"M"/"Q"/"H"
     * @param margin          空白边距（模块数），空串用默认值
     * @param logoBitmap      中间的 logo，为空不加
     * @param logoPercent     logo 宽度占二维码宽度的比例 (0,1)
     * @param bitmapBlack     用来替代黑色色块的图片，为空用 colorBlack
     */
    @JvmStatic
    fun createQRCodeBitmap(content: String?, width: Int, height: Int, characterSet: String?, errorCorrection: String?,
                           margin: String?, colorBlack: Int, colorWhite: Int, logoBitmap: Bitmap?, logoPercent: Float,
                           bitmapBlack: Bitmap?): Bitmap? {
        if (content.isNullOrEmpty() || width <= 0 || height <= 0) return null
        return try {
            val hints = Hashtable<EncodeHintType, Any>()
            if (!characterSet.isNullOrEmpty()) hints[EncodeHintType.CHARACTER_SET] = characterSet
            if (!errorCorrection.isNullOrEmpty()) hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.valueOf(errorCorrection)
            if (!margin.isNullOrEmpty()) hints[EncodeHintType.MARGIN] = margin
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            val black = bitmapBlack?.let { Bitmap.createScaledBitmap(it, width, height, false) }
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    pixels[y * width + x] = when {
                        !matrix.get(x, y) -> colorWhite
                        black != null -> black.getPixel(x, y)
                        else -> colorBlack
                    }
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            if (logoBitmap != null && logoPercent > 0 && logoPercent < 1) addLogo(bitmap, logoBitmap, logoPercent) else bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 在二维码中间画 logo
     */
    private fun addLogo(src: Bitmap, logo: Bitmap, logoPercent: Float): Bitmap {
        val logoWidth = (src.width * logoPercent).toInt()
        val logoHeight = logo.height * logoWidth / logo.width.coerceAtLeast(1)
        val left = (src.width - logoWidth) / 2
        val top = (src.height - logoHeight) / 2
        val canvas = Canvas(src)
        canvas.drawBitmap(logo, null, Rect(left, top, left + logoWidth, top + logoHeight), null)
        return src
    }
}
