/*
 * Sets WebView algorithmic darkening to follow the system night mode and reports the chosen value
 * to a callback.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview

import android.content.res.Configuration
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

/**
 * Does nothing, and never calls the callback, when the WebView lacks darkening support.
 */
fun WebView.setAlgorithmicDarkening(onDarkeningAllowed: (Boolean) -> Unit) {
    // 웹 컨텐츠를 다크모드로 보여줄지 여부를 결정한다
    if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            // Undefined night mode is handled the same as light mode.
            Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, false)
                onDarkeningAllowed(false)
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true)
                onDarkeningAllowed(true)
            }
        }
    }
}
