/*
 * Builds an Image from a decoded bitmap and the request that produced it.
 */
package com.naver.gfpsdk.internal.mediation

import android.graphics.Bitmap
import com.naver.ads.image.ImageRequest
import com.naver.gfpsdk.Image

internal interface ImageFactory {
    fun create(imageRequest: ImageRequest, bitmap: Bitmap): Image
}
