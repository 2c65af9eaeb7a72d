/*
 * Injects JavaScript into the attached ad web view for the GLAD ad mute feature: it sets the
 * page's ad theme and subscribes to mute and touch events.
 */
package com.naver.gfpsdk.internal.mediation.nda.banner.glad

import com.naver.ads.webview.JavascriptBridge

internal class GladAdMuteBridge : JavascriptBridge() {

    override val prefix = "gladAdMute"

    internal fun addEventListener() {
        injectJavascriptIfAttached(
            "getAdMuteController().addEventListener('AD_MUTE_COMPLETED', () => {\n    window.location = 'gladAdMute://adMuteCompleted';});"
        )
        injectJavascriptIfAttached(
            "getAdMuteController().addEventListener('TOUCH_STARTED', () => {\n    window.location = 'gladAdMute://touchStarted';});"
        )
        injectJavascriptIfAttached(
            "getAdMuteController().addEventListener('TOUCH_ENDED', () => {\n    window.location = 'gladAdMute://touchEnded';});"
        )
    }

    internal fun setAdTheme(theme: String) {
        // GladController passes ResolvedTheme.key here.
        injectJavascriptIfAttached("setAdTheme('$theme');")
    }
}
