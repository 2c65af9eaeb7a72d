/*
 * Names each mediation provider and, for all but NDA and NDA_VIDEO, links it to a RenderType.
 * parse looks a provider up by enum name; the fromRenderType overloads look it up by that link.
 */
package com.naver.gfpsdk.mediation;

import androidx.annotation.Nullable;

import com.naver.gfpsdk.internal.services.adcall.RenderType;

public enum ProviderType {

    /**
     * These two use the no-arg constructor, so their c2sRenderType is null and fromRenderType
     * never returns them.
     */
    NDA,
    NDA_VIDEO,

    DFP(RenderType.DFP),
    IMA(RenderType.IMA),
    FAN(RenderType.FAN),
    INMOBI(RenderType.INMOBI),
    UNITY(RenderType.UNITY),
    APPLOVIN(RenderType.APPLOVIN),
    VUNGLE(RenderType.VUNGLE),
    DT(RenderType.DT),
    IS(RenderType.IS),
    APS(RenderType.APS),
    LAN(RenderType.LAN),
    CHARTBOOST(RenderType.CHARTBOOST),
    BIDMACHINE(RenderType.BIDMACHINE);

    @Nullable
    public final RenderType c2sRenderType;

    ProviderType() {
        this(null);
    }

    ProviderType(RenderType c2sRenderType) {
        this.c2sRenderType = c2sRenderType;
    }

    /**
     * Case-insensitive name match, so "dfp" gives DFP. Null or unknown names give null, since
     * equalsIgnoreCase(null) is false.
     */
    @Nullable
    public static ProviderType parse(@Nullable String name) {
        for (ProviderType renderType : values()) {
            if (renderType.name().equalsIgnoreCase(name)) {
                return renderType;
            }
        }
        return null;
    }

    @Nullable
    public static ProviderType fromRenderType(@Nullable RenderType renderType) {
        if (renderType == null) return null;

        for (ProviderType value : values()) {
            if (value.c2sRenderType == renderType) {
                return value;
            }
        }
        return null;
    }

    @Nullable
    public static ProviderType fromRenderType(@Nullable String name) {
        return fromRenderType(RenderType.valueOfRenderTypeName(name));
    }
}
