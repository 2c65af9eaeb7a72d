/*
 * Hosts a WebView inside an inflated layout, together with a progress bar and an error view, and
 * sends page events to optional listeners. Every constructor ends in initWebView, which wires the
 * settings, the "android" script bridge, the back-key handler and the two client objects.
 * DefaultWebViewClient switches between the page, the progress bar and the error view as loads
 * start, finish or fail, and it decides where each navigation goes: in place, to an app route, to
 * an intent, or to an outside opener. DefaultWebChromeClient turns script alerts and confirms into
 * dialogs through showJsDialog, which holds the unanswered JsResult in pendingJsResult until it is
 * answered, dismissed or cancelled on detach. The companion object also logs diagnostic details
 * about the WebView data lock file.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.R as AppR
import jp.quatenex.linemanga.android.api.LineSDKApi
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToUiCore
import jp.quatenex.linemanga.android.reward.RewardState
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.databinding.LineMangaWebviewBinding
import jp.quatenex.linemanga.android.ui_core.di.AppProviderToUiCore
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.extensions.isUrlInDomain
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.ui.webview.jsinterface.DailyBonusGachaWebViewAction
import jp.quatenex.linemanga.android.ui_core.ui.webview.jsinterface.WebViewInterface
import jp.quatenex.linemanga.android.ui_core.util.LineUtils
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.ui_core.util.UrlOpener
import jp.quatenex.linemanga.android.utils.DeviceInfo
import jp.quatenex.linemanga.android.utils.LanUtils
import jp.quatenex.linemanga.android.utils.Utils
import timber.log.Timber
import java.io.File
import java.io.RandomAccessFile
import javax.inject.Inject

/**
 * Layout inflation only calls the (Context, AttributeSet) constructors, and the programmatic
 * constructor takes extra arguments, so this lint warning is suppressed.
 */
@SuppressLint("ViewConstructor")
@AndroidEntryPoint
class LineMangaWebView : Hilt_LineMangaWebView {
    /**
     * Every constructor assigns this in initWebView, so it is set before any public method can
     * run.
     */
    lateinit var binding: LineMangaWebviewBinding

    /**
     * A listener that tracks loading itself turns the built-in progress bar off, and clearing it
     * turns the bar back on. The change only takes effect at the next onPageStarted, because
     * visibility is not touched here.
     */
    var webViewLoadingStatusListener: WebViewLoadingStatusListener? = null
        set(value) {
            field = value
            isProgressBarForbidden = (value != null)
        }

    /**
     * Receives the WebView when the page closes itself through the bridge, follows a
     * mission_event2 callback or card link, or leaves the reward page through the mymenu link.
     */
    var webViewFinishListener: WebViewFinishListener? = null
    /**
     * Only the programmatic constructor sets this; without it onShowFileChooser returns false.
     */
    private var webViewFileChooser: WebViewFileChooser? = null

    /**
     * The script dialog result still waiting for the user. It is set by showJsDialog, cleared when
     * the dialog is dismissed, and cancelled on detach so that page script is not left waiting.
     */
    private var pendingJsResult: JsResult? = null
    private var dialog: CommonDialog? = null

    private var defaultWebViewClientListener: DefaultWebViewClientListener? = null
    private var shouldOverrideUrlLoadingListener: ShouldOverrideUrlLoadingListener? = null
    private var doUpdateVisitedHistoryListener: DoUpdateVisitedHistoryListener? = null
    private var jsCloseWindowListener: JsCloseWindowListener? = null

    fun setDefaultWebViewClientListener(listener: DefaultWebViewClientListener?) {
        defaultWebViewClientListener = listener
    }

    fun setShouldOverrideUrlLoadingListener(listener: ShouldOverrideUrlLoadingListener?) {
        shouldOverrideUrlLoadingListener = listener
    }

    fun setDoUpdateVisitedHistoryListener(listener: DoUpdateVisitedHistoryListener?) {
        doUpdateVisitedHistoryListener = listener
    }

    fun setJsCloseWindowListener(listener: JsCloseWindowListener?) {
        jsCloseWindowListener = listener
    }

