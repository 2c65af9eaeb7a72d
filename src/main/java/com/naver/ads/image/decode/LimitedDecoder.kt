/*
 * Reads only the image bounds first, picks a power-of-two sample size, then decodes. A null decode
 * becomes IllegalArgumentException, and running out of attempts after OutOfMemoryError becomes
 * IllegalStateException. Factory builds a new decoder per request, by default with screen limiting
 * on and one attempt.
 */
package com.naver.ads.image.decode

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes with a sample size that keeps the bitmap within the screen size (when limitSize is set),
 * and on OutOfMemoryError retries with a doubled sample size up to maxAttempts times.
 */
class LimitedDecoder(private val limitSize: Boolean, private val maxAttempts: Int) : Decoder {

    override fun decode(data: ByteArray): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(data, 0, data.size, bounds)
        var sampleSize = 1
        if (limitSize) {
            val metrics = Resources.getSystem().displayMetrics
            val maxSide = maxOf(metrics.widthPixels, metrics.heightPixels, 1)
            // Doubles while the image, halved again, still reaches the larger screen side. For a
            // 4000px side on a 1920px screen, 4000/2=2000 passes and 4000/4=1000 stops, giving
            // sample size 2.
            while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= maxSide) {
                sampleSize *= 2
            }
        }
        var attempt = 0
        while (true) {
            try {
                val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
                return BitmapFactory.decodeByteArray(data, 0, data.size, options)
                    ?: throw IllegalArgumentException("Failed to decode image.")
            } catch (e: OutOfMemoryError) {
                // With the default maxAttempts of 1, the first OutOfMemoryError is rethrown with
                // no retry. With 3, decoding is tried at s, 2s and 4s.
                attempt++
                if (attempt >= maxAttempts) throw IllegalStateException("Out of memory decoding image.", e)
                sampleSize *= 2
            }
        }
    }

    class Factory(private val limitSize: Boolean = true, private val maxAttempts: Int = 1) : Decoder.Factory {
        override fun create(): Decoder = LimitedDecoder(limitSize, maxAttempts)
    }
}
