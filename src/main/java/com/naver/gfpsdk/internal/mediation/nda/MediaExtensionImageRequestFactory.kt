/*
 * Builds image load requests for one tag, attaching that tag's resource bundle and an optional
 * transformation.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.net.Uri
import com.naver.ads.image.ImageRequest
import com.naver.ads.image.tramsform.Transformation
import com.naver.gfpsdk.internal.mediation.ResourceRequest

class MediaExtensionImageRequestFactory(
    val tag: String,
    private val transformation: Transformation? = null
) {
    fun create(source: Uri): ImageRequest {
        val bundle = ResourceRequest.getBundleWithTag(tag)
        // Fixed at 2.0 regardless of the device's actual display density.
        val densityScale = 2.0
        return ImageRequest(source, densityScale, transformation, bundle)
    }
}
