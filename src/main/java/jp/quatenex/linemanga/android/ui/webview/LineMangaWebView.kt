/*
 * Wraps a WebView with a progress bar and an error layout, and decides where each tapped link
 * goes: into this WebView, to the app's own deep-link handling, to another app through an intent,
 * or out to an external opener. init builds the binding once, applies the settings and installs
 * DefaultWebViewClient, DefaultWebChromeClient and OnWebViewKeyListener. Page callbacks from those
 * clients switch the progress and error views and forward to whichever optional listeners are set.
 * openForIab changes which URLs are loaded in place. Script alerts and confirms become native
 * dialogs, and their pending result is released when the view detaches.
 */
package jp.quatenex.linemanga.android.ui.webview

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.LineSDKApi
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.databinding.LineMangaWebviewBinding
import jp.quatenex.linemanga.android.setting.AppConfig
import jp.quatenex.linemanga.android.utils.LanUtils
import jp.quatenex.linemanga.android.utils.LineUtils
import jp.quatenex.linemanga.android.utils.MissionEventUtils
import jp.quatenex.linemanga.android.utils.OpenViewerSchemaUtil
import jp.quatenex.linemanga.android.utils.Utils

import timber.log.Timber

class LineMangaWebView : FrameLayout {

    constructor(context: Context) : super(context) {
        // Only this constructor turns dark mode on, and it does so before init because init reads
        // the flag once, when the settings are applied.
        this.darkModeEnabled = true
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Assigned by init, which every constructor calls, so it is ready as soon as construction
     * ends.
     */
    lateinit var binding: LineMangaWebviewBinding
    private var loadingStatusListener: WebViewLoadingStatusListener? = null
    private var alertDialog: AlertDialog? = null
    /**
     * The one script dialog result still waiting for an answer; it is held so the buttons, the
     * dialog's dismissal or detachment can confirm or cancel it.
     */
    private var pendingJsResult: JsResult? = null
    /**
     * When true, showLoadingView does nothing. A loading status listener sets it, and a layout
     * attribute can then override it.
     */
    private var hideLoadingView = false
    var darkModeEnabled = false
    /**
     * In this mode only URLs that Utils.isIabUrl accepts load in place, and leaving through any
     * other link reports to webViewFinishListener.
     */
    var openForIab = false
    var ignoreBackKey = false
    var defaultWebViewClientListener: DefaultWebViewClientListener? = null
    var shouldOverrideUrlLoadingListener: ShouldOverrideUrlLoadingListener? = null
    var jsCloseWindowListener: JsCloseWindowListener? = null
    private var webViewFinishListener: WebViewFinishListener? = null

    /**
     * Clears the field after cancelling, so a second call does nothing and a result is never
     * answered twice.
     */
    fun cancelPendingJsResult() {
        if (pendingJsResult != null) {
            pendingJsResult!!.cancel()
        }
        pendingJsResult = null
    }

    interface ShouldOverrideUrlLoadingListener {
        /**
         * [true]を返した場合、リンクはデフォルトの振る舞いをしない
         */
        fun shouldOverride(view: WebView, url: String): Boolean
    }

    interface JsCloseWindowListener {
        fun onWindowClose()
    }

    interface DefaultWebViewClientListener {
        fun onPageStarted2(view: WebView, url: String)
        fun onPageFinished2(view: WebView, url: String)
        fun onLoadFailed(view: WebView)
    }

    interface WebViewLoadingStatusListener {
        fun onLoadingStarted(view: WebView)
        fun onLoadingProgress(view: WebView, progress: Int)
        fun onLoadingFinished(view: WebView)
    }

    interface WebViewFinishListener {
        fun onWebViewFinished(view: WebView)
    }

    /**
     * The order matters: listeners taken from the context are set before the layout attribute is
     * read, so an explicit attribute wins over the default that setWebViewLoadingStatusListener
     * gives hideLoadingView.
     */
    fun init(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        binding =
            LineMangaWebviewBinding.inflate(inflater, this, true)
        // A host Activity that implements the listener interfaces is wired in automatically, with
        // no setter call needed.
        if (context is WebViewLoadingStatusListener) {
            setWebViewLoadingStatusListener(context)
        }
        if (context is WebViewFinishListener) {
            setWebViewFinishListener(context)
        }
        val settings = binding.webView.settings
        settings.setSaveFormData(false)
        settings.setSavePassword(false)
        settings.javaScriptEnabled = true
        settings.allowFileAccess = false
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true

        // On phones " Mobile" is appended, so a base agent "X" becomes "X Mobile"; tablets send
        // the base agent unchanged.
        settings.userAgentString = LineManga.userAgent() + if (Utils.isTablet()) "" else " Mobile"

        binding.webView.webViewClient = DefaultWebViewClient()
        binding.webView.webChromeClient = DefaultWebChromeClient()
        binding.webView.isFocusable = true
        binding.webView.isFocusableInTouchMode = true
        // The WebView takes focus so that key events, Back included, reach OnWebViewKeyListener.
        binding.webView.requestFocus(View.FOCUS_DOWN)

        if (darkModeEnabled) {
            setWebViewDarkMode(binding.webView) {}
        }

        binding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        binding.webView.overScrollMode = View.OVER_SCROLL_NEVER
        binding.webView.setOnKeyListener(OnWebViewKeyListener())
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.LineMangaWebView,
            0, 0
        )
        // Styleable index 0, when present in the layout, replaces hideLoadingView; when it is
        // absent, the value from the listener check stays.
        if (typedArray.hasValue(0)) {
            hideLoadingView = typedArray.getBoolean(
                0,
                false
            )
        }
        typedArray.recycle()
        // The bar starts visible unless loading feedback has been handed to a listener or turned
        // off by the attribute.
        showLoadingView()
    }

