/*
 * Pushes ad events from the SDK into a web ad's page as JavaScript calls: exposure percentage,
 * host metadata, SDK readiness and rendered or viewable impressions. Each notify method builds a
 * call string and hands it to the inherited injectJavascriptIfAttached. The two impression methods
 * chain a second call on window.sdkInterface only when the first call's result is non-blank. The
 * legacy fluid-width query also targets window.sdkInterface, through the WithoutPrefix variant.
 */
package com.naver.gfpsdk.internal.mediation.nda.banner.glad

import android.graphics.Rect
import android.os.Build
import android.webkit.ValueCallback

import com.naver.ads.util.StringUtils
import com.naver.ads.webview.ObservableJavascriptBridge
import com.naver.gfpsdk.internal.InternalGfpSdk

import java.util.Locale

internal class GladMediatorBridge : ObservableJavascriptBridge() {

    override val prefix: String
        get() = "gladmediator"

    /**
     * Only the percentage is forwarded; visibleRect is ignored.
     */
    override fun exposureChanged(exposedPercentage: Double, visibleRect: Rect?) {
        notifyExposureChanged(exposedPercentage)
    }

    private fun notifyExposureChanged(exposedPercentage: Double) {
        // A fixed locale keeps the decimal point a dot, as the script expects a number.
        val info = "'exposedPercentage':" + String.format(Locale.ROOT, "%.1f", exposedPercentage)
        // For 73.46 the injected call is notifyExposureChanged({'exposedPercentage':73.5}).
        injectJavascriptIfAttached("notifyExposureChanged({$info})")
    }

    internal fun notifyHostMetaChanged(hostMeta: String) {
        // hostMeta is inserted verbatim, so it must already be a valid script expression such as
        // an object literal.
        injectJavascriptIfAttached("notifyHostMetaChanged($hostMeta)")
    }

    internal fun notifyIsFluidWidthForLegacy(callback: ValueCallback<String?>) {
        // legacy
        injectJavascriptIfAttachedWithoutPrefix(
            "javascript:window.sdkInterface.isFluidWidth()",
            callback
        )
    }

    internal fun notifyRenderedImpression() {
        // The callback receives the script's result; a blank result skips renderedCallback.
        injectJavascriptIfAttached("notifyRenderedImpression()") { result ->
            if (!StringUtils.isBlank(result)) {
                injectJavascriptIfAttachedWithoutPrefix("window.sdkInterface.renderedCallback()")
            }
        }
    }

    internal fun notifySdkReady() {
        val readyMessage = "'version':'1.0',"
        val sdkVersion = "'sdkVersion':'8.3.1',"
        val os = "'os':'Android',"
        InternalGfpSdk.sdkProperties
        val osVersion = StringBuilder().run {
            append("'osVersion':'")
            append(Build.VERSION.RELEASE)
            append("'")
            toString()
        }
        // Each piece but the last ends with a comma, so with release "14" the call is
        // notifyReadyEvent({'version':'1.0','sdkVersion':'8.3.1','os':'Android','osVersion':'14'}).
        injectJavascriptIfAttached(
            "notifyReadyEvent({$readyMessage$sdkVersion$os$osVersion})"
        )
    }

    internal fun notifyViewableImpression() {
        injectJavascriptIfAttached("notifyViewableImpression()") { result ->
            if (!StringUtils.isBlank(result)) {
                injectJavascriptIfAttachedWithoutPrefix("window.sdkInterface.viewableCallback()")
            }
        }
    }
}
