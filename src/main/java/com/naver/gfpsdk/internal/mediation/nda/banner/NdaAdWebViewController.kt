/*
 * Renders an NDA banner ad's HTML in a web view, adding the OMID script when it is enabled, and
 * turns web view events and custom-scheme commands into load, error, resize, meta and mute
 * callbacks on the listener. fillContentInternal creates a GladController, which sends resize
 * requests, meta changes and mutes back through an anonymous listener, and then loads the HTML.
 * The load result comes from page-load completion, or from gfptag commands when JS-tag mode is on.
 * One shared loaded flag makes only the first success or error count. The nested Factory builds
 * the rendering options and then the controller.
 */
package com.naver.gfpsdk.internal.mediation.nda.banner

import android.content.Context
import android.net.Uri
import android.widget.RelativeLayout
import androidx.annotation.VisibleForTesting
import com.iab.omid.library.navercorp.ScriptInjector
import com.naver.ads.NasLogger
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.DefaultClickHandler
import com.naver.ads.util.DeviceUtils
import com.naver.ads.webview.AdWebView
import com.naver.ads.webview.AdWebViewController
import com.naver.ads.webview.AdWebViewErrorCode
import com.naver.ads.webview.AdWebViewRenderingOptions
import com.naver.ads.webview.AdWebViewSize
import com.naver.ads.webview.BaseAdWebViewController
import com.naver.ads.webview.mraid.MraidPlacementType
import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.internal.mediation.nda.banner.gfptag.GfpTagCommand
import com.naver.gfpsdk.internal.mediation.nda.banner.glad.GladController
import com.naver.gfpsdk.internal.omid.OmidManager

/**
 * Passes the shared web view options to the base controller and keeps the NDA-specific options,
 * which give the layout type, the JS-tag mode and the GladController inputs.
 */
