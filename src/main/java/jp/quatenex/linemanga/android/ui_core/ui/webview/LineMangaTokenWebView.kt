/*
 * A WebView that adds headers only to URLs accepted by IABConfigs.isLineDomain. For those URLs,
 * loadUrl builds a map of the stored token and the device id and loads through the two-argument
 * WebView.loadUrl; other URLs load unchanged.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.linecorp.trackingservice.android.util.DeviceUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.IABConfigs
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.ui_core.di.AppProviderToUiCore

/**
 * IAB内で必要なヘッダーを追加
 */
@AndroidEntryPoint
class LineMangaTokenWebView : Hilt_LineMangaTokenWebView {

    /**
     * Every constructor here takes an AttributeSet, so the view is built from a layout or with
     * explicit attrs.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * app module 依存値を詰め替えたclass
     * hiltでinject
     */
    @Inject
    lateinit var appProviderToUiCore: AppProviderToUiCore

    override fun loadUrl(url: String) {
        if (IABConfigs.isLineDomain(url)) {
            // Null values are dropped, so an empty or missing token sends no token header.
            val headers = mapOf(
                Pair(
                    "X-LINE-MANGA-TOKEN",
                    PrefUtils.getInstance(context).token.takeUnless { it.isNullOrEmpty() }
                ),
                Pair(
                    "X-DEVICE-ID",
                    DeviceUtils.getDeviceId(context.applicationContext)
                )
            ).mapNotNull { (key, value) -> value?.let { Pair(key, it) } }.toMap()
            // This calls the overload that takes headers, which this class does not override, so
            // loadUrl is not entered again.
            this.loadUrl(url, headers)
        } else {
            // Other domains get neither the token nor the device id.
            super.loadUrl(url)
        }
    }

}