    /**
     * An empty URL is ignored without calling the handler. data: URLs are accepted only in debug
     * builds.
     */
    // A page of the app's own site.
    private fun isInternalUrl(url: String): Boolean =
        url.matches(EnvironmentConfigType.current.config.domainLineManga.toRegex())

    /**
     * Only three kinds of URL are loaded: data: URLs in debug builds, URLs whose whole text
     * matches the environment's domain pattern, and URLs Utils.isIabUrl accepts. Anything else
     * goes to the error handler.
     */
    fun loadUrlIfAllowed(
        url: String,
        disallowedUrlErrorHandler: () -> Unit,
    ) {
        if (TextUtils.isEmpty(url)) {
            return
        } else if (AppConfig.isDebug && url.startsWith("data")) {
            binding.webView.loadUrl(url)
        } else if (isInternalUrl(url) || Utils.isIabUrl(context, url)) {
            binding.webView.loadUrl(url)
        } else {
            disallowedUrlErrorHandler()
        }
    }

    fun setTransparentBackground() {
        with(binding) {
            webView.setBackgroundColor(Color.TRANSPARENT)
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    fun showLoadingView() {
        if (hideLoadingView) {
            return
        }
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            binding.webView.onResume()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The dialog is dismissed and the pending result cancelled so no script stays blocked
        // waiting on a dialog that no longer has a window.
        alertDialog?.dismiss()
        alertDialog = null
        cancelPendingJsResult()
        try {
            binding.webView.onPause()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Scales pages down only when the WebView is shorter than originalHeight. With density 2.0,
     * height 500 and originalHeight 1000, the scale is 2.0*500/1000*100 = 100. Wide viewport and
     * overview mode are switched off so that this explicit scale is the one applied.
     */
    fun setInitialScaleToFitHeight(originalHeight: Int) {
        binding.webView.let {
            if (it.height < originalHeight) {
                val density =
                    (resources.displayMetrics.density * it.height / originalHeight * 100).toInt()
                it.settings.useWideViewPort = false
                it.settings.loadWithOverviewMode = false
                it.setInitialScale(density)
            }
        }
    }


    fun setWebViewLoadingStatusListener(l: WebViewLoadingStatusListener?) {
        loadingStatusListener = l
        // Setting a listener hides the built-in progress bar, because the listener is expected to
        // show progress itself; clearing it brings the bar back.
        hideLoadingView = l != null
    }

    fun setWebViewFinishListener(l: WebViewFinishListener?) {
        webViewFinishListener = l
    }

    val url: String?
        get() = binding.webView.url

    override fun setVerticalScrollBarEnabled(enabled: Boolean) {
        binding.webView.isVerticalScrollBarEnabled = enabled
    }

    inner class DefaultWebViewClient : WebViewClient() {
        private var errorOccurred = true

        /**
         * Used only for links that contain the app scheme: while isWithinInterval() returns true,
         * such links are consumed with no action.
         */
        private val intervalGuard = CheckIntervalBoolean()
        override fun onPageFinished(view: WebView, url: String) {
            binding.progressBar.visibility = View.GONE
            when {
                !errorOccurred -> showError(view, 0, null, url)
                LanUtils.contactUrlPattern.matcher(url).matches() -> {
                    val context = context
                    if (context != null) {
                        // The contact page is filled in with the signed-in user's profile.
                        LineSDKApi.instance.getProfile { profile ->
                            LanUtils.setProfileToContactPage(context, view, profile)
                        }
                    }
                }
            }
            defaultWebViewClientListener?.onPageFinished2(view, url)
            loadingStatusListener?.onLoadingFinished(view)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Each new load restores the page and hides the error layout, so a retry after a
            // failure shows content again.
            binding.webView.visibility = View.VISIBLE
            binding.errorLayout.visibility = View.GONE
            showLoadingView()
            defaultWebViewClientListener?.onPageStarted2(view, url)
            loadingStatusListener?.onLoadingStarted(view)
            errorOccurred = LineManga.networkStatus().isConnected()
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String?,
            failingUrl: String?,
        ) {
            errorOccurred = true
            showError(view, errorCode, description, failingUrl)
        }

        private fun showError(
            view: WebView,
            errorCode: Int,
            description: String?,
            failingUrl: String?,
        ) {
            binding.webView.visibility = View.GONE
            binding.errorLayout.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE

            defaultWebViewClientListener?.onLoadFailed(view)
            // The progress is reported as 0 so listeners that draw their own bar reset it.
            loadingStatusListener?.onLoadingProgress(view, 0)
        }

        /**
         * Every path through this method returns true, so the WebView never follows a link on its
         * own. URLs that stay in place are loaded through an explicit loadUrl call.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            shouldOverrideUrlLoadingListener?.let {
                if (it.shouldOverride(webView, url)) return true
            }

            if (!TextUtils.isEmpty(url)) {
                val uri = Uri.parse(url)
                // A match anywhere in the URL is enough here. The viewer branch below also
                // requires the URL to start with the scheme.
                if (url.contains(context.getString(R.string.scheme))) {
                    if (intervalGuard.isWithinInterval()) return true
                    if (uri.host == "mission_event2") {
                        if (context is Activity) {
                            // For a path "/callback/x", the split gives ["", "callback", "x"], so
                            // paths[1] holds the first segment. Other mission_event2 paths fall
                            // through to the general handling.
                            val paths = uri.path.orEmpty().split("/".toRegex())
                            if (paths.size > 1 && ("callback" == paths[1] || "card" == paths[1])) {
                                MissionEventUtils.prepareMissionEvent()
                                Utils.openUrlDefault(context, url)
                                webViewFinishListener?.onWebViewFinished(webView)
                                return true
                            }
                        }
                    }
                    if (uri.host == "viewer") {
                        (context as? FragmentActivity)?.let {
                            if (url.startsWith(it.getString(R.string.scheme))) {
                                val dataUri = Uri.parse(url)
                                val viewerType = dataUri.getQueryParameter("type")
                                // A path "/123" gives comicId "123". The optional "type" query
                                // value picks the viewer, and with no path segment nothing opens.
                                val comicId = dataUri.path?.split("/")?.let { paths ->
                                    if (paths.size > 1) paths[1] else null
                                }
                                comicId?.let { cid ->
                                    // The viewer is opened from the main screen, which holds the
                                    // repository the opener needs.
                                    (it as? LineMangaMainActivity)?.let { main ->
                                        OpenViewerSchemaUtil(main, main.openViewerSchemeRepository)
                                            .openBookViewerByType(cid, viewerType, false)
                                    }
                                }
                            }
                            // The link is consumed whenever the context is a FragmentActivity,
                            // even when nothing was opened. Other contexts fall through.
                            return true
                        }
                    }
                }
                // Any URL starting with "intent" is consumed here. Only those loaded in an
                // Activity are launched.
                if (url.startsWith("intent")) {
                    if (context is Activity) {
                        val context = context
                        if (context != null && !TextUtils.isEmpty(url) && url.startsWith("intent")) {
                            var intent: Intent? = null
                            try {
                                // The component and selector are cleared and BROWSABLE is added,
                                // so the target is resolved from the intent's other fields rather
                                // than from a class named in the page's URL.
                                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.component = null
                                intent.selector = null
                                context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                // When no app handles an intent aimed at that package, the store
                                // page opened by LineUtils.openLineMarket is shown. Any other
                                // failure shows the generic error.
                                if (intent != null && "jp.quatenex.line.android" == intent.getPackage()) {
                                    LineUtils.openLineMarket(context)
                                } else {
                                    Utils.showDefaultError()
                                }
                            } catch (e: Exception) {
                                Utils.showDefaultError()
                            }
                        }
                    }
                    return true
                }
            }
            // && binds tighter than ||, so this reads: outside IAB mode, internal URLs load here;
            // inside IAB mode, IAB URLs load here.
            return if (!openForIab && isInternalUrl(url) || openForIab && Utils.isIabUrl(
                    context,
                    url
                )
            ) {
                webView.loadUrl(url)
                true
            } else {
                // In IAB mode, scheme links go back to the app's default opener and all other
                // links go to the external opener; outside IAB mode, every leaving link uses the
                // default opener.
                if (openForIab && url.contains(getContext().getString(R.string.scheme))) {
                    Utils.openUrlDefault(context, url)
                } else if (openForIab) {
                    Utils.openExternalUrl(context, url)
                } else {
                    Utils.openUrlDefault(context, url)
                }
                if (openForIab) webViewFinishListener?.onWebViewFinished(webView)
                true
            }

        }
    }

    inner class DefaultWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            loadingStatusListener?.onLoadingProgress(view, newProgress)
        }

        override fun onCloseWindow(window: WebView) {
            jsCloseWindowListener?.onWindowClose()
        }

        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult,
        ): Boolean {
            // Returning true tells the WebView the app will answer the result. Alerts and confirms
            // share one dialog, with both OK and Cancel buttons.
            showJsDialog(this@LineMangaWebView, message, result)
            return true
        }

        override fun onJsConfirm(
            view: WebView,
            url: String,
            message: String,
            result: JsResult,
        ): Boolean {
            showJsDialog(this@LineMangaWebView, message, result)
            return true
        }
    }

    inner class OnWebViewKeyListener : View.OnKeyListener {
        override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only key-up is handled. Back steps through the page history while there is one, and
            // otherwise returns false so the host handles Back.
            if (event.action == KeyEvent.ACTION_UP) {
                val webView = if (v is WebView) v else null
                if (!ignoreBackKey && webView != null) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack()
                        return true
                    }
                }
            }
            return false
        }
    }

    companion object {
        fun showJsDialog(view: LineMangaWebView, message: String, result: JsResult) {
            // A detached view cannot show a dialog, so the script is released at once instead of
            // waiting forever.
            if (!view.isAttachedToWindow) {
                result.cancel()
                return
            }
            view.pendingJsResult = result
            val builder = AlertDialog.Builder(view.context)
            builder.setMessage(message)
            builder.setPositiveButton(R.string.lm_ok) { _, _ ->
                view.pendingJsResult?.confirm()
                // Cleared after confirming so that the dismiss listener, which runs when the
                // dialog closes, finds nothing left to cancel.
                view.pendingJsResult = null
            }
            builder.setNegativeButton(R.string.lm_cancel) { _, _ ->
                view.cancelPendingJsResult()
            }
            val dialog = builder.create()
            // Dismissing without a button releases the script the same way cancel does.
            dialog.setOnDismissListener {
                view.cancelPendingJsResult()
                view.alertDialog = null
            }
            dialog.show()
            // Kept so onDetachedFromWindow can dismiss a dialog that is still open.
            view.alertDialog = dialog
        }
    }
}
