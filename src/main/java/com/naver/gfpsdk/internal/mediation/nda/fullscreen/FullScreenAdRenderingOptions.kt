/*
 * Holds a click handler and an optional media view and turns them into the options each renderer
 * needs. Markup options use inline MRAID placement, no JS tag, a fluid layout and default banner
 * options. Media options use the system theme, a black background, no overlay dim and no mute
 * view.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import com.naver.ads.util.ClickHandler
import com.naver.ads.util.Validate
import com.naver.ads.webview.mraid.MraidPlacementType
import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.GfpBannerAdOptions
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.mediation.nda.AdRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.MediaRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.NdaMediaView
import com.naver.gfpsdk.internal.mediation.nda.banner.MarkupAdRenderingOptions

internal data class FullScreenAdRenderingOptions(
    override val clickHandler: ClickHandler,
    val mediaView: NdaMediaView?,
) : AdRenderingOptions {
    fun toMarkupAdRenderingOptions(): MarkupAdRenderingOptions =
        MarkupAdRenderingOptions(
            clickHandler = clickHandler,
            mraidPlacementType = MraidPlacementType.INLINE,
            useJsTag = false,
            layoutType = BannerViewLayoutType.FLUID,
            bannerAdOptions = GfpBannerAdOptions.Builder().build()
        )

    /**
     * The media view must be non-null here; FullScreenAd.render(ClickHandler) supplies the one it
     * finds in its inflated layout.
     */
    fun toMediaRenderingOptions(): MediaRenderingOptions =
        MediaRenderingOptions(
            clickHandler = clickHandler,
            mediaView = Validate.checkNotNull(mediaView, "MediaView is null on FullScreenAd Layout"),
            mediaExtensionRenderingOptions = MediaExtensionRenderingOptions(resolvedTheme = ResolvedTheme.SYSTEM),
            mediaBackgroundType = MediaRenderingOptions.MediaBackgroundType.BLACK,
            enableMediaOverlayDim = false,
            resolvedTheme = ResolvedTheme.SYSTEM,
            adMuteView = null
        )
}
