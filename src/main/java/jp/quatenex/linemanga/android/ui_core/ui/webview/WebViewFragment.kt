/*
 * Hosts a LineMangaWebView in a fragment. onCreateView builds or reuses the WebView and wires its
 * listeners, and onActivityCreated loads the URL or HTML from the arguments. onDestroyView and
 * onDestroy release the WebView, the URL handler and the camera temp files. Link clicks pass
 * through an optional handler, an _extbrowser check and the analytics scheme parser in that order,
 * and page starts drive the hosting activity's stop or reload through _fullscreen. The
 * WebViewFileChooser is created with the fragment and handed to the WebView, so the page's file
 * inputs run through this fragment.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import dagger.hilt.android.internal.managers.ViewComponentManager
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.utils.CollectionUtils
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToUiCore
import jp.quatenex.linemanga.android.reward.RewardState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.webview.ModalWebViewFragment
import jp.quatenex.linemanga.android.ui_core.databinding.WebviewFragmentBinding
import jp.quatenex.linemanga.android.ui_core.extensions.handleAppError
import jp.quatenex.linemanga.android.ui_core.ui.webview.jsinterface.JsonAnalyticsSchemeParser
import jp.quatenex.linemanga.android.ui_core.util.UrlOpener
import timber.log.Timber

class WebViewFragment : Hilt_WebViewFragment() {

    private var viewBinding: WebviewFragmentBinding? = null

    var webView: LineMangaWebView? = null
    /**
     * Checked first for every non-empty link, and returning true stops all further URL handling.
     */
    var urlOverrideHandler: ((view: WebView, url: String) -> Boolean)? = null
    internal val offerwallManager = SkyflagOfferwallManager()

    var modalFragment: ModalWebViewFragment? = null

    var webViewStateListener: ModalWebViewFragment? = null
    /**
     * Built during fragment construction, so the chooser's registerForActivityResult calls happen
     * before the fragment is created, as AndroidX requires.
     */
    private val fileChooser = WebViewFileChooser(this)

    @Inject
    lateinit var appProviderToUiCore: DefaultAppProviderToUiCore

    fun getUrl(): String? {
        return arguments?.getString(URL)
    }

    private fun createWebView(inflater: LayoutInflater, container: ViewGroup?): View {
        val webviewFragmentBinding: WebviewFragmentBinding =
            WebviewFragmentBinding.inflate(inflater, container, false)
        viewBinding = webviewFragmentBinding

        // An existing WebView is reused, but onDestroyView sets it to null, so a fresh one is
        // built each time the view is recreated.
        if (webView == null) {
            // The filter is off for IAB URLs and for URLs that MangaFilter.isMangaFilterUrl accepts.
            val enableMangaFilter = !RewardState.isIabUrl(getUrl()) && !MangaFilter.isMangaFilterUrl(
                getUrl(),
                context as ViewComponentManager.FragmentContextWrapper?
            )
            webView = LineMangaWebView(requireActivity(), enableMangaFilter, fileChooser)
        }

        webView?.apply {
            setJsCloseWindowListener(object : LineMangaWebView.JsCloseWindowListener {
                override fun onCloseWindow2() {
                    // A script-initiated window close acts like Back. The WebView steps back in
                    // its history, and the activity is finished only when no history is left.
                    if (this@WebViewFragment.webView?.binding?.lineMangaWebviewWebview?.canGoBack() == true) {
                        this@WebViewFragment.webView?.binding?.lineMangaWebviewWebview?.goBack()
                    } else {
                        this@WebViewFragment.activity?.finish()
                    }
                }
            })

            setShouldOverrideUrlLoadingListener(object: LineMangaWebView.ShouldOverrideUrlLoadingListener{
                override fun shouldOverrideUrlLoading2(
                    webView: WebView,
                    uriStr: String
                ): Boolean {
                    // Empty URLs return false, which leaves them to the WebView.
                    if (!TextUtils.isEmpty(uriStr)) {
                        if (urlOverrideHandler != null && urlOverrideHandler!!.invoke(
                                webView,
                                uriStr
                            )
                        ) return true

                        // Unparsable or non-hierarchical URIs, such as mailto: links, return false
                        // and are left to the WebView.
                        val uri: Uri? = runCatching {
                            Uri.parse(uriStr)?.takeIf { it.isHierarchical }
                        }.getOrNull() ?: return false

                        // _extbrowserパラメーターの値が1の場合は外部ブラウザで開く
                        val queryNames = uri!!.queryParameterNames
                        if (CollectionUtils.isEmpty(queryNames) || !queryNames.contains("_extbrowser") || "1" != uri.getQueryParameter(
                                "_extbrowser"
                            )
                        ) return JsonAnalyticsSchemeParser.handleAnalyticsScheme(
                            this@WebViewFragment.context,
                            uriStr,
                            null,
                            null
                        )
                        UrlOpener.openUrlInConfirmDialog(this@WebViewFragment.context, uriStr, true)
                        return true
                    }
                    return false
                }
            })

            // History changes go to the hosting modal screen, which keeps the current URL.
            setDoUpdateVisitedHistoryListener(LineMangaWebView.DoUpdateVisitedHistoryListener { view, url, isReload ->
                this@WebViewFragment.webViewStateListener?.onUpdateVisitedHistory(view, url, isReload)
            })

            // The listener's current value is passed in, so a listener assigned later reaches only
            // a WebView built afterwards.
            setWebViewStateListener(this@WebViewFragment.webViewStateListener)
            setDefaultWebViewClientListener(object : LineMangaWebView.DefaultWebViewClientListener {
                override fun onPageFinished2(view: WebView, uriStr: String) {
                }

                override fun onPageStarted2(view: WebView, uriStr: String) {
                    if (TextUtils.isEmpty(uriStr)) return
                    val activity = this@WebViewFragment.activity as? WebViewContract ?: return

                    val uri: Uri? = runCatching {
                        Uri.parse(uriStr)?.takeIf { it.isHierarchical }
                    }.getOrNull() ?: return

                    val queryNames = uri!!.queryParameterNames
                    // _fullscreenパラメータがある場合はその値をみて処理を分岐する
                    if (CollectionUtils.isEmpty(queryNames) || !queryNames.contains("_fullscreen") || "1" != uri.getQueryParameter(
                            "_fullscreen"
                        )
                    ) {
                        activity.stop()
                    } else {
                        activity.reload()
                    }
                }

                override fun onReceivedError2(
                    view: WebView,
                    errorCode: Int,
                    desc: String?,
                    failingUrl: String?
                ) {
                }
            })
        }

        // The WebView goes into the layout's frame, and onDestroyView removes it again before
        // destroying it.
        webviewFragmentBinding.frameLayout.addView(webView)

        return webviewFragmentBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Nothing loads when there is no WebView, as when view creation failed.
        val view: LineMangaWebView = webView ?: return
        // Content loads only into an empty WebView, so a page already showing is not reloaded
        // here.
        if (TextUtils.isEmpty(view.url)) {
            val args = arguments
            if (args != null) {
                val url = args.getString(URL)
                val html = args.getString(HTML)
                // A non-empty URL wins, and the HTML argument is used only when the URL is null or
                // empty.
                if (!url.isNullOrEmpty()) {
                    view.openedByOfferWall = RewardState.isIabUrl(url)
                    view.loadUrlIfAllowed(url) {
                        view.binding.lineMangaWebviewWebview.loadData(
                            ERROR_HTML,
                            "text/html; charset=utf-8",
                            "utf-8"
                        )
                    }
                } else if (!html.isNullOrEmpty()) {
                    view.binding.lineMangaWebviewWebview.loadData(html, "text/html; charset=utf-8", "utf-8")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Logs a dev event to both analytics libraries before super.onCreate, with the URL and a
        // screen_class joined from the activity, parent fragment and this class. For example,
        // HostActivity/null/WebViewFragment is logged when there is no parent fragment.
        val params = LineAnalyticsUtil.ParamBuilder().apply {
            putValue(
                "screen_class",
                "${activity?.javaClass?.simpleName}/${parentFragment?.javaClass?.simpleName}/${WebViewFragment::class.simpleName}"
            )
            putValue("uri", getUrl())
        }.params
        LineAnalyticsUtil.logDevLog(params)
        WebtoonAnalytics.logDevLog {
            screenClass(WebViewFragment::class.simpleName)
            uri(getUrl())
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Any Throwable while building the view is logged under error code 3701_0001 together with
        // the URL and passed to handleAppError, and then the method returns null.
        try {
            return createWebView(inflater, container)
        } catch (e: Throwable) {
            Timber.e(e)
            NeloUtil.logWithErrorCode(
                NeloUtil.NeloDebugLevel.ERROR,
                e,
                "3701_0001",
                "Failed to inflate WebView in onCreateView, url: ${getUrl()}"
            )
            handleAppError(e)
        }
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The handler and the camera temp files from WebViewFileChooser.createCameraImageUri are
        // released only on final destroy, not on view teardown. A photo file therefore outlives a
        // view recreation.
        urlOverrideHandler = null
        fileChooser.tempFiles.forEach { it.delete() }
    }

    override fun onDestroyView() {
        // The WebView is detached from the frame and destroyed before the reference is dropped,
        // and viewBinding is cleared only after super.onDestroyView.
        webView?.let {
            viewBinding?.frameLayout?.removeView(it)
            it.binding.lineMangaWebviewWebview.destroy()
        }
        webView = null
        super.onDestroyView()
        viewBinding = null
    }

    companion object {
        const val URL = "Url"
        /** Shown when loadUrlIfAllowed refuses the URL. */
        const val ERROR_HTML = "<html><body></body></html>"
        const val HTML = "Html"

        /**
         * HTML is stored as null, so an instance made here loads only its URL in
         * onActivityCreated, and loads nothing when the URL is empty.
         */
        fun newInstance(url: String): WebViewFragment {
            return WebViewFragment().also {
                it.arguments = bundleOf(
                    URL to url,
                    HTML to null
                )
            }
        }
    }
}
