package com.naver.gfpsdk.mediation

/**
 * Whether a native ad resolved as a premium ad; [value] is what event reports send ("prm"). A
 * plain ad sends nothing.
 */
enum class NativeAdResolveResult(val value: Int) {
    NOT_PREMIUM(0),
    PREMIUM(1),
    PREMIUM_BUT_FAILED(2),
}
