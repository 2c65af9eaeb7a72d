/*
 * Renders rich media by stacking a main renderer over a slots-based sub renderer, and forwards
 * render and unrender to both after the base class. Video ads get an out-stream video renderer
 * only when an auto-play config is present, and other ads get an image renderer. Construction
 * fails unless both renderers exist. The blur thumbnail key is chosen to match the kind of main
 * renderer.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeNormalImageView
import com.naver.gfpsdk.internal.mediation.nda.raw.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.slots.SlotsRenderer
import com.naver.gfpsdk.internal.services.adcall.AdInfo
import com.naver.gfpsdk.internal.services.adcall.AdStyleSlotsType
import com.naver.gfpsdk.internal.services.adcall.AutoPlayConfig
import com.naver.gfpsdk.internal.services.adcall.NativeAsset

internal class VerticalTwoPartMediaRenderer(
    adInfo: AdInfo?,
    resolvedAd: ResolvedAd,
    nativeAdOptions: GfpNativeAdOptions,
    autoPlayConfig: AutoPlayConfig?,
    slotsType: AdStyleSlotsType?
) : MediaRenderer(resolvedAd) {

    @VisibleForTesting
    internal val mainMediaRenderer: MediaRenderer? = if (resolvedAd.mediaType == NativeAsset.MediaType.VIDEO) {
        // Any exception while building the video renderer becomes null, and the require check
        // below then rejects that null.
        runCatching {
            if (autoPlayConfig != null) {
                OutStreamVideoRenderer(resolvedAd, NdaUtils.getGfpNativeVideoOptions(adInfo, nativeAdOptions), autoPlayConfig)
            } else {
                null
            }
        }.getOrNull()
    } else {
        ImageRenderer(resolvedAd, NativeNormalImageView.Factory())
    }

    @VisibleForTesting
    internal val subMediaRenderer: MediaRenderer? = slotsType?.let { SlotsRenderer(resolvedAd, nativeAdOptions, it) }

    init {
        // Needs a non-null slots type and, for video, an auto-play config. Without them, require
        // throws IllegalArgumentException and construction stops.
        require(subMediaRenderer != null && mainMediaRenderer != null) { "MediaRenderer is required in VerticalTwoPartMediaRenderer" }
    }

    @VisibleForTesting
    internal val blurImageResource: ImageResource? = if (mainMediaRenderer is OutStreamVideoRenderer) {
        resolvedAd.getResolvedImageResource("main_blur_video_thumbnail_image")
    } else {
        resolvedAd.getResolvedImageResource("main_blur_image")
    }

    override fun createMediaView(context: Context): ViewGroup {
        return VerticalTwoPartMediaView(context)
    }

    override val blurThumbnailImage: Drawable?
        get() = blurImageResource?.image?.drawable

    override val mediaType: GfpMediaType
        get() = GfpMediaType.RICH_MEDIA

    override fun unrender() {
        // The base class goes first, then the main renderer, then the sub renderer. Init
        // guarantees both exist, so the safe calls never skip them.
        super.unrender()
        mainMediaRenderer?.unrender()
        subMediaRenderer?.unrender()
    }

    override fun render(context: Context, renderingOptions: MediaRenderingOptions, callback: AdRenderer.Callback) {
        super.render(context, renderingOptions, callback)
        mainMediaRenderer?.render(context, renderingOptions, callback)
        subMediaRenderer?.render(context, renderingOptions, callback)
    }
}
