/*
 * Base exception that describes an ad by its render, creative and product types, all fixed at
 * construction. It passes no message or cause to Exception, so a subclass must override getMessage
 * to give a readable message.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.services.adcall.CreativeType;
import com.naver.gfpsdk.internal.services.adcall.ProductType;
import com.naver.gfpsdk.internal.services.adcall.RenderType;

public class AbstractAdapterException extends Exception {

    public final RenderType renderType;

    public final CreativeType creativeType;

    public final ProductType productType;

    /**
     * The three types are final and assigned only here.
     */
    public AbstractAdapterException(
            @NonNull RenderType renderType,
            @NonNull CreativeType creativeType,
            @NonNull ProductType productType
    ) {
        this.renderType = renderType;
        this.creativeType = creativeType;
        this.productType = productType;
    }
}
