/*
 * Holds the inputs for rendering media into an ad view: the click handler that AdRenderingOptions
 * requires, the target view, the background and dim choices, the theme, an optional ad-mute view,
 * and image badge views keyed by string, which default to empty.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.view.ViewGroup
import android.widget.ImageView
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.mediation.nda.admute.NdaAdMuteView

data class MediaRenderingOptions(
    override val clickHandler: ClickHandler,
    val mediaView: ViewGroup,
    val mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
    val mediaBackgroundType: MediaBackgroundType,
    val enableMediaOverlayDim: Boolean,
    val resolvedTheme: ResolvedTheme,
    val adMuteView: NdaAdMuteView?,
    val imageBadgeViews: Map<String, ImageView> = emptyMap(),
) : AdRenderingOptions {
    /**
     * Selects what is drawn behind the media: nothing, plain black, or a blurred backdrop.
     */
    enum class MediaBackgroundType {
        NONE,
        BLACK,
        BLUR,
    }
}
