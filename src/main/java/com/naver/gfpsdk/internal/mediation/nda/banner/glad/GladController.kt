/*
 * Drives a GLAD ad page inside an ad web view. URLs the page navigates to arrive at handleCommand,
 * are split by scheme into mediator or ad mute commands, and become listener callbacks or
 * touch-intercept changes on the web view's parent. Two bridges are attached to the web view at
 * construction and detached in destroy. After each page load the controller sends SDK ready, the
 * host metadata, the fluid-width query when needed, the theme and the ad mute listeners.
 * Impression events are forwarded to the page through the mediator bridge.
 */
package com.naver.gfpsdk.internal.mediation.nda.banner.glad

import android.content.Context
import android.net.Uri
import android.view.ViewParent
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.FrameLayout

import app.brilalio.DialogDismissCallback

import com.naver.ads.NasLogger
import com.naver.ads.util.StringUtils
import com.naver.ads.util.Validate
import com.naver.ads.webview.AdWebView
import com.naver.ads.webview.AdWebViewRenderingOptions
import com.naver.ads.webview.JavascriptController
import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.internal.mediation.nda.banner.NdaAdWebViewRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.banner.NdaAdWebViewScheme

internal class GladController(
    context: Context,
    adWebViewContainer: ViewGroup,
    adWebView: AdWebView,
    private val adWebViewRenderingOptions: AdWebViewRenderingOptions,
    private val ndaAdWebViewRenderingOptions: NdaAdWebViewRenderingOptions,
    private val listener: GladControllerListener,
) : JavascriptController(context, adWebViewContainer, adWebView) {

    private val mediatorBridge = GladMediatorBridge()

    private val adMuteBridge = GladAdMuteBridge()

    /**
     * Attaching in init makes both bridges usable before any page load or command arrives; destroy
     * is the only place they are detached.
     */
    init {
        mediatorBridge.attach(adWebView)
        adMuteBridge.attach(adWebView)
    }

    override fun destroy() {
        mediatorBridge.detach()
        adMuteBridge.detach()
    }

    override fun handleCommand(uri: Uri) {
        // Schemes other than the two GLAD ones are only logged.
        when (NdaAdWebViewScheme.parse(uri.scheme)) {
            NdaAdWebViewScheme.GLAD_MEDIATOR -> handleGladMediatorCommand(uri)
            NdaAdWebViewScheme.GLAD_AD_MUTE -> handleGladAdMuteCommand(uri)
            else -> NasLogger.warn(LOG_TAG, "Internal error.")
        }
    }

    override fun handlePageLoad() {
        with(mediatorBridge) {
            notifySdkReady()

            notifyHostMetaChanged(ndaAdWebViewRenderingOptions.hostParam.toJsonString())

            // Only fluid-width layouts ask the page; the reply arrives later through the callback
            // and reaches onFluidWidthResult.
            if (ndaAdWebViewRenderingOptions.layoutType === BannerViewLayoutType.FLUID_WIDTH) {
                notifyIsFluidWidthForLegacy(DialogDismissCallback(this@GladController, 0) as ValueCallback<String?>)
            }
        }

        with(adMuteBridge) {
            setAdTheme(ndaAdWebViewRenderingOptions.resolvedTheme.key)
            addEventListener()
        }
    }

    internal fun handleRenderedImpression() {
        mediatorBridge.notifyRenderedImpression()
    }

    internal fun handleViewableImpression() {
        mediatorBridge.notifyViewableImpression()
    }

    private fun handleGladAdMuteCommand(url: Uri) {
        when (GladAdMuteCommand.parse(url.host)) {
            GladAdMuteCommand.AD_MUTE_COMPLETED -> {
                listener.onAdMuted()
            }

            // While the mute UI is being touched, the parent is stopped from intercepting, so a
            // scrolling container does not take the gesture; touch end releases it.
            GladAdMuteCommand.TOUCH_STARTED -> internalRequestDisallowInterceptTouchEvent(true)
            GladAdMuteCommand.TOUCH_ENDED -> internalRequestDisallowInterceptTouchEvent(false)

            GladAdMuteCommand.NOT_SUPPORTED -> NasLogger.warn(LOG_TAG, "${url.host} is not supported GLAD AdMute command.")
        }
    }

    /**
     * Does nothing when the web view has no parent.
     */
    private fun internalRequestDisallowInterceptTouchEvent(isDisallowIntercept: Boolean) {
        val parent: ViewParent? = adWebView.parent
        parent?.requestDisallowInterceptTouchEvent(isDisallowIntercept)
    }

    private fun handleGladMediatorCommand(url: Uri) {
        // For a name that appears several times, getQueryParameter yields its first value.
        val urlQueryMap = url.queryParameterNames.associateWith { url.getQueryParameter(it) ?: "" }

        when (GladMediatorCommand.parse(url.host)) {
            GladMediatorCommand.RESIZE -> {
                try {
                    // Example: width=320.7 parses to 320.7f and truncates to 320. A missing or
                    // non-numeric value throws, is caught below and only logged, so no resize is
                    // reported.
                    val width = urlQueryMap[WIDTH].also { Validate.checkNotNull(it) }!!.toFloat().toInt()
                    val height = urlQueryMap[HEIGHT].also { Validate.checkNotNull(it) }!!.toFloat().toInt()
                    listener.onResize(width, height)
                } catch (e: Exception) {
                    NasLogger.warn(LOG_TAG, e.message)
                }
            }

            GladMediatorCommand.EXPOSURE_CHANGE_SETTING ->
                if (StringUtils.isTrue(urlQueryMap[ENABLE])) {
                    mediatorBridge.observe()
                } else {
                    mediatorBridge.unobserve()
                }

            GladMediatorCommand.AD_META_CHANGED -> {
                // The whole query map is passed on unchanged.
                listener.onAdMetaChanged(urlQueryMap)
            }

            GladMediatorCommand.NOT_SUPPORTED ->
                NasLogger.warn(LOG_TAG, "${url.host} is not supported GLAD Mediator command.")
        }
    }

    companion object {

        private const val LOG_TAG = "GladController"

        private const val WIDTH = "width"

        private const val HEIGHT = "height"

        private const val ENABLE = "enable"

        // The page's reply to isFluidWidth; DialogDismissCallback passes it here in kind 0.
        @JvmStatic
        fun onFluidWidthResult(controller: GladController, result: String?) {
            // A true reply reports width -1 together with the configured ad size height; any other
            // reply is ignored.
            if (StringUtils.isTrue(result)) {
                controller.listener.onResize(-1, controller.adWebViewRenderingOptions.adSize.height)
            }
        }
    }

    /**
     * All callbacks run from handleCommand, except the onResize call made for the fluid-width
     * reply.
     */
    interface GladControllerListener {

        fun onResize(width: Int, height: Int)

        fun onAdMetaChanged(params: Map<String, String>)

        fun onAdMuted()
    }
}
