/*
 * Hosts a LineMangaWebView that loads the url from the arguments. It mirrors load start and finish
 * into the view model's loadingState as true and false and ignores progress updates.
 */
package jp.quatenex.linemanga.android.ui.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView

/**
 * Shows the daily bonus gacha page in a tab. The web view reports its loading state to
 * DailyBonusGachaMainWebViewViewModel.loadingState.
 */
@AndroidEntryPoint
class DailyBonusGachaMainWebViewFragment : Hilt_DailyBonusGachaMainWebViewFragment(),
    LineMangaWebView.WebViewLoadingStatusListener {

    /**
     * Returns a new DailyBonusGachaMainWebViewViewModel whatever class is asked for. viewModels
     * calls it only when this fragment has no instance yet.
     */
    val viewModelFactory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = DailyBonusGachaMainWebViewViewModel() as T
    }

    private val viewModel: DailyBonusGachaMainWebViewViewModel by viewModels { viewModelFactory }

    override fun getTabTitle(): String = "daily_bonus_gacha"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = LineMangaWebView(requireContext(), null)
        // With the fragment as listener, the loading callbacks below reach the view model.
        webView.webViewLoadingStatusListener = this
        // Without a url argument nothing is loaded. loadUrlIfAllowed gets an empty callback.
        arguments?.getString(ARG_URL)?.let { webView.loadUrlIfAllowed(it) {} }
        return webView
    }

    override fun onLoadingStarted(view: WebView) {
        viewModel.loadingState.value = true
    }

    override fun onLoadingProgress(view: WebView, progress: Int) {
    }

    override fun onLoadingFinished(view: WebView) {
        viewModel.loadingState.value = false
    }

    companion object {
        private const val ARG_URL = "url"
    }
}
