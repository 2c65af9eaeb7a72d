/*
 * Holds a resolved image asset under a key, with an optional link, alt text and style, and serves
 * as a LinkableResource.
 */
package com.naver.gfpsdk.internal.mediation.nda.raw

import com.naver.gfpsdk.ResolvedImage
import com.naver.gfpsdk.internal.services.adcall.NativeData
import com.naver.gfpsdk.internal.services.adcall.Style

data class ImageResource internal constructor(
    override val key: String,
    override val link: NativeData.Link? = null,
    val image: ResolvedImage,
    val altText: String? = null,
    val style: Style? = null,
) : LinkableResource
