/*
 * Builds ImageRequest objects that all share one density factor and one decoder factory and differ
 * only in source, tag and optional transformation.
 */
package com.naver.gfpsdk.internal.mediation

import android.net.Uri
import com.naver.ads.image.ImageRequest
import com.naver.ads.image.decode.Decoder
import com.naver.ads.image.decode.LimitedDecoder
import com.naver.ads.image.tramsform.Transformation

class ImageRequestFactory(
    private val densityFactor: Double,
    private val decoderFactory: Decoder.Factory = LimitedDecoder.Factory(),
) {
    fun create(
        source: Uri,
        tag: String,
        transformation: Transformation? = null,
    ): ImageRequest {
        return ImageRequest(
            source,
            densityFactor = densityFactor,
            transformation = transformation,
            bundle = ResourceRequest.getBundleWithTag(tag),
            decoderFactory = decoderFactory,
        )
    }
}
