/*
 * Adds the sub render type to the three types kept by the superclass, so a failed lookup records
 * all four, and builds its message from them.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.services.adcall.CreativeType;
import com.naver.gfpsdk.internal.services.adcall.ProductType;
import com.naver.gfpsdk.internal.services.adcall.RenderType;
import com.naver.gfpsdk.internal.services.adcall.SubRenderType;

/**
 * An exception for when no adapter is found for the given render, creative, product and sub render types.
 */
public class NotFoundAdapterException extends AbstractAdapterException {

    @NonNull
    public final SubRenderType subRenderType;

    public NotFoundAdapterException(
            @NonNull RenderType renderType,
            @NonNull CreativeType creativeType,
            @NonNull ProductType productType,
            @NonNull SubRenderType subRenderType
    ) {
        super(renderType, creativeType, productType);
        this.subRenderType = subRenderType;
    }

    @NonNull
    @Override
    public final String getMessage() {
        // The string is rebuilt on each call from each type's toString in render, creative,
        // product, sub render order; with types printing as r, c, p and s the result is "Not found
        // adapter: r, c, p, s".
        return "Not found adapter: "
                + renderType + ", "
                + creativeType + ", "
                + productType + ", "
                + subRenderType;
    }
}