    fun setWebViewStateListener(listener: WebViewStateListener?) {
        webViewStateListener = listener
    }

    private var isProgressBarForbidden = false
    /**
     * Must be assigned before initWebView reads it, and only the programmatic constructor can set
     * it to true.
     */
    private var extensionsEnabled = false
    /**
     * When true, the key listener never consumes Back, so the host handles it even if the page has
     * history.
     */
    var ignoreBackKey = false

    /**
     * Changes routing in shouldOverrideUrlLoading: only reward URLs load in place, and other links
     * go to app routes or a confirm dialog.
     */
    var openedByOfferWall = false
    /**
     * Controls only the generic error message in showErrorState; the error view and listener calls
     * happen either way.
     */
    var showErrorToast = true

    private var webViewStateListener: WebViewStateListener? = null
    var dailyBonusPopUpListener: DailyBonusPopUpListener? = null

    /**
     * Read at every page start to decide whether the next page finish should show the error view.
     */
    @Inject
    lateinit var networkStater: NetworkStater

    @Inject
    lateinit var appProviderToUiCore: AppProviderToUiCore

    /**
     * Used when the view is built in code. The flag and the chooser are stored before initWebView
     * runs, because it reads extensionsEnabled.
     */
    constructor(activity: FragmentActivity, extensionsEnabled: Boolean, fileChooser: WebViewFileChooser) : super(activity) {
        this.extensionsEnabled = extensionsEnabled
        webViewFileChooser = fileChooser
        initWebView(activity, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initWebView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initWebView(context, attrs)
    }

    /**
     * Kotlin runs property initializers before secondary constructor bodies, so this object
     * already exists when initWebView passes it to the default bridge.
     */
    private val defaultWebViewInterfaceListener: WebViewInterface.WebViewInterfaceListener = object : WebViewInterface.WebViewInterfaceListener {
        override fun onClose() {
            webViewFinishListener?.onFinish(binding.lineMangaWebviewWebview)
        }

        override fun onClipboardCopied() {
            // On API 31 and later no snackbar is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return
            }

            // The snackbar needs an Activity, so for any other context the copy passes silently.
            val activity = this@LineMangaWebView.context as? Activity
            if (activity != null) {
                val msg = this@LineMangaWebView.context.getString(R.string.copied)
                activity.showSnackBar(msg, null, null, null)
            }
        }

        // The default bridge ignores gacha actions; a caller that needs them installs its own
        // listener through setJavascriptInterface.
        override fun onDailyBonusGacha(action: DailyBonusGachaWebViewAction) {}

        override fun onDailyBonusPopup() {
            dailyBonusPopUpListener?.onDailyBonusPopUp()
        }
    }

    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView(context: Context, attrs: AttributeSet?) {
        // Inflates with attachToParent set to true, so the WebView, progress bar and error view
        // become children of this view.
        binding = LineMangaWebviewBinding.inflate(LayoutInflater.from(context), this, true)
        // A host context that implements these interfaces is registered on its own. The
        // loading-status assignment goes through its setter, so it also forbids the progress bar,
        // unless the styled attribute read below overrides it.
        if (context is WebViewLoadingStatusListener) {
            webViewLoadingStatusListener = context
        }
        if (context is WebViewFinishListener) {
            webViewFinishListener = context
        }
        if (context is DailyBonusPopUpListener) {
            dailyBonusPopUpListener = context
        }

        binding.lineMangaWebviewWebview.settings.apply {
            // Form data saving, password saving and file access are turned off, while script and
            // DOM storage are on, since the bridge and page scripts need them.
            saveFormData = false
            setSavePassword(false)
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = false
            useWideViewPort = true
            loadWithOverviewMode = true
            // Non-tablet devices get " Mobile" appended to the shared agent string, so servers can
            // serve the phone layout.
            userAgentString = DeviceInfo.USER_AGENT + (if (context.isTablet) "" else " Mobile")
            // A fixed 100 percent zoom keeps page text from following the system font-size
            // setting.
            textZoom = 100
        }
        binding.lineMangaWebviewWebview.apply {
            // Page script reaches this bridge as window.android; openScheme is passed so the
            // bridge can hand scheme URLs to the app opener.
            addJavascriptInterface(
                WebViewInterface(context, defaultWebViewInterfaceListener, ::openScheme),
                "android",
            )
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            overScrollMode = View.OVER_SCROLL_NEVER
            setOnKeyListener(OnWebViewKeyListener())
            webViewClient = DefaultWebViewClient()
            webChromeClient = DefaultWebChromeClient()
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus(View.FOCUS_DOWN)
        }

        if (extensionsEnabled) {
            binding.lineMangaWebviewWebview.setAlgorithmicDarkening {}
        }

        // With null attrs, as from the programmatic constructor, hasValue is false and the
        // listener-based choice stays. In XML the attribute, if present, wins over it.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.LineMangaWebView, 0, 0)
        if (typedArray.hasValue(R.styleable.LineMangaWebView_isForbiddenProgressBar)) {
            isProgressBarForbidden = typedArray.getBoolean(R.styleable.LineMangaWebView_isForbiddenProgressBar, false)
        }
        // TypedArray must be recycled after use.
        typedArray.recycle()

        // The bar starts visible unless forbidden; onPageFinished and showErrorState hide it
        // again.
        if (!isProgressBarForbidden) {
            binding.lineMangaWebviewProgress.visibility = View.VISIBLE
        }
    }

