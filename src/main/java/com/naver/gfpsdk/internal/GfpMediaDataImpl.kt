/*
 * Media data whose defaults are an unknown media type, an aspect ratio of -1 and no video
 * controller.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpMediaType

internal data class GfpMediaDataImpl(
    val mediaType: GfpMediaType = GfpMediaType.UNKNOWN,
    val aspectRatio: Float = -1f,
    val videoController: GfpNativeVideoController? = null,
) : GfpMediaData
