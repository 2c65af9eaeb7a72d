/*
 * Holds the resolved theme, optional rich media options and a max height provider for rendering a
 * media extension.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.GfpNativeSimpleAdOptions.MaxHeightProvider
import com.naver.gfpsdk.ResolvedTheme

data class MediaExtensionRenderingOptions(
    val resolvedTheme: ResolvedTheme,
    val richMediaRenderingOptions: RichMediaRenderingOptions? = null,
    val maxHeightProvider: MaxHeightProvider = MAX_HEIGHT_UNLIMITED
) {

    companion object {
        /**
         * Always reports Int.MAX_VALUE, so no height cap applies.
         */
        val MAX_HEIGHT_UNLIMITED: MaxHeightProvider = MaxHeightProvider { Int.MAX_VALUE }
    }
}
