/*
 * Holds the tag-keyed results of a ResourceLoader run, and lookups return null for tags never
 * filled.
 */
package com.naver.gfpsdk.internal.mediation

import com.naver.ads.video.vast.ResolvedVast
import com.naver.gfpsdk.ResolvedImage

data class ResourceResponse(
    val images: Map<String, ResolvedImage>,
    val vasts: Map<String, ResolvedVast>,
) {
    fun getImageByTag(tag: String) = images[tag]

    fun getVastByTag(tag: String) = vasts[tag]
}
