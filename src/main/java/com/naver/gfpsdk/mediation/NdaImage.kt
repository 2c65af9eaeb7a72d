/*
 * Wraps a drawable and its URI as a ResolvedImage with a fixed scale factor of 2.0; the required
 * display size defaults to the image's own width and height.
 */
package com.naver.gfpsdk.mediation

import android.graphics.drawable.Drawable
import android.net.Uri

import com.naver.gfpsdk.ResolvedImage

class NdaImage @JvmOverloads constructor(
    drawable: Drawable?,
    uri: Uri,
    width: Int,
    height: Int,
    requiredWidth: Int = width,
    requiredHeight: Int = height,
) : ResolvedImage(
    drawable,
    uri,
    IMAGE_SCALE_FACTOR,
    width,
    height,
    requiredWidth,
    requiredHeight
) {
    /**
     * Copies drawable, uri, width and height from an existing ResolvedImage and replaces only the
     * required size; the scale factor becomes IMAGE_SCALE_FACTOR whatever the source image used.
     */
    constructor(
        image: ResolvedImage,
        requiredWidth: Int,
        requiredHeight: Int
    ) : this(
        image.drawable,
        image.uri,
        image.width,
        image.height,
        requiredWidth,
        requiredHeight
    )

    companion object {
        const val IMAGE_SCALE_FACTOR: Double = 2.0
    }
}
