/*
 * Downscales by sampling, then applies a separable box blur over an ARGB int array. Each of the
 * two passes averages the pixels within radius, and the window shrinks at the edges; key carries
 * both parameters.
 */
package com.naver.ads.image.tramsform

import android.graphics.Bitmap

/** Scales the bitmap down by sampling, then box-blurs it with the given radius. */
class BlurTransformation(private val radius: Int, private val sampling: Int = 1) : Transformation {

    override val key: String = "blur($radius,$sampling)"

    override fun transform(source: Bitmap): Bitmap {
        // Divisor and result are each kept at least 1, so sampling 0 acts like 1 and a tiny source
        // still gives a 1x1 bitmap.
        val width = maxOf(1, source.width / maxOf(1, sampling))
        val height = maxOf(1, source.height / maxOf(1, sampling))
        val scaled = Bitmap.createScaledBitmap(source, width, height, true)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        val horizontal = IntArray(pixels.size)
        // The first pass runs down each column (width lines one pixel apart, stepping width) into
        // horizontal. The second runs along each row back into pixels.
        blur(pixels, horizontal, width, height, 1, width)
        blur(horizontal, pixels, height, width, width, 1)
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    // Blurs along lines of `length` pixels spaced `step` apart; `count` lines start `lineStep` apart.
    private fun blur(src: IntArray, dst: IntArray, count: Int, length: Int, lineStep: Int, step: Int) {
        for (line in 0 until count) {
            val start = line * lineStep
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                for (k in maxOf(0, i - radius)..minOf(length - 1, i + radius)) {
                    val c = src[start + k * step]
                    a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff; n++
                }
                // Each channel is divided by n, the number of pixels actually summed. At i=0 with
                // radius 2 only 3 pixels count, so the edges are not darkened.
                dst[start + i * step] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
