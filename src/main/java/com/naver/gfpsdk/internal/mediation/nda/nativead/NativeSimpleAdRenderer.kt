/*
 * Renders a native simple ad into a GfpNativeSimpleAdView. render() first builds or reuses a
 * background container holding a BackgroundWithShadowView, styled from backgroundOption, and then
 * hands off to the base renderer. maybeRenderMediaView fills the ad view's media container with a
 * view from mediaRenderer. It passes rich-media background controls and badge image views to that
 * renderer, then puts the same badges into badgeContainer. The mediaView field is set there and
 * read back by getAdMuteBehindView, and renderAdMuteView places the mute view in
 * additionalContainer.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import androidx.core.graphics.toColorInt
import com.naver.ads.NasLogger
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.Validate
import com.naver.gfpsdk.GfpAdChoicesData
import com.naver.gfpsdk.GfpNativeSimpleAdView
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.internal.BackgroundWithShadowView
import com.naver.gfpsdk.internal.mediation.nda.AdRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.MediaRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.RichMediaRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.admute.NdaAdMuteView
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.services.adcall.NativeAsset
import com.naver.gfpsdk.mediation.nda.R

internal class NativeSimpleAdRenderer(
    resolvedAd: ResolvedAd,
    adChoicesData: GfpAdChoicesData?,
    theme: GfpTheme,
    mediaRenderer: MediaRenderer?,
    mediaExtensionRenderer: MediaRenderer?,
    private val backgroundOption: NativeSimpleBackgroundOption,
) : NativeAdRenderer<NativeSimpleAdRenderingOptions>(
    resolvedAd,
    adChoicesData,
    theme,
    mediaRenderer,
    mediaExtensionRenderer,
) {

    /**
     * Builds callbacks that let the media renderer change the ad view's background margins, alpha
     * and shadow radius. The color comes from the style's bgColor. If the style or bgColor is
     * null, or toColorInt throws on a malformed string, runCatching yields null and the fixed
     * literal color is used instead.
     */
    private fun getRichMediaRenderingOptions(
        adView: GfpNativeSimpleAdView,
        context: Context,
        minHeightInBottomAlign: Int,
    ): RichMediaRenderingOptions {
        // getStyle is called here and again in render, so each call asks backgroundOption for the
        // style afresh.
        val backgroundStyle = backgroundOption.getStyle(context)

        return RichMediaRenderingOptions(
            updateBackgroundMargins = adView::updateBackgroundMargins,
            updateBackgroundAlpha = adView::updateBackgroundAlpha,
            updateBackgroundShadowRadius = adView::updateBackgroundShadowRadius,
            ndaBackgroundColor = kotlin.runCatching { backgroundStyle?.bgColor?.toColorInt() }
                .getOrNull()
                ?: "#F5F6F8".toColorInt(),
            ndaBackgroundAlpha = backgroundStyle?.alpha ?: 0.0f,
            minHeightInBottomAlign = minHeightInBottomAlign,
        )
    }

    /**
     * Tries every BadgeKey and keeps only keys that have a resolved image resource. A view whose
     * construction throws is logged and dropped rather than failing the whole render. The result
     * is keyed by nameKey, and if two keys shared a nameKey, toMap would keep the later one.
     */
    @VisibleForTesting
    fun renderAllBadges(context: Context, renderingOptions: NativeSimpleAdRenderingOptions): Map<String, ImageView> {
        return NativeAsset.MediaExt.BadgeKey.values().mapNotNull { key ->
            resolvedAd.getResolvedImageResource(key.nameKey)?.let { imageResource ->
                val imageView = runCatching {
                    ImageView(context).apply {
                        setImageDrawable(imageResource.image.drawable)
                        // Both sizes are dp converted to pixels; the height goes through
                        // dpToPixels and toInt, which truncates toward zero.
                        val width = DeviceUtils.dpToIntPixels(context, imageResource.image.requiredWidth.toFloat())
                        val height = DeviceUtils.dpToPixels(context, imageResource.image.requiredHeight.toFloat()).toInt()
                        layoutParams = FrameLayout.LayoutParams(width, height).apply {
                            // Gravity and margins are set only when a default style record exists.
                            // Otherwise FrameLayout's default gravity and zero margins stay, and
                            // the top margin is never set.
                            imageResource.style?.default?.let { record ->
                                gravity = record.computeGravity()
                                leftMargin = DeviceUtils.dpToPixels(context, record.leftMargin.toFloat()).toInt()
                                rightMargin = DeviceUtils.dpToPixels(context, record.rightMargin.toFloat()).toInt()
                                bottomMargin = DeviceUtils.dpToPixels(context, record.bottomMargin.toFloat()).toInt()
                            }
                        }
                        // Null or blank alt text falls back to the generic native image ad
                        // description string.
                        contentDescription = imageResource.altText
                            ?.takeIf { it.isNotBlank() }
                            ?: context.resources.getString(R.string.gfp__ad__native_image_ad_desc)

                        // A click listener is attached only for a non-blank click URL, so badges
                        // without one stay non-clickable.
                        imageResource.link?.curl?.takeIf { it.isNotBlank() }?.let { clickUrl ->
                            setOnClickListener {
                                renderingOptions.clickHandler.openClickThrough(context, clickUrl)
                            }
                        }
                    }
                }.onFailure { exception ->
                    NasLogger.debug(TAG, "Failed to render badge(key: $key error: ${exception.message})")
                }.getOrNull()

                imageView?.let { key.nameKey to it }
            }
        }.toMap()
    }

    /**
     * This is null until maybeRenderMediaView assigns the media container.
     */
    override fun getAdMuteBehindView(renderingOptions: NativeSimpleAdRenderingOptions): View? {
        return mediaView
    }

    override fun maybeRenderMediaView(
        context: Context,
        renderingOptions: NativeSimpleAdRenderingOptions,
        adMuteView: NdaAdMuteView?,
        callback: AdRenderer.Callback,
    ) {
        val adView = renderingOptions.adView
        // Validate.checkNotNull guards both the renderer and the ad view's media container before
        // any view is changed.
        Validate.checkNotNull(mediaRenderer).let { mediaRenderer ->
            Validate.checkNotNull(adView.mediaView).let { mediaView ->
                this.mediaView = mediaView
                val internalMediaView = mediaRenderer.createMediaView(context).apply {
                    layoutParams =
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL,
                        )
                }

                with(mediaView) {
                    // Clearing first keeps a repeated render from stacking media views.
                    removeAllViews()
                    addView(internalMediaView)
                }

                val nativeSimpleAdOptions = renderingOptions.nativeSimpleAdOptions
                // The layout constant MATCH_PARENT is passed unchanged as the bottom-align minimum
                // height.
                val minHeightInBottomAlign = ViewGroup.LayoutParams.MATCH_PARENT
                val richRenderingOptions = getRichMediaRenderingOptions(
                    adView,
                    context,
                    minHeightInBottomAlign,
                )

                val mediaExtensionRenderingOptions = MediaExtensionRenderingOptions(
                    resolvedTheme = theme.resolvedTheme,
                    richMediaRenderingOptions = richRenderingOptions,
                    maxHeightProvider = nativeSimpleAdOptions.maxHeightProvider,
                )

                // Badges are built before render, because the same map goes into
                // MediaRenderingOptions and later into badgeContainer.
                val badgeRenderers = renderAllBadges(context, renderingOptions)

                mediaRenderer.render(
                    context = context,
                    renderingOptions = MediaRenderingOptions(
                        clickHandler = renderingOptions.clickHandler,
                        mediaView = internalMediaView,
                        mediaExtensionRenderingOptions = mediaExtensionRenderingOptions,
                        mediaBackgroundType = MediaRenderingOptions.MediaBackgroundType.NONE,
                        enableMediaOverlayDim = false,
                        resolvedTheme = theme.resolvedTheme,
                        adMuteView = adMuteView,
                        imageBadgeViews = badgeRenderers,
                    ),
                    callback = callback,
                )

                // The container is cleared and refilled only after mediaRenderer.render returns,
                // so it holds exactly this render's badges.
                renderingOptions.adView.badgeContainer.apply {
                    removeAllViews()
                    badgeRenderers.forEach { (_, imageView) -> addView(imageView) }
                }
            }
        }
    }

    override fun renderAdMuteView(
        adMuteView: NdaAdMuteView,
        renderingOptions: NativeSimpleAdRenderingOptions,
        adChoicesData: GfpAdChoicesData,
    ) {
        // The options carry the ad choices data, the resolved theme, and the literal arguments 1
        // and false.
        val adMuteOptions = NdaAdMuteView.Options.NativeSimpleAd(
            adChoicesData,
            theme.resolvedTheme,
            1,
            false,
        )
        adMuteView.initialize(adMuteOptions)

        // Clearing first leaves at most the one mute view added here in additionalContainer.
        renderingOptions.adView.additionalContainer.run {
            removeAllViews()
            addView(adMuteView)
        }
    }

    /**
     * Background setup must finish before super.render runs, so the background view already exists
     * when the base renderer draws content.
     */
    override fun render(
        context: Context,
        renderingOptions: NativeSimpleAdRenderingOptions,
        callback: AdRenderer.Callback,
    ) {
        with(renderingOptions.adView) {
            val style = backgroundOption.getStyle(context)
            // Background work runs only when a container already exists or a style is available.
            // With neither, the ad view is left unchanged here.
            if (backgroundContainer != null || style != null) {
                backgroundLayoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                ).apply {
                    // Each margin is converted from dp, and a null style gives 0 on every side.
                    setMargins(
                        this@with.dpToPixelsCompat(style?.leftMargin?.toFloat() ?: 0f),
                        this@with.dpToPixelsCompat(style?.topMargin?.toFloat() ?: 0f),
                        this@with.dpToPixelsCompat(style?.rightMargin?.toFloat() ?: 0f),
                        this@with.dpToPixelsCompat(style?.bottomMargin?.toFloat() ?: 0f),
                    )
                }

                // Reuse the existing background view if there is one, otherwise build a new container.
                val container = backgroundContainer
                // A new container is built when none exists or the existing one is empty. Its
                // maxWidth is 0 when the style gives none.
                if (container == null || container.childCount == 0) {
                    backgroundContainer = GfpNativeSimpleAdView.BackgroundContainer(this@with.context).apply {
                        maxWidth = this.dpToPixelsCompat(style?.maxWidth?.toFloat() ?: 0f)
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER,
                        )
                    }

                    // The shadow view goes in at index 0, so it is the first child that the else
                    // branch reuses on the next render.
                    BackgroundWithShadowView(this@with.context).apply {
                        applyStyle(style)
                        layoutParams = backgroundLayoutParams
                    }.let { backgroundWithShadowView ->
                        backgroundContainer?.addView(backgroundWithShadowView, 0)
                    }
                } else {
                    // The existing first child gets the new margins. Its style is reapplied only
                    // if it is a BackgroundWithShadowView.
                    with(container.getChildAt(0)) {
                        layoutParams = backgroundLayoutParams
                        if (this is BackgroundWithShadowView) {
                            applyStyle(style)
                        }
                    }
                }
                // Removing and re-adding at index 0 makes the container draw first, behind the ad
                // view's other children.
                backgroundContainer?.let {
                    removeView(it)
                    addView(it, 0)

                    // Turning off clipping on the container, the ad view and its parent lets
                    // children, such as the shadow view, draw past their own bounds.
                    it.clipChildren = false
                }
                clipChildren = false
                (parent as? ViewGroup)?.clipChildren = false
            }
        }
        super.render(context, renderingOptions, callback)
    }

    companion object {
        /**
         * Tag used by the badge failure log in renderAllBadges.
         */
        private const val TAG = "NativeSimpleAdRenderer"
    }
}
