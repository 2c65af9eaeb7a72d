/*
 * Shows either a remote url or an inline HTML string inside a LineMangaWebView, chosen by the
 * fragment's arguments bundle. The factory methods fill exactly one of the two argument keys.
 * onCreateView builds the web view once and wires its close, url-override and page-start
 * listeners. onActivityCreated then loads content, but only while the view has no url yet. Links
 * carrying _extbrowser=1 open outside the app, and pages carrying _fullscreen=1 put the hosting
 * WebViewActivity into full screen.
 */
package jp.quatenex.linemanga.android.ui.webview

import jp.quatenex.linemanga.android.reward.RewardState
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import jp.quatenex.android.commons.util.CollectionUtils
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.WebviewFragmentBinding
import jp.quatenex.linemanga.android.fragment.BaseFragment
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorDialog
import jp.quatenex.linemanga.android.utils.Utils

class WebViewFragment : BaseFragment() {

    companion object {

        private const val INITIAL_HTML = "Html"

        private const val INITIAL_URL = "Url"

        /**
         * Both keys are always written, the unused one as null, so onActivityCreated can tell
         * which mode was requested.
         */
        fun newHtmlInstance(html: String) = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString(INITIAL_URL, null)
                putString(INITIAL_HTML, html)
            }
        }

        fun newUrlInstance(url: String) = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString(INITIAL_URL, url)
                putString(INITIAL_HTML, null)
            }
        }
    }

    private var binding: WebviewFragmentBinding? = null

    /**
     * Created on the first onCreateView and then reused, with whatever page it holds, on every
     * later view recreation; onActivityCreated reads it, so it must run after onCreateView.
     */
    private lateinit var webView: LineMangaWebView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A view that already has a url is not loaded again, so recreating the fragment's view
        // keeps the current page.
        if (webView.url.isNullOrEmpty()) {
            arguments?.run {
                val url = getString(INITIAL_URL)
                val html = getString(INITIAL_HTML)
                // When both keys hold text, the url wins and the html is ignored.
                if (url.isNullOrEmpty().not()) {
                    webView.apply {
                        // True when the url is one of the reward offer wall urls
                        var isOfferWallUrl = false
                        if (url.isNullOrEmpty().not()) {
                            val offerWallTypes = listOf(
                                RewardState.OfferWallType.MYPAGE,
                                RewardState.OfferWallType.FILLER,
                                RewardState.OfferWallType.SHOP,
                                RewardState.OfferWallType.APPCUSTOM1,
                                RewardState.OfferWallType.APPCUSTOM2,
                            )
                            // The comparison is exact string equality, so a url that differs from
                            // an offer wall url only by an extra query parameter leaves openForIab
                            // false.
                            if (offerWallTypes.any { url == RewardState.getOfferWallUrlByType(it) }) {
                                isOfferWallUrl = true
                            }
                        }
                        openForIab = isOfferWallUrl
                        // Passes a callback that shows the default error message in an error
                        // dialog with no further options.
                        loadUrlIfAllowed(url!!) {
                            this@WebViewFragment.showErrorDialog(
                                this@WebViewFragment.getString(R.string.error_default_message),
                                null,
                                null,
                                null
                            )
                        }
                    }
                } else if (html.isNullOrEmpty().not()) {
                    // Inline HTML goes straight to the inner WebView and does not pass through
                    // loadUrlIfAllowed.
                    webView.binding.webView.loadData(html!!, "text/html; charset=utf-8", "utf-8")
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = WebviewFragmentBinding.inflate(inflater, container, false)
        binding = inflated
        if (!::webView.isInitialized)
            webView = LineMangaWebView(requireActivity())
        webView.apply {
            this.jsCloseWindowListener = object : LineMangaWebView.JsCloseWindowListener {
                override fun onWindowClose() {
                    // A script closing the window acts like back navigation; the activity is
                    // finished only when there is no history to return to.
                    if (this@WebViewFragment.webView.binding.webView.canGoBack()) {
                        this@WebViewFragment.webView.binding.webView.goBack()
                    } else {
                        activity?.finish()
                    }
                }
            }
            this.shouldOverrideUrlLoadingListener =
                object : LineMangaWebView.ShouldOverrideUrlLoadingListener {
                    override fun shouldOverride(view: WebView, url: String): Boolean {
                        if (url.isEmpty().not()) {
                            // Returning false lets the web view load the url itself, including for
                            // urls that are not hierarchical.
                            val uri = parseHierarchicalUri(url) ?: return false
                            val queryParameterNames = uri.queryParameterNames
                            if (!CollectionUtils.isEmpty(queryParameterNames)
                                && queryParameterNames.contains("_extbrowser")
                                && "1" == uri.getQueryParameter("_extbrowser")
                            ) {
                                Utils.openExternalUrl(this@WebViewFragment.context, url)
                                return true
                            }
                        }
                        return false
                    }
                }
            this.defaultWebViewClientListener =
                object : LineMangaWebView.DefaultWebViewClientListener {
                    override fun onPageStarted2(view: WebView, url: String) {
                        if (url.isEmpty()) {
                            return
                        }

                        (activity as? WebViewActivity)?.run {
                            // Each page start decides afresh, so a page without _fullscreen=1
                            // restores the status bar and action bar. A non-hierarchical url
                            // leaves the current state unchanged.
                            val uri = parseHierarchicalUri(url)
                            if (uri != null) {
                                val queryParameterNames = uri.queryParameterNames
                                if (!CollectionUtils.isEmpty(queryParameterNames)
                                    && queryParameterNames.contains("_fullscreen")
                                    && "1" == uri.getQueryParameter("_fullscreen")
                                ) {
                                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                                    supportActionBar?.hide()
                                } else {
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                                    supportActionBar?.show()
                                }
                            }
                        }
                    }

                    override fun onPageFinished2(view: WebView, url: String) {
                    }

                    override fun onLoadFailed(view: WebView) {
                    }
                }
        }
        // Adding works on recreation only because onDestroyView detached the same view from the
        // previous container.
        inflated.webContainer.addView(webView)
        return inflated.root
    }

    override fun onDestroyView() {
        binding?.run {
            // A view can have only one parent, so it must be removed here before the next
            // onCreateView adds it to a new container.
            webContainer?.removeView(webView)
        }
        super.onDestroyView()
        binding = null
    }

    /**
     * Parses [url], returning null when it cannot be parsed or is not hierarchical.
     */
    private fun parseHierarchicalUri(url: String): Uri? {
        try {
            val uri = Uri.parse(url)
            // Opaque uris such as mailto:x return null because Uri.getQueryParameterNames throws
            // on non-hierarchical uris.
            if (uri.isHierarchical) {
                return uri
            }
        } catch (e: Exception) {
            // An unparsable url is treated as having no query parameters
        }
        return null
    }
}
