/*
 * Renders the media and ad-mute parts of a normal native ad into the views held by its rendering
 * options, within the shared NativeAdRenderer flow. Media comes from the MediaRenderer chosen at
 * resolve time and is placed, centered and filling, into the ad view's media container. The mute
 * view is initialized against the AdChoices view and added to the additional container, and the
 * assets container is reported as the view behind it. Custom AdChoices is always disabled for this
 * format.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.naver.ads.util.Validate
import com.naver.gfpsdk.GfpAdChoicesData
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.internal.mediation.nda.AdRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.MediaRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.admute.NdaAdMuteView
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd

class NativeNormalAdRenderer(
    resolvedAd: ResolvedAd,
    adChoicesData: GfpAdChoicesData?,
    theme: GfpTheme,
    mediaRenderer: MediaRenderer?,
    mediaExtensionRenderer: MediaRenderer?
) : NativeAdRenderer<NativeNormalAdRenderingOptions>(
    resolvedAd,
    adChoicesData,
    theme,
    mediaRenderer,
    mediaExtensionRenderer
) {
    override fun maybeRenderMediaView(
        context: Context,
        renderingOptions: NativeNormalAdRenderingOptions,
        adMuteView: NdaAdMuteView?,
        callback: AdRenderer.Callback
    ) {
        // Without a media renderer nothing is rendered and mediaView keeps its earlier value.
        val mediaRenderer = mediaRenderer ?: return

        val mediaContainer = renderingOptions.adView.mediaView
        // Recorded before the null check, so a missing container overwrites any earlier media view
        // with null.
        this.mediaView = mediaContainer

        if (mediaContainer != null) {
            val mediaView = mediaRenderer.createMediaView(context)
            with(mediaView) {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            }

            // Clearing first means a second render replaces the earlier media view rather than
            // stacking on it.
            mediaContainer.removeAllViews()
            mediaContainer.addView(mediaView)

            // Media renders only after being attached to the container, using the shared click
            // handler and the resolved theme.
            mediaRenderer.render(
                context,
                MediaRenderingOptions(
                    renderingOptions.clickHandler,
                    mediaView,
                    MediaExtensionRenderingOptions(
                        theme.resolvedTheme
                    ),
                    MediaRenderingOptions.MediaBackgroundType.NONE,
                    false,
                    theme.resolvedTheme,
                    adMuteView,
                ),
                callback,
            )
        }
    }

    override fun isCustomAdChoicesEnabled(renderingOptions: NativeNormalAdRenderingOptions): Boolean {
        return false
    }

    override fun renderAdMuteView(
        adMuteView: NdaAdMuteView,
        renderingOptions: NativeNormalAdRenderingOptions,
        adChoicesData: GfpAdChoicesData
    ) {
        with(renderingOptions.adView.adChoicesView) {
            // Fails when the ad view has no AdChoices view, since the mute view is initialized
            // with it.
            Validate.checkNotNull(this, "AdChoicesView is required.")

            removeAllViews()

            adMuteView.initialize(NdaAdMuteView.Options.NativeAd(adChoicesData, theme.resolvedTheme, this, renderingOptions.renderAdChoicesSingleIcon))
        }

        // The mute view itself goes into the additional container, replacing whatever it held.
        with(renderingOptions.adView.additionalContainer) {
            removeAllViews()
            addView(adMuteView)
        }
    }

    override fun getAdMuteBehindView(renderingOptions: NativeNormalAdRenderingOptions): View? {
        return renderingOptions.adView.assetsContainer
    }
}
