/*
 * Describes one image load. cacheKey names it: an explicit memoryCacheKey wins, otherwise it joins
 * the uri, the density factor and the transformation key.
 */
package com.naver.ads.image

import android.net.Uri
import android.os.Bundle
import com.naver.ads.image.decode.Decoder
import com.naver.ads.image.decode.LimitedDecoder
import com.naver.ads.image.tramsform.Transformation

/** An image to load from uri, decoded by decoderFactory and then changed by transformation. */
class ImageRequest @JvmOverloads constructor(
    val uri: Uri,
    val densityFactor: Double = 1.0,
    val transformation: Transformation? = null,
    val bundle: Bundle? = null,
    val memoryCacheKey: String? = null,
    val decoderFactory: Decoder.Factory = LimitedDecoder.Factory()
) {
    val scale: Double
        get() = densityFactor

    val extras: Bundle?
        get() = bundle

    val cacheKey: String
        get() = memoryCacheKey ?: buildString {
            append(uri)
            append('@').append(densityFactor)
            transformation?.let { append('#').append(it.key) }
        }
}
