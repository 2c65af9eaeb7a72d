/*
 * Turns WebView algorithmic darkening on or off to follow the system night mode, on Android 10 and
 * later where the WebView supports the feature, and reports the choice through the callback.
 */
package jp.quatenex.linemanga.android.ui.webview

import android.content.res.Configuration
import android.os.Build
import android.webkit.WebView

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

fun setWebViewDarkMode(webView: WebView, onDarkeningAllowed: (Boolean) -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
        WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)
    ) {
        // Undefined night mode counts as day. Any other value changes nothing and skips the
        // callback, as do older releases and unsupported WebViews.
        when (webView.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_UNDEFINED,
            Configuration.UI_MODE_NIGHT_NO,
            -> {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                    webView.settings,
                    false
                )
                onDarkeningAllowed(false)
            }

            Configuration.UI_MODE_NIGHT_YES -> {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.settings, true)
                onDarkeningAllowed(true)
            }

            else -> {}
        }
    }
}
