/*
 * Picks a displayable resource for a companion and scores how well the companion fits a container,
 * so companions can be ranked against one another. The score scales with the weight of the chosen
 * resource.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResourcesProvider
import com.naver.ads.video.vast.ResourcesProvider.Resource.Html
import com.naver.ads.video.vast.ResourcesProvider.Resource.IFrame
import com.naver.ads.video.vast.ResourcesProvider.Resource.Image
import kotlin.math.abs

/**
 * Adds the element only when it is non-null.
 */
internal inline fun <T : Any> MutableCollection<T>.addIfNotNull(element: T?) {
    if (element != null) {
        add(element)
    }
}

// First non-blank HTML resource, else first non-blank iframe, else first supported image.
internal val ResourcesProvider.selectResource
    get() = htmlResources.mapNotNull { url -> url.takeIf { it.isNotBlank() }?.let { Html(it) } }
        .firstOrNull()
        ?: iFrameResources.mapNotNull { url -> url.takeIf { it.isNotBlank() }?.let { IFrame(it) } }
            .firstOrNull()
        ?: staticResources
            .mapNotNull { resource ->
                resource.content?.takeIf { IMAGE_TYPES.contains(resource.creativeType.lowercase()) }
            }
            .mapNotNull {
                // Images come only from static resources whose lowercased creativeType is listed
                // in IMAGE_TYPES and whose content is non-null.
                Image(it)
            }
            .firstOrNull()

// Higher when the companion's aspect ratio and width are closer to the container's.
internal fun ResolvedCompanion.computeFitScore(
    containerWidth: Int,
    containerHeight: Int
): Double {
    // A companion with no usable resource, or a zero height on either side, scores 0.0; the height
    // check also avoids division by zero in the ratios.
    val resource = selectResource ?: return 0.0
    if (containerHeight == 0 || height == 0) return 0.0

    val viewRatio = containerWidth / containerHeight.toDouble()
    val adSlotRatio = width / height.toDouble()

    // Example: a 320x180 container (ratio 1.778) and a 300x250 companion (ratio 1.2) give
    // ratioDiff 0.578 and sizeDiff 20/320 = 0.0625, so the score is weight / 1.640.
    val ratioDiff = abs(viewRatio - adSlotRatio)
    val sizeDiff = abs((containerWidth.toDouble() - width) / containerWidth)

    // An exact match returns resource.weight unchanged; larger differences shrink the score toward
    // zero.
    val score = resource.weight / (1 + (sizeDiff + ratioDiff))

    return score
}

/**
 * Entries are lowercase because creativeType is lowercased before it is compared with them.
 */
@JvmField
internal val IMAGE_TYPES = listOf(
    "image/jpeg",
    "image/jpg",
    "image/png",
    "image/bmp",
    "image/gif"
)