class NdaAdWebViewController(
    context: Context,
    adWebViewRenderingOptions: AdWebViewRenderingOptions,
    private val ndaAdWebViewRenderingOptions: NdaAdWebViewRenderingOptions
) : BaseAdWebViewController<NdaAdWebView>(context, adWebViewRenderingOptions) {

    /**
     * When true, gfptag commands from the ad decide load success or failure instead of page load.
     * The value is read once, at construction.
     */
    private val useJsTag = ndaAdWebViewRenderingOptions.useJsTag

    // Changing the size resizes the container (centered in its parent) and notifies the listener.
    @VisibleForTesting
    internal var adWebViewSize: AdWebViewSize = adWebViewRenderingOptions.adSize
        set(value) {
            // A negative size becomes -1, which equals RelativeLayout.LayoutParams.MATCH_PARENT.
            // Otherwise the dp value is turned into pixels, so despite its name this variable
            // holds pixels. For example, width -1 fills the parent and width 320 becomes 320 dp in
            // pixels.
            val newWidthDp: Number = if (value.width >= 0) {
                DeviceUtils.dpToIntPixels(suggestedContext, value.width.toFloat())
            } else {
                -1
            }
            val newHeightDp: Number = if (value.height >= 0) {
                DeviceUtils.dpToIntPixels(suggestedContext, value.height.toFloat())
            } else {
                -1
            }
            adWebViewContainer.layoutParams =
                RelativeLayout.LayoutParams(newWidthDp.toInt(), newHeightDp.toInt()).apply {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            // The old value is read before assignment so that onAdResize fires only on a real
            // change. The layout params are reapplied even when the size is equal.
            val currentAdWebViewSize = field
            field = value
            if (currentAdWebViewSize != value) {
                listener?.onAdResize()
            }
        }

    @VisibleForTesting
    internal var gladController: GladController? = null
    private var loaded = false

    override fun fillContentInternal(adWebView: AdWebView, html: String) {
        gladController = GladController(
            suggestedContext,
            adWebViewContainer,
            adWebView,
            renderingOptions,
            ndaAdWebViewRenderingOptions,
            object : GladController.GladControllerListener {
                override fun onResize(requestWidth: Int, requestHeight: Int) {
                    // Each layout type gives a pair of checks. -1, meaning fill the parent, is
                    // accepted only on fluid axes, and zero or any other negative value never
                    // passes.
                    val (widthSupported, heightSupported) = ndaAdWebViewRenderingOptions.layoutType.run {
                        when (this) {
                            BannerViewLayoutType.FIXED -> ({ requestWidth > 0 } to { requestHeight > 0 })
                            BannerViewLayoutType.FLUID -> ({ requestWidth == -1 || requestWidth > 0 } to { requestHeight == -1 || requestHeight > 0 })
                            BannerViewLayoutType.FLUID_WIDTH -> ({ requestWidth == -1 || requestWidth > 0 } to { requestHeight > 0 })
                            BannerViewLayoutType.FLUID_HEIGHT -> ({ requestWidth > 0 } to { requestHeight == -1 || requestHeight > 0 })
                        }
                    }
                    // An axis that fails its check falls back to the originally requested ad size.
                    // For example, FIXED with a request of (-1, 250) and an ad size of 320x100
                    // gives 320x250.
                    val requestWidthDp = if (!widthSupported()) renderingOptions.adSize.width else requestWidth
                    val requestHeightDp = if (!heightSupported()) renderingOptions.adSize.height else requestHeight
                    // The assignment goes through the setter, which resizes the container and
                    // notifies the listener.
                    adWebViewSize = AdWebViewSize(requestWidthDp, requestHeightDp)
                }

                override fun onAdMetaChanged(params: Map<String, String>) {
                    listener?.onAdMetaChanged(params)
                }

                override fun onAdMuted() {
                    listener?.onAdMuted()
                }
            }
        )

        // OMID injection is best effort: when OMID is disabled or injection throws, the unmodified
        // HTML is loaded.
        val contentHtml = if (!OmidManager.isEnabled) {
            NasLogger.warn("OmidManager", "[OMID] Not Enabled but calling injectOmidScriptToAdm")
            html
        } else {
            try {
                ScriptInjector.injectScriptContentIntoHtml(OmidManager.omidJavaScriptString, html)
            } catch (e: Throwable) {
                NasLogger.warn("OmidManager", "[OMID] Failed to inject script to ADM. ", e)
                html
            }
        }

        adWebView.loadHtml(contentHtml)
    }

    override fun handleConfigurationChange() {
    }

    override fun handleFailedToLoad(errorCode: AdWebViewErrorCode) {
        failedToLoad(errorCode)
    }

    override fun handleAdCommanded(uri: Uri) {
        // Routes the command by URI scheme. Glad schemes are ignored while no GladController
        // exists, that is before content is filled or after destroy.
        when (NdaAdWebViewScheme.parse(uri.scheme)) {
            NdaAdWebViewScheme.GFP_TAG -> {
                handleGfpTagCommand(uri)
            }
            NdaAdWebViewScheme.GLAD_MEDIATOR, NdaAdWebViewScheme.GLAD_AD_MUTE -> {
                gladController?.handleCommand(uri)
            }
            else -> {
                NasLogger.warn(LOG_TAG, "${uri.scheme} is not supported scheme.")
            }
        }
    }

    @VisibleForTesting
    internal fun handleGfpTagCommand(uri: Uri) {
        // Without JS-tag mode the gfptag scheme is rejected, so the load state then comes only
        // from handleSuccessToLoad.
        if (!useJsTag) {
            NasLogger.warn(LOG_TAG, "\"${uri.scheme} is not supported scheme.\"")
            return
        }
        // FINISH_LOAD and FAIL_LOAD each settle the load state only once; any other result is
        // logged or ignored.
        when (GfpTagCommand.parse(uri.host)) {
            // 미디에이션 렌더링 완료
            com.naver.gfpsdk.internal.mediation.nda.banner.gfptag.GfpTagCommand.FINISH_LOAD -> loaded()
            // 미디에이션 렌더링 실패
            com.naver.gfpsdk.internal.mediation.nda.banner.gfptag.GfpTagCommand.FAIL_LOAD -> failedToLoad(AdWebViewErrorCode.FAILED_TO_LOAD)
            com.naver.gfpsdk.internal.mediation.nda.banner.gfptag.GfpTagCommand.NOT_SUPPORTED -> {
                NasLogger.warn(LOG_TAG, "${uri.host} is not supported JS-Tag command.")
            }
            else -> {}
        }
    }

    /**
     * Glad is told of the page load first. In JS-tag mode a finished page does not count as a
     * loaded ad, because the tag reports that itself.
     */
    override fun handleSuccessToLoad() {
        gladController?.handlePageLoad()
        if (!useJsTag) {
            loaded()
        }
    }

    @VisibleForTesting
    internal fun failedToLoad(errorCode: AdWebViewErrorCode) {
        // The loaded flag is shared with loaded(), so whichever of error or success comes first is
        // the only one reported.
        if (loaded) {
            return
        }
        listener?.onAdError(errorCode)
        loaded = true
    }

    @VisibleForTesting
    internal fun loaded() {
        if (loaded) {
            return
        }
        // OMID measurement starts before onAdLoaded is sent to the listener.
        adWebView?.invokeOmidStartMeasurement()
        listener?.onAdLoaded()
        loaded = true
    }

    /**
     * Forwards the rendered impression to Glad only; the viewable impression below also fires the
     * OMID impression.
     */
    internal fun adRenderedImpressed() {
        gladController?.handleRenderedImpression()
    }

    internal fun adViewableImpressed() {
        gladController?.handleViewableImpression()
        adWebView?.invokeOmidImpression()
    }

    /**
     * Returns the size as last set, in dp, where -1 can mark an axis that fills its parent.
     */
    internal fun getBannerAdSize() = adWebViewSize.run {
        val size = this
        GfpBannerAdSize().apply {
            width = size.width
            height = size.height
        }
    }

    override fun createAdWebView(): NdaAdWebView {
        // Built with the application context, while container sizing uses suggestedContext.
        return NdaAdWebView(applicationContext, renderingOptions)
    }

    override fun destroy() {
        // The controller is released and set to null before the base destroy, so later commands
        // and impressions are skipped.
        gladController?.destroy()
        gladController = null
        super.destroy()
    }

    companion object {
        private const val LOG_TAG = "NdaAdWebViewController"
    }

    class Factory : AdWebViewController.Factory {
        private val baseUrl: String
        private val mraidPlacementType: MraidPlacementType
        private val clickHandler: ClickHandler
        private val ndaAdWebViewRenderingOptions: NdaAdWebViewRenderingOptions

        /**
         * With JvmOverloads, Java callers may omit the click handler, or both it and the placement
         * type. These default to DefaultClickHandler and INLINE.
         */
        @JvmOverloads
        constructor(
            baseUrl: String,
            mraidPlacementType: MraidPlacementType = MraidPlacementType.INLINE,
            clickHandler: ClickHandler = DefaultClickHandler(),
            ndaAdWebViewRenderingOptions: NdaAdWebViewRenderingOptions
        ) {
            this.baseUrl = baseUrl
            this.mraidPlacementType = mraidPlacementType
            this.clickHandler = clickHandler
            this.ndaAdWebViewRenderingOptions = ndaAdWebViewRenderingOptions
        }

        /**
         * Each call builds new rendering options from the given size. The NDA options object is
         * shared by every controller this factory creates.
         */
        override fun create(context: Context, adWebViewSize: AdWebViewSize): AdWebViewController {
            val adWebViewRenderingOptions = AdWebViewRenderingOptions(
                baseUrl,
                adWebViewSize,
                mraidPlacementType,
                clickHandler
            )
            return NdaAdWebViewController(context, adWebViewRenderingOptions, ndaAdWebViewRenderingOptions)
        }
    }
}
