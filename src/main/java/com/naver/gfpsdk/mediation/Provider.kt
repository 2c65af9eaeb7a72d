package com.naver.gfpsdk.mediation

import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.services.adcall.ProductType
import com.naver.gfpsdk.internal.services.adcall.RenderType
import com.naver.gfpsdk.internal.services.adcall.SubRenderType

/**
 * Marks an adapter class with the ads it serves: an ad matches when its render and creative type
 * are listed and its product and sub render type are equal.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Provider(
    val creativeType: Array<CreativeType>,
    val renderType: Array<RenderType>,
    val productType: ProductType = ProductType.BANNER,
    val renderSubType: SubRenderType = SubRenderType.NONE,
)