    /**
     * Runs only strings with the "javascript:" prefix: "javascript:f()" is evaluated with the
     * callback, "f()" shows the generic error, and an empty string does nothing.
     */
    fun evaluateScript(
        @Suppress("SameParameterValue") jsUrl: String,
        valueCallback: ValueCallback<String>?,
    ) {
        if (TextUtils.isEmpty(jsUrl)) return

        if (jsUrl.startsWith("javascript:")) {
            binding.lineMangaWebviewWebview.evaluateJavascript(jsUrl, valueCallback)
        } else {
            Utils.showDefaultError()
        }
    }

    /**
     * The injected provider must be a DefaultAppProviderToUiCore, because its context drives the
     * URL checks. If the check fails, nothing loads and onFailed runs instead.
     */
    fun loadUrlIfAllowed(targetUrl: String, onFailed: () -> Unit) {
        if (TextUtils.isEmpty(targetUrl)) return

        val providerContext = (appProviderToUiCore as DefaultAppProviderToUiCore).context
        val targetIabUrl = Utils.getIabTarget(providerContext, Uri.parse(targetUrl))
        // Any one condition is enough: a resolvable in-app target, an in-app URL, a reward URL, or
        // the "iabUnlimited" preference set to true. The resolved target is loaded in place of the
        // raw URL when one exists.
        if (Utils.getIabTarget(providerContext, Uri.parse(targetUrl)) != null || Utils.isIabUrl(providerContext, targetUrl) || Utils.isRewardUrl(providerContext, targetUrl) || PrefUtils.getInstance(providerContext).preferences.getBoolean("iabUnlimited", false)) {
            binding.lineMangaWebviewWebview.loadUrl(targetIabUrl ?: targetUrl)
        } else {
            onFailed.invoke()
        }
    }

    /** A scheme URL sent by the page's script opens the way app links do. */
    private fun openScheme(context: Context, scheme: String) {
        Utils.openUrlDefault(context, scheme)
    }

