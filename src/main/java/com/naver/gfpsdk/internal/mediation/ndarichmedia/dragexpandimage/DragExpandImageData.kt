/*
 * Gathers the assets a drag-expand image ad needs from a ResolvedAd and prepares its floating
 * image. The constructor looks up the target, blended target, combination, text and expand images
 * and the CTA label by key, and passes each one through Validate.checkNotNull. The expand and
 * collapse trackers are not checked and may stay null. The floating bitmap is scanned for the box
 * around its non-zero pixels and cropped to that box, and both the box and the crop are kept. The
 * companion object holds the keys and the image request factories that DragExpandImageRenderer's
 * asset provider maps to them.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.dragexpandimage

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import androidx.core.graphics.drawable.toDrawable
import com.naver.ads.image.tramsform.BlendTransformation
import com.naver.ads.util.Validate
import com.naver.gfpsdk.ResolvedImage
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionData
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionImageRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.raw.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.raw.LabelResource
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.raw.TrackingResource

class DragExpandImageData(resolvedAd: ResolvedAd) : MediaExtensionData {

    val targetImageResource: ImageResource
    val blendedTargetImageResource: ImageResource
    val combinationImageResource: ImageResource
    val textImageResource: ImageResource
    val expandImageResource: ImageResource
    val ctaLabelResource: LabelResource
    /**
     * These are looked up without a check, so a null value means the matching custom event fires
     * no trackers.
     */
    val expandTrackingResource: TrackingResource?
    val collapseTrackingResource: TrackingResource?
    val floatingImageRect: RectF
    val floatingImageResource: ImageResource

    init {
        val resolvedTargetImageResource = resolvedAd.getResolvedImageResource(IMAGE_TARGET_KEY)
        targetImageResource = Validate.checkNotNull(resolvedTargetImageResource, "Target image resource is required.")
        val resolvedBlendedTargetImageResource = resolvedAd.getResolvedImageResource(IMAGE_BLENDED_TARGET_KEY)
        blendedTargetImageResource = Validate.checkNotNull(resolvedBlendedTargetImageResource, "Blended target image resource is required.")
        val resolvedCombinationImageResource = resolvedAd.getResolvedImageResource(IMAGE_COMBINATION_KEY)
        combinationImageResource = Validate.checkNotNull(resolvedCombinationImageResource, "Combination image resource is required.")
        val resolvedTextImageResource = resolvedAd.getResolvedImageResource(IMAGE_TEXT_KEY)
        textImageResource = Validate.checkNotNull(resolvedTextImageResource, "Text image resource is required.")
        val resolvedExpandImageResource = resolvedAd.getResolvedImageResource(IMAGE_EXPAND_KEY)
        expandImageResource = Validate.checkNotNull(resolvedExpandImageResource, "Expand image resource is required.")
        val resolvedCtaLabelResource = resolvedAd.getResolvedLabelResource(LABEL_CTA_KEY)
        ctaLabelResource = Validate.checkNotNull(resolvedCtaLabelResource, "Cta label resource is required.")
        expandTrackingResource = resolvedAd.getResolvedTrackingResource(TRACKING_EXPAND_KEY)
        collapseTrackingResource = resolvedAd.getResolvedTrackingResource(TRACKING_COLLAPSE_KEY)

        val requiredFloatingImageResource = resolvedAd.getResolvedImageResource(IMAGE_FLOATING_KEY)
        Validate.checkNotNull(requiredFloatingImageResource, "Floating image resource is required.")

        val floatingResolvedImage = requiredFloatingImageResource.image
        // Only a BitmapDrawable exposes pixels to scan, so any other drawable type yields null
        // here and fails the check.
        val floatingDrawable = floatingResolvedImage.drawable as? BitmapDrawable

        Validate.checkNotNull(
            floatingDrawable,
            "Floating image drawable is not BitmapDrawable.",
        )

        val bitmap = floatingDrawable.bitmap

        val width = bitmap.width
        val height = bitmap.height

        // 왼쪽 Boundary 확인
        var left = 0
        // Scans columns from left to right and stops at the first column holding a pixel whose
        // ARGB value is non-zero. A pixel with zero alpha but non-zero color still counts.
        leftBreak@ for (x in 0 until width) {
            for (y in 0 until height) {
                if (bitmap.getPixel(x, y) != 0) {
                    left = x
                    break@leftBreak
                }
            }
        }

        // 위쪽 Boundary 확인
        var top = 0
        // This is the same scan run on rows from the top, and it defaults to row 0.
        topBreak@ for (y in 0 until height) {
            for (x in 0 until width) {
                if (bitmap.getPixel(x, y) != 0) {
                    top = y
                    break@topBreak
                }
            }
        }

        // 오른쪽 Boundary 확인
        var right = width - 1
        // Scans from the right edge. If no column has content, right stays at width - 1 and left
        // stays at 0, so an all-zero bitmap keeps its full size.
        rightBreak@ for (x in width - 1 downTo 0) {
            for (y in 0 until height) {
                if (bitmap.getPixel(x, y) != 0) {
                    right = x
                    break@rightBreak
                }
            }
        }

        // 아래쪽 Boundary 확인
        var bottom = height - 1
        // Scans rows from the bottom edge, and bottom defaults to height - 1.
        bottomBreak@ for (y in height - 1 downTo 0) {
            for (x in 0 until width) {
                if (bitmap.getPixel(x, y) != 0) {
                    bottom = y
                    break@bottomBreak
                }
            }
        }

        // For example, a 100x80 bitmap with content in columns 10..89 and rows 5..74 gives left
        // 10, right 89, top 5 and bottom 74, so newWidth is 80 and newHeight is 70.
        val newWidth = right - left + 1
        val newHeight = bottom - top + 1

        // Right and bottom are stored as they are, so in that example this rect is 79 wide while
        // the crop is 80 pixels wide.
        floatingImageRect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())

        // Crop the bitmap to its non-transparent bounds
        val croppedBitmap = Bitmap.createBitmap(bitmap, left, top, newWidth, newHeight)

        // Resources.getSystem() supplies the density because this class has no Context. The width
        // and height come from the cropped bitmap, and the key, link, uri and scale come from the
        // source image.
        floatingImageResource = ImageResource(
            requiredFloatingImageResource.key,
            requiredFloatingImageResource.link,
            ResolvedImage(
                croppedBitmap.toDrawable(Resources.getSystem()),
                floatingResolvedImage.uri,
                floatingResolvedImage.scale,
                croppedBitmap.width,
                croppedBitmap.height,
            )
        )

    }

    /**
     * The image and tracking keys both use the value "expand", but they are read through separate
     * image and tracking accessors.
     */
    companion object {
        const val IMAGE_TARGET_KEY = "target"
        const val IMAGE_BLENDED_TARGET_KEY = "blendedTarget"
        const val IMAGE_FLOATING_KEY = "floating"
        const val IMAGE_COMBINATION_KEY = "combination"
        const val IMAGE_TEXT_KEY = "text"
        const val IMAGE_EXPAND_KEY = "expand"
        const val LABEL_CTA_KEY = "cta"
        const val TRACKING_EXPAND_KEY = "expand"
        const val TRACKING_COLLAPSE_KEY = "collapse"

        internal val targetImageRequestFactory = MediaExtensionImageRequestFactory(IMAGE_TARGET_KEY)
        /**
         * The blended target has no entry in requiredImageKeys. The renderer attaches this factory
         * to the target key, so the blended image comes from the target asset through
         * BlendTransformation under the blendedTarget key.
         */
        internal val blendedTargetImageRequestFactory = MediaExtensionImageRequestFactory(
            IMAGE_BLENDED_TARGET_KEY,
            BlendTransformation()
        )
        internal val floatingImageRequestFactory =
            MediaExtensionImageRequestFactory(IMAGE_FLOATING_KEY)
        internal val combinationImageRequestFactory =
            MediaExtensionImageRequestFactory(IMAGE_COMBINATION_KEY)
        internal val textImageRequestFactory = MediaExtensionImageRequestFactory(IMAGE_TEXT_KEY)
        internal val expandImageRequestFactory =
            MediaExtensionImageRequestFactory(IMAGE_EXPAND_KEY)

    }
}
