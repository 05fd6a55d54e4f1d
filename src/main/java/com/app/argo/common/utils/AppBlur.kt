package com.app.argo.common.utils

import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.min

/**
 * Blurs bitmaps in memory with a box blur, first along the rows and then along the columns.
 */
object AppBlur {

    /**
     * Each pixel of the result is the mean of the pixels within this distance of it.
     */
    private const val RADIUS = 8

    /**
     * Returns a blurred copy; the given bitmap is left unchanged.
     */
    fun blurBitmap(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val rows = IntArray(pixels.size)
        for (y in 0 until height) blurLine(pixels, rows, y * width, 1, width)
        val result = IntArray(pixels.size)
        for (x in 0 until width) blurLine(rows, result, x, width, height)
        val blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        blurred.setPixels(result, 0, width, 0, 0, width, height)
        return blurred
    }

    private fun blurLine(source: IntArray, target: IntArray, start: Int, step: Int, count: Int) {
        for (i in 0 until count) {
            var alpha = 0
            var red = 0
            var green = 0
            var blue = 0
            val from = max(0, i - RADIUS)
            val to = min(count - 1, i + RADIUS)
            for (k in from..to) {
                val color = source[start + k * step]
                alpha += color ushr 24
                red += (color shr 16) and 0xFF
                green += (color shr 8) and 0xFF
                blue += color and 0xFF
            }
            val n = to - from + 1
            target[start + i * step] =
                ((alpha / n) shl 24) or ((red / n) shl 16) or ((green / n) shl 8) or (blue / n)
        }
    }
}
