/*
 * Holds a keyed video resource that carries a resolved VAST document and an optional link, so it
 * can serve as a linkable resource.
 */
package com.naver.gfpsdk.internal.mediation.nda.raw

import com.naver.ads.video.vast.ResolvedVast
import com.naver.gfpsdk.internal.services.adcall.NativeData

data class VideoResource(
    override val key: String,
    override val link: NativeData.Link?,
    val resolvedVast: ResolvedVast,
) : LinkableResource
