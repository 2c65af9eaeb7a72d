package com.naver.gfpsdk

import android.graphics.Rect

import com.naver.gfpsdk.internal.GfpNativeVideoOptions

/**
 * [GfpNativeAdOptions] is the collection of options for the [ gfp native ad views][GfpNativeAdView].
 */
class GfpNativeAdOptions {
    val theme: GfpTheme?
    val richMediaPaddingInDp: Rect
    val autoPlayEnabled: Boolean
    val videoOptions: GfpNativeVideoOptions

    constructor(
        theme: GfpTheme?,
        richMediaPaddingInDp: Rect,
        autoPlayEnabled: Boolean,
        videoOptions: GfpNativeVideoOptions
    ) {
        this.theme = theme
        this.richMediaPaddingInDp = richMediaPaddingInDp
        this.autoPlayEnabled = autoPlayEnabled
        this.videoOptions = videoOptions
    }

    /**
     * Defaults are no theme, zero padding on every side, autoplay enabled, and video options built
     * with their defaults.
     */
    class Builder {
        var theme: GfpTheme? = null
        /**
         * The padding reference is fixed, but the Rect itself is mutable and can be changed in
         * place.
         */
        val richMediaPaddingInDp: Rect = Rect(0, 0, 0, 0)
        var autoPlayEnabled = true
        val videoOptions: GfpNativeVideoOptions = GfpNativeVideoOptions()

        fun build() = GfpNativeAdOptions(theme, richMediaPaddingInDp, autoPlayEnabled, videoOptions)
    }
}
