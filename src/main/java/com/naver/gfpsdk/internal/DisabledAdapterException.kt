/*
 * An adapter exception that passes all three types to AbstractAdapterException and reports the
 * render type's provider as blacklisted in its message.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.services.adcall.ProductType
import com.naver.gfpsdk.internal.services.adcall.RenderType

class DisabledAdapterException(
    renderType: RenderType,
    creativeType: CreativeType,
    productType: ProductType,
) : AbstractAdapterException(renderType, creativeType, productType) {

    override val message: String
        get() = "Ad Provider[$renderType] Blacklisted"
}
