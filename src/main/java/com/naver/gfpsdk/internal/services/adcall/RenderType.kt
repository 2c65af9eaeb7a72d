package com.naver.gfpsdk.internal.services.adcall

/**
 * The renderer (own NDA formats or a mediated network) named by an ad response. Names are matched
 * without regard to case; an unknown or missing name gives EMPTY.
 */
enum class RenderType {
    EMPTY,
    NDA_BANNER,
    NDA_BANNER_JS,
    NDA_BANNER_JS_TAG,
    NDA_NATIVE_NORMAL,
    NDA_NATIVE_SIMPLE,
    NDA_VIDEO,
    LAN,
    DFP,
    FAN,
    IMA,
    IS,
    INMOBI,
    UNITY,
    VUNGLE,
    APPLOVIN,
    APS,
    BIDMACHINE,
    CHARTBOOST,
    DT;

    companion object {
        @JvmStatic
        fun valueOfRenderTypeName(name: String?): RenderType =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: EMPTY
    }
}