    /**
     * Software rendering is set along with the transparent background so the content behind shows
     * through.
     */
    fun makeTransparent() {
        binding.lineMangaWebviewWebview.apply {
            setBackgroundColor(Color.TRANSPARENT)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    /**
     * Routes the setting to the inner WebView. The container's own flag is left as it is, because
     * super is not called.
     */
    override fun setVerticalScrollBarEnabled(verticalScrollBarEnabled: Boolean) {
        binding.lineMangaWebviewWebview.isVerticalScrollBarEnabled = verticalScrollBarEnabled
    }

    /**
     * Scales the page so content of originalHeight pixels fits the current height. Example:
     * density 2.0, height 800, originalHeight 1000 gives 2.0*800/1000*100 = 160. Wide viewport and
     * overview mode are turned off so the initial scale applies. Before layout, height is 0, so
     * the computed scale is 0.
     */
    fun setInitialScaleToFitHeight(originalHeight: Int) {
        binding.lineMangaWebviewWebview.apply {
            if (height < originalHeight) {
                settings.useWideViewPort = false
                settings.loadWithOverviewMode = false
                setInitialScale((resources.displayMetrics.density * height / originalHeight * 100).toInt())
            }
        }
    }

    /**
     * Registers under the same "android" name as the default bridge, so the new listener replaces
     * the default one for pages loaded afterwards.
     */
    fun setJavascriptInterface(webViewInterfaceListener: WebViewInterface.WebViewInterfaceListener) {
        binding.lineMangaWebviewWebview.addJavascriptInterface(
            WebViewInterface(
                context,
                webViewInterfaceListener,
                ::openScheme,
            ),
            "android",
        )
    }

    val url: String?
        get() = binding.lineMangaWebviewWebview.url

    /**
     * The listener sees the WebView before it resumes; any exception is logged and not thrown out
     * of the view callback.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            val binding = binding
            webViewStateListener?.onAttached(binding.lineMangaWebviewWebview)
            binding.lineMangaWebviewWebview.onResume()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * The pending result is cancelled first so that a script blocked on alert or confirm gets an
     * answer before the WebView pauses. The listener is told after the pause.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            pendingJsResult?.cancel()
            pendingJsResult = null

            val binding = binding
            binding.lineMangaWebviewWebview.onPause()

            webViewStateListener?.onDetached(binding.lineMangaWebviewWebview)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private inner class OnWebViewKeyListener : View.OnKeyListener {
        override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only key-up events are considered, so Back's key-down always passes on. On key-up,
            // Back is consumed only when the WebView has history; otherwise false lets the host
            // handle it.
            if (event.action == KeyEvent.ACTION_UP && !ignoreBackKey) {
                val webView: WebView? = v as? WebView
                if (webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack()
                    return true
                }
            }
            return false
        }
    }

    private inner class DefaultWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            webViewLoadingStatusListener?.onLoadingProgress(view, newProgress)
        }

        /**
         * Returning true tells the WebView the app owns the dialog, so the result must later be
         * confirmed or cancelled.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            showJsDialog(this@LineMangaWebView, message, false, result)
            return true
        }

        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
            showJsDialog(this@LineMangaWebView, message, true, result)
            return true
        }

        /**
         * Returns false, leaving the WebView's own handling, when the callback or params are
         * missing or no chooser was given. A detached fragment or any mode other than MODE_OPEN
         * answers null at once and returns true.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>?>?,
            fileChooserParams: FileChooserParams?,
        ): Boolean {
            if (filePathCallback == null || fileChooserParams == null) {
                return false
            }

            val fileChooser = webViewFileChooser ?: return false

            val fragment = fileChooser.fragment

            if (fragment.context == null) {
                filePathCallback.onReceiveValue(null)
            } else if (fileChooserParams.mode != FileChooserParams.MODE_OPEN) {
                filePathCallback.onReceiveValue(null)
            } else {
                // The callback is stored on the chooser so the later selection can be delivered to
                // the page.
                fileChooser.filePathCallback = filePathCallback
                val acceptTypes = fileChooserParams.acceptTypes
                fileChooser.showContentsSelect(acceptTypes)
            }

            return true
        }

        /**
         * Forwards a script's window.close() request; the view itself is not removed here.
         */
        override fun onCloseWindow(window: WebView) {
            jsCloseWindowListener?.onCloseWindow2()
        }
    }

    private inner class DefaultWebViewClient : WebViewClient() {
        /**
         * Sampled at page start and checked at page finish. onReceivedError resets it so the error
         * view is not shown twice for one load.
         */
        private var isNetworkAvailable = true
        /**
         * While isWithinInterval reports true, app-scheme links are consumed and do nothing, which
         * drops repeated taps.
         */
        private var clickThrottle = CheckIntervalBoolean()

        /**
         * Hides the page and the bar and shows the error view, then reports progress 0 so outside
         * progress displays reset as well.
         */
        private fun showErrorState(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
            val binding = binding

            binding.lineMangaWebviewWebview.visibility = View.GONE
            binding.lineMangaWebviewError.visibility = View.VISIBLE
            binding.lineMangaWebviewProgress.visibility = View.GONE

            if (showErrorToast) {
                Utils.showDefaultError()
            }

            defaultWebViewClientListener?.onReceivedError2(view, errorCode, description, failingUrl)

            webViewLoadingStatusListener?.onLoadingProgress(view, 0)
        }

        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            doUpdateVisitedHistoryListener?.onUpdateVisitedHistory(view, url, isReload)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Dots in the host are escaped so they match only literal dots. With host "x.y" the
            // patterns are "x\.y/lp" and "x\.y/event", matched anywhere in the URL. Once turned
            // off, darkening is not turned back on for later pages in this WebView.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING) && context != null) {
                // Host escaped for use in a regular expression
                val host = context.getString(AppR.string.web_url_host).replace(".", "\\.")
                val patterns = arrayOf<String>(host + "/lp", host + "/event")
                for (pattern in patterns) {
                    if (pattern.toRegex().containsMatchIn(url)) {
                        WebSettingsCompat.setAlgorithmicDarkeningAllowed(view.settings, false)
                        break
                    }
                }
            }

            val binding = binding
            // Each new load clears an earlier error view and shows the page again.
            binding.lineMangaWebviewWebview.visibility = View.VISIBLE
            binding.lineMangaWebviewError.visibility = View.GONE
            if (!isProgressBarForbidden) {
                binding.lineMangaWebviewProgress.visibility = View.VISIBLE
            }

            defaultWebViewClientListener?.onPageStarted2(view, url)
            webViewLoadingStatusListener?.onLoadingStarted(view)
            // If the device is offline now, onPageFinished will show the error view even when the
            // WebView reports no error.
            isNetworkAvailable = networkStater.isNetworkConnected
        }

        override fun onPageFinished(view: WebView, url: String) {
            // The bar is hidden on every finish, error or not.
            binding.lineMangaWebviewProgress.visibility = View.GONE

            if (!isNetworkAvailable) {
                showErrorState(view, 0, null, url)
            } else {
                // Matches pages under contact.line.me, or under /cs on line.quatenex.jp or
                // line-web.quatenex.jp. The profile is fetched asynchronously and then applied to the
                // page.
                if (Regex("^https://(?:contact\\.line\\.me|(?:line\\.naver\\.jp|line\\-web\\.naver\\.jp)/cs)/.*").matches(url)) {
                    val context = context
                    LineSDKApi.instance.getProfile { profile -> LanUtils.setProfileToContactPage(context, view, profile) }
                }
            }

            // Listeners are told after any error handling, so on an offline load onReceivedError2
            // comes before onPageFinished2.
            defaultWebViewClientListener?.onPageFinished2(view, url)
            webViewLoadingStatusListener?.onLoadingFinished(view)
        }

        @Suppress("OVERRIDE_DEPRECATION")
        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
            // Marks the network as available so the onPageFinished that follows does not call
            // showErrorState a second time.
            isNetworkAvailable = true
            NeloUtil.logThrowable(
                NeloUtil.NeloDebugLevel.WARN,
                Exception("LineMangaWebView onReceivedError:$description"),
                "errorCode=$errorCode,description=$description,failingUrl=$failingUrl",
            )
            showErrorState(view, errorCode, description, failingUrl)
        }

        /**
         * Every path returns true, so the WebView never navigates by itself; in-place loads happen
         * only through the explicit view.loadUrl calls below.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // A listener answer of true ends handling; false or no listener continues with the
            // built-in routing.
            shouldOverrideUrlLoadingListener?.shouldOverrideUrlLoading2(view, url)?.let { if (it) return true }

            if (!TextUtils.isEmpty(url)) {
                val uri = Uri.parse(url)
                if (url.startsWith((appProviderToUiCore as DefaultAppProviderToUiCore).context.getString(AppR.string.scheme))) {
                    if (clickThrottle.isWithinInterval()) {
                        return true
                    }

                    if (uri.host == "mission_event2") {
                        val activity = context as? Activity
                        if (activity != null) {
                            // Splitting "/callback/7" gives ["", "callback", "7"], so paths[1] is
                            // the first path segment.
                            val paths = (uri.path ?: "").split("/".toRegex()).toTypedArray()
                            if (paths.size > 1 && ("callback" == paths[1] || "card" == paths[1])) {
                                Utils.openUrlDefault(activity, url)
                                // After handing the link to the app opener, the host is asked to
                                // close this page.
                                webViewFinishListener?.onFinish(view)
                                return true
                            }
                        }
                    }

                    // Viewer links open in the app only when the context is a FragmentActivity;
                    // otherwise they fall through to the routing below.
                    if (uri.host == "viewer") {
                        val activity = context as? FragmentActivity
                        if (activity != null) {
                            Utils.openUrlDefault(activity, url)
                            return true
                        }
                    }

                    // Leaving the reward domain through the exact mymenu URL closes the page; a
                    // missing trailing slash would not match.
                    if ((view.url ?: "").isUrlInDomain(RewardState.iabBaseUrl, true) && url == (context.getString(AppR.string.scheme) + "://mymenu/")) {
                        webViewFinishListener?.onFinish(view)
                        return true
                    }
                }

                // Intent URLs are always consumed, even when no Activity is available to start
                // them.
                if (url.startsWith("intent")) {
                    val activity = context as? Activity
                    if (activity != null) {
                        if (!TextUtils.isEmpty(url) && url.startsWith("intent")) {
                            var intent: Intent? = null
                            try {
                                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                                // With BROWSABLE added and the component and selector cleared, the
                                // page cannot name an exact component; resolution goes through
                                // browsable intent filters only.
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.component = null
                                intent.selector = null
                                activity.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                // If the named package has no handler, the store listing for that
                                // package opens; any other failure shows the generic error.
                                if (intent != null && intent.`package` == "jp.quatenex.line.android") {
                                    LineUtils.openLineInPlayStore(activity)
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

            // Not opened by the offer wall: in-app URLs load in place. Opened by the offer wall:
            // only reward URLs load in place. Every other case falls through to the outside
            // openers below.
            if (openedByOfferWall || Utils.isIabUrl(this@LineMangaWebView.context, url)) {
                if (!openedByOfferWall || Utils.isRewardUrl(this@LineMangaWebView.context, url)) {
                    view.loadUrl(url)
                    return true
                }
            }
            // Offer-wall pages send app-scheme links to the app opener and ask for confirmation
            // before opening any other URL.
            if (openedByOfferWall) {
                if (url.startsWith((appProviderToUiCore as DefaultAppProviderToUiCore).context.getString(AppR.string.scheme))) {
                    val activity = context as? Activity
                    if (activity != null) {
                        Utils.openUrlDefault(activity, url)
                    }
                } else {
                    UrlOpener.openUrlInConfirmDialog(context, url, true)
                }
            } else {
                // Outside the offer wall, every URL not loaded in place goes to the default
                // opener; with no Activity context it is dropped.
                val activity = context as? Activity
                if (activity != null) {
                    Utils.openUrlDefault(activity, url)
                }
            }
            return true
        }
    }

    fun interface ShouldOverrideUrlLoadingListener {
        fun shouldOverrideUrlLoading2(view: WebView, url: String): Boolean
    }

    fun interface DoUpdateVisitedHistoryListener {
        fun onUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean)
    }

    /**
     * Each callback runs after the built-in visibility handling for the same event.
     */
    interface DefaultWebViewClientListener {
        fun onPageFinished2(view: WebView, url: String)

        fun onReceivedError2(view: WebView, errorCode: Int, description: String?, failingUrl: String?)

        fun onPageStarted2(view: WebView, url: String)
    }

    interface JsCloseWindowListener {
        fun onCloseWindow2()
    }

    /**
     * Setting a listener of this type turns the built-in progress bar off.
     */
    interface WebViewLoadingStatusListener {
        fun onLoadingStarted(view: WebView)

        fun onLoadingProgress(view: WebView, progress: Int)

        fun onLoadingFinished(view: WebView)
    }

    interface WebViewFinishListener {
        fun onFinish(view: WebView)
    }

    /**
     * onAttached runs before the WebView resumes, and onDetached after it pauses.
     */
    interface WebViewStateListener {
        fun onAttached(view: WebView)
        fun onDetached(view: WebView)
    }

    interface DailyBonusPopUpListener {
        fun onDailyBonusPopUp()
    }

    companion object {
        @JvmStatic
        fun showJsDialog(view: LineMangaWebView, message: String, isShowAsConfirm: Boolean, result: JsResult) {
            if (!view.isAttachedToWindow) {
                result.cancel()
            } else {
                // Stored on the view so detach or the dialog buttons can answer it.
                view.pendingJsResult = result

                // Long messages are cut to 1000 characters
                var description = message
                if (description.length > 1000) {
                    // A 1500-character message becomes its first 1000 characters followed by the
                    // ellipsis string.
                    description = description.substring(0, 1000) + view.context.getString(R.string.ellipsis)
                }

                val dialog = CommonDialog.DialogBuilder().dialog
                dialog.message = description
                dialog.positiveText = view.context.getString(R.string.lm_ok)
                // An alert shows no negative button.
                dialog.negativeText = if (isShowAsConfirm) view.context.getString(R.string.cancel) else null
                dialog.positiveClickListener = View.OnClickListener { view.pendingJsResult?.confirm() }
                dialog.negativeClickListener = View.OnClickListener {
                    view.pendingJsResult?.cancel()
                    dialog.dismiss()
                }
                // Clearing on dismiss means a later detach does not cancel a result that has
                // already been answered.
                dialog.dismissListener = DialogInterface.OnDismissListener { view.pendingJsResult = null }
                view.dialog = dialog

                (view.context as? FragmentActivity)?.let {
                    view.dialog?.showDialog(it.supportFragmentManager)
                }
            }
        }

        /**
         * A JvmStatic alias so Java callers can reach the logger as a static method.
         */
        @JvmStatic
        fun logLockFileInfo(context: Context?) = loggingLockFile(context)

        /**
         * Logs details of app_webview/webview_data.lock under the app data directory. A null
         * context logs nothing, and any failure is logged instead of thrown.
         */
        fun loggingLockFile(context: Context?) {
            if (context == null) return
            try {
                val lockFile = File(
                    File(context.dataDir.absolutePath, "app_webview"),
                    "webview_data.lock",
                )
                val info = describeLockFile(lockFile)
                NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.DEBUG, "WebView lock file", info)
            } catch (t: Throwable) {
                Timber.e(t)
                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.DEBUG, t, "Failed to log lock file")
            }
        }

        /**
         * Builds the text step by step, so a failure returns what was gathered so far. For a
         * missing file the result ends at "canWrite: false", because opening it for reading
         * throws.
         */
        fun describeLockFile(lockFile: File): String {
            var info = ""
            try {
                info = "exists: ${lockFile.exists()}"
                info += ", length: ${lockFile.length()}"
                info += ", canRead: ${lockFile.canRead()}"
                info += ", canWrite: ${lockFile.canWrite()}"

                RandomAccessFile(lockFile, "r").use { randomAccessFile ->
                    info += ", content:"
                    // Hex dump of at most the first 64 bytes
                    for (i in 0 until minOf(randomAccessFile.length(), 64L)) {
                        // Each byte is formatted as two hex digits, so a byte of -1 appears as "
                        // 0xff" and a 3-byte file gives three entries.
                        info += String.format(" 0x%02x", randomAccessFile.readByte())
                    }
                }
            } catch (t: Throwable) {
                Timber.e(t)
                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.DEBUG, t, "Failed to get lock file info")
            }
            return info
        }
    }
}
