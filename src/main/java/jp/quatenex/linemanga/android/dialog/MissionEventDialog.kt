/*
 * Shows a full-screen web page for a mission start or a mission completion inside a dialog
 * fragment. newInstance creates it with a URL and a start flag, both kept in its arguments.
 * onCreateDialog builds the window, and onCreateView inflates the layout, locks the orientation,
 * wires the web view's close, link and error listeners, and waits for the first layout to choose a
 * scale and load the page. Links tapped in the page go to one of four handlers: in-app analytics,
 * the JSON analytics parser, a gift-list route, or a debounced general action. The close paths
 * share the dismissNotified flag, so the dismiss listener hears of a close once, and cancelling a
 * completion dialog (never a start one) hands control back to the main activity's mission-event
 * handling.
 */
package jp.quatenex.linemanga.android.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.feature_mymenu.PresentFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.DebounceClick
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.extensions.isFragmentReady
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.ui.dialog.ActivityOrientationSetter
import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView
import jp.quatenex.linemanga.android.ui_core.ui.webview.jsinterface.JsonAnalyticsSchemeParser
import jp.quatenex.linemanga.android.utils.MissionEventUtils
import timber.log.Timber

class MissionEventDialog : BaseDialogFragment(), View.OnClickListener,
    DialogInterface.OnKeyListener {

    /**
     * Passed to the dismiss listener as the requested URL. onCreateView reads the page address
     * into a local of the same name, so this field keeps its empty default unless something
     * outside sets it.
     */
    var url = ""
    /** The last link the user followed from the page. */
    var clickedUrl: String? = null
    /**
     * Set once the layout inflates. It stays null before onCreateView and after a failed
     * inflation, and onKey ignores all keys while it is null.
     */
    var webView: LineMangaWebView? = null
        private set
    /**
     * Read from KEY_IS_START in onCreateView, and only when the URL key is present; otherwise it
     * stays false. When true, it suppresses both the error snackbar and the mission-event hand-off
     * on cancel.
     */
    private var isStartMission = false
    /**
     * The Dialog built in onCreateDialog, kept so the error, close and inflation-failure paths can
     * dismiss or cancel it later.
     */
    private var dialog: Dialog? = null
    var dismissListener: DialogDismissListener? = null
    /**
     * Created and locked in onCreateView. onDismiss restores it and sets it back to null, so the
     * restore runs at most once.
     */
    private var orientationSetter: ActivityOrientationSetter? = null
    /**
     * Shared by onDismiss and dismissAllowingStateLoss, because a single close can pass through
     * both; it makes sure the listener is told only once.
     */
    private var dismissNotified = false

    /**
     * Logs a dev screen event to both analytics back ends, using the class name and the URL
     * argument. The uri value stays an empty string when the arguments lack KEY_URL.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Log screen
        var uri: String? = ""
        val arguments = arguments
        if (arguments != null && arguments.containsKey(KEY_URL)) {
            uri = arguments.getString(KEY_URL)
        }
        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
        paramBuilder.putValue("screen_class", javaClass.simpleName)
        paramBuilder.putValue("uri", uri)
        LineAnalyticsUtil.logDevLog(paramBuilder.params)
        val uriFinal = uri
        val screenClass = javaClass.simpleName
        WebtoonAnalytics.logDevLog {
            screenClass(screenClass)
            uri(uriFinal)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Called from the web view's error callback. The failure is always logged, but the remaining
     * steps run only while the fragment is ready.
     */
    fun onLoadError(failedUrl: String?, message: String) {
        NeloUtil.logWithLevel(
            NeloUtil.NeloDebugLevel.ERROR,
            "2901_0003",
            "Failed to open url : $failedUrl message : $message"
        )

        // If fragment is not ready, not continue processing.
        if (!isFragmentReady(this)) {
            return
        }

        // Show error message
        if (!isStartMission) {
            // A start dialog closes silently; a completion dialog shows the generic error first.
            showSnackBarForFragment(getString(R.string.error_default_message), null, null, null)
        }
        dismissAllowingStateLoss()
        // onCancel is called by hand because dismissing alone does not run the cancel callback.
        // For a completion dialog, this is what triggers handleMissionEvent.
        dialog?.let { onCancel(it) }
    }

    /**
     * Runs for a back press and also when called directly from the close, error and key paths.
     * Only a completion dialog shown in LineMangaMainActivity passes on to handleMissionEvent,
     * with an empty callback and false.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        val activity = activity
        // Handle mission event if mission complete dialog
        if (!isStartMission && activity is LineMangaMainActivity) {
            activity.handleMissionEvent({}, false)
        }
    }

    /**
     * Hides the soft keyboard from the activity window before building an untitled dialog. The
     * dialog can be cancelled by the back key but not by touching outside it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Hide the keyboard
        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            requireActivity().window.decorView.rootView.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )

        val activity = requireActivity()
        val inflater = activity.layoutInflater
        dialog = Dialog(activity, R.style.share_dialog_theme)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(true)
        // A failed inflation is logged and shown as a snackbar. The dismiss is posted to the main
        // looper so it runs after this method has returned the dialog.
        try {
            val v = inflater.inflate(R.layout.mission_event_dialog, null, false)
            dialog?.setContentView(v)
        } catch (ex: Throwable) {
            Timber.e(ex)
            NeloUtil.logWithErrorCode(
                NeloUtil.NeloDebugLevel.ERROR,
                ex,
                "2901_0001",
                "Failed to inflate MissionEventDialog in onCreateDialog"
            )

            // Show error message
            showSnackBarForFragment(getString(R.string.error_default_message), null, null, null)

            // Dismiss dialog
            Handler(Looper.getMainLooper()).post {
                dialog?.dismiss()
            }

            // Log lock file information for WebView
            LineMangaWebView.logLockFileInfo(context)
        }

        // Routes key events to onKey, so the back key acts through the page's own close button.
        dialog?.setOnKeyListener(this)

        if (activity is LineMangaMainActivity) {
            activity.onTabTransitionStart()
        }

        val window = dialog?.window
        if (window != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // Full width and full height with a 0.8 dim behind the page.
            window.setLayout(width, height)
            window.setDimAmount(0.8f)
        }
        // dialog was assigned a few lines above, so the assertion holds.
        return dialog!!
    }

    /**
     * When inflation fails, this returns null after posting a dismiss. In that case no listeners
     * are wired and webView stays null.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View
        try {
            view = inflater.inflate(R.layout.mission_event_dialog, container, false)
        } catch (ex: Throwable) {
            Timber.e(ex)
            NeloUtil.logWithErrorCode(
                NeloUtil.NeloDebugLevel.ERROR,
                ex,
                "2901_0002",
                "Failed to inflate MissionEventDialog in onCreateView"
            )

            // Dismiss dialog to prevent error more
            Handler(Looper.getMainLooper()).post {
                dialog?.dismiss()
            }
            return null
        }
        val activity = requireActivity()
        // Orientation is locked here and restored in onDismiss.
        orientationSetter = ActivityOrientationSetter(activity)
        orientationSetter?.lock()
        webView = view.findViewById(R.id.webview)
        // The dialog reports load errors itself through onReceivedError2.
        webView?.showErrorToast = false

        // This local shadows the url field and holds the page to load.
        var url: String? = null

        val arguments = arguments
        if (arguments != null && arguments.containsKey(KEY_URL)) {
            url = arguments.getString(KEY_URL)
            // Mission Start or Complete
            isStartMission = arguments.getBoolean(KEY_IS_START, false)
        }
        webView?.makeTransparent()
        // A close requested by the page's script takes the same dismiss-then-cancel path as a load
        // error.
        webView?.setJsCloseWindowListener(object : LineMangaWebView.JsCloseWindowListener {
            override fun onCloseWindow2() {
                dismissAllowingStateLoss()
                dialog?.let { onCancel(it) }
            }
        })
        // Every branch of this listener returns true, so the web view never navigates by itself.
        // Each link is tried in order against in-app analytics, the JSON analytics parser, the
        // gift-list route, and finally the debounced action.
        webView?.setShouldOverrideUrlLoadingListener(object : LineMangaWebView.ShouldOverrideUrlLoadingListener {
            override fun shouldOverrideUrlLoading2(view: WebView, urlString: String): Boolean {
                val appContext: Context? = view.context
                if (appContext != null) {
                    val scheme = appContext.getString(R.string.scheme)
                    if (!TextUtils.isEmpty(urlString)) {
                        try {
                            val uri = Uri.parse(urlString)
                            if (uri != null) {
                                // For example, with <scheme> standing for the app's scheme string,
                                // a link to
                                // <scheme>://<event>/analytics?type=click&screen_name=a&menu=b&click_target=c
                                // logs a click and returns, as long as <event> is one of
                                // MissionEventUtils.eventTypes. Such a link needs a query; without
                                // one it falls through to the next handler.
                                if (scheme == uri.scheme) {
                                    // Handle mission event
                                    if (MissionEventUtils.eventTypes.contains(uri.host)) {
                                        // analytics
                                        if (uri.path != null && uri.path!!.startsWith("/analytics") && uri.query != null) {
                                            val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                                            val params = paramBuilder.params
                                            // Every named parameter except type goes into the
                                            // params, so type only selects which logger runs
                                            // below.
                                            for (paramName in uri.queryParameterNames) {
                                                // type以外は無条件に登録で良さそう
                                                if (!TextUtils.isEmpty(paramName)
                                                    && "type" != paramName
                                                ) {
                                                    paramBuilder.putParam(
                                                        paramName,
                                                        uri.getQueryParameter(paramName)
                                                    )
                                                }
                                            }
                                            val analyticsType = uri.getQueryParameter("type")
                                            if (analyticsType != null) {
                                                // A missing or unknown type logs nothing, but the
                                                // link is still consumed by the return true below.
                                                when (analyticsType) {
                                                    "click" -> {
                                                        paramBuilder.setNoReferrer()
                                                        LineAnalyticsUtil.logClick(params)
                                                        val paramNames = uri.queryParameterNames
                                                        // The Webtoon click needs all three of screen_name,
                                                        // menu and click_target; if any is missing, the
                                                        // click is logged only to LineAnalyticsUtil.
                                                        if (paramNames.contains("screen_name") && paramNames.contains(
                                                                "menu"
                                                            ) && paramNames.contains("click_target")
                                                        ) {
                                                            val screenName =
                                                                uri.getQueryParameter("screen_name")
                                                            val menu = uri.getQueryParameter("menu")
                                                            val clickTarget =
                                                                uri.getQueryParameter("click_target")
                                                            if (screenName != null && menu != null && clickTarget != null) {
                                                                WebtoonAnalytics.logClick(
                                                                    screenName,
                                                                    menu,
                                                                    clickTarget
                                                                ) { addMapEntries(params) }
                                                            }
                                                        }
                                                    }
                                                    "imp" -> {
                                                        LineAnalyticsUtil.logImpressionMap(params)
                                                        // Unlike the click branch, this branch reads
                                                        // screen_name and menu from params rather than from
                                                        // the URI.
                                                        if (params.containsKey("screen_name") && params.containsKey(
                                                                "menu"
                                                            )
                                                        ) {
                                                            val screenName = params["screen_name"]
                                                            val menu = params["menu"]
                                                            if (screenName != null && menu != null) {
                                                                WebtoonAnalytics.logImpression(
                                                                    screenName,
                                                                    menu,
                                                                ) { addMapEntries(params) }
                                                            }
                                                        }
                                                    }
                                                    "screen" -> {
                                                        LineAnalyticsUtil.logScreenFromMap(
                                                            params,
                                                            null
                                                        )
                                                        // getValue throws for a missing key, so this
                                                        // containsKey check must come first.
                                                        if (params.containsKey("screen_name")) {
                                                            WebtoonAnalytics.logPageView(
                                                                params.getValue("screen_name"),
                                                                null
                                                            ) { addMapEntries(params) }
                                                        }
                                                    }
                                                }
                                            }
                                            return true
                                        }
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                            // A parse or logging exception is logged and does not escape the
                            // callback; handling falls through to the next handlers.
                            Timber.e(ex)
                        }
                    }
                    // Tried for any link the first handler did not consume. A true result ends
                    // handling here.
                    if (JsonAnalyticsSchemeParser.handleAnalyticsScheme(appContext, urlString, null, null)) {
                        return true
                    }
                }

                var consumed = false

                // This is the fragment's context, which is null once the fragment is detached.
                if (context != null && !TextUtils.isEmpty(urlString)) {
                    val uri = Uri.parse(urlString)

                    // Handle mission event dialog
                    if (context!!.getString(R.string.scheme) == uri.scheme
                        && "mission_event2" == uri.host && uri.path != null
                    ) {
                        // For example, the path /gift_list splits into "" and gift_list, so index
                        // 1 is the first segment. For /gift_list/, the trailing empty piece is
                        // removed by dropLastWhile.
                        val pathParts: Array<String?> =
                            uri.path!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        if (pathParts.size > 1 && "gift_list" == pathParts[1]) {
                            val fragmentActivity = activity
                            if (fragmentActivity is LineMangaMainActivity) {
                                fragmentActivity.showFragment(PresentFragment())
                            }
                            // The link counts as consumed even when the activity is not the main
                            // one, in which case nothing opens.
                            consumed = true
                        }
                    }
                }

                // If urlString is consumed, do not try to handle it.
                if (consumed) {
                    return true
                }

                // Every remaining link goes to DebounceClick as a MissionEventUrlAction, built
                // from this dialog, the URL and the view.
                DebounceClick.instance.debounce(MissionEventUrlAction(this@MissionEventDialog, urlString, view))
                return true
            }
        })
        // Page start and finish are ignored; only errors feed back into the dialog.
        webView?.setDefaultWebViewClientListener(object : LineMangaWebView.DefaultWebViewClientListener {
            override fun onPageStarted2(view: WebView, url: String) {
            }

            override fun onPageFinished2(view: WebView, url: String) {
            }

            override fun onReceivedError2(
                view: WebView,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                this@MissionEventDialog.onLoadError(
                    failingUrl,
                    "errorCode : $errorCode description : $description"
                )
            }
        })
        // An empty or missing URL hides the web view and loads nothing.
        if (TextUtils.isEmpty(url)) {
            webView?.visibility = View.GONE
        } else {
            url?.let { loadUrl ->
                webView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        webView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        // Tablets and screens shorter than 1.5:1 scale the page to the dialog height; other phones use the wide viewport
                        val currentDevice = requireActivity()
                        val windowManager =
                            currentDevice.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val screenWidth: Int
                        val screenHeight: Int
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val metrics = windowManager.currentWindowMetrics
                            screenWidth = metrics.bounds.width()
                            screenHeight = metrics.bounds.height()
                        } else {
                            val metrics = DisplayMetrics()
                            windowManager.defaultDisplay.getRealMetrics(metrics)
                            screenWidth = metrics.widthPixels
                            screenHeight = metrics.heightPixels
                        }

                        // For example, a 1080x1920 phone gives a ratio of 1.78, which is not below
                        // 1.5, so it uses the wide viewport. A 1200x1600 screen gives 1.33 and
                        // fits the page to the dialog height, as does any landscape screen.
                        val isTabletFlag =
                            isTablet(requireActivity()) || (1.5f > screenHeight.toFloat() / screenWidth)
                        if (isTabletFlag) {
                            webView?.setInitialScaleToFitHeight(resources.getDimensionPixelSize(R.dimen.mission_event_dialog_height))
                        } else {
                            val binding = webView!!.binding
                            val settings = binding.lineMangaWebviewWebview.settings
                            settings.useWideViewPort = true
                            settings.loadWithOverviewMode = true
                            // A scale of 0 returns the WebView to its default, so the wide
                            // viewport and overview mode decide the zoom.
                            binding.lineMangaWebviewWebview.setInitialScale(0)
                        }
                        webView?.loadUrlIfAllowed(
                            loadUrl,
                            GlobalLayoutAction(this@MissionEventDialog, loadUrl)
                        )
                    }
                })
            }
        }

        return view
    }

    /**
     * Restores the orientation once. It then passes the web view's current URL (empty if there is
     * none) and the url field to the listener, unless dismissAllowingStateLoss has already done
     * so.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        orientationSetter?.let {
            it.restore()
            orientationSetter = null
        }
        val listener = dismissListener
        if (listener != null && !dismissNotified) {
            val currentUrl = webView?.url ?: ""
            listener.onDialogDismissed(currentUrl, url)
            dismissNotified = true
        }
    }

    /**
     * Tells the listener as soon as dismissal is requested; the shared flag stops the later
     * onDismiss from telling it again.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        val listener = dismissListener
        if (listener != null && !dismissNotified) {
            val currentUrl = webView?.url ?: ""
            listener.onDialogDismissed(currentUrl, url)
            dismissNotified = true
        }
    }

    override fun onClick(v: View) {
    }

    /**
     * Keys are ignored until the web view exists. On release of the back key, a script clicks the
     * page's first close-btn element and the dialog is then cancelled. Returning true keeps the
     * dialog's own back handling from also running.
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (webView == null) {
            return false
        }
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            val js = "javascript:(function(){" +
                    "document.getElementsByClassName('close-btn')[0].click();" +
                    "return 200;})()"
            webView!!.evaluateScript(js) { }
            onCancel(dialog)
            return true
        }
        return false
    }

    /**
     * currentUrl is the address the web view last held, or empty if it has none; requestUrl is the
     * url field.
     */
    interface DialogDismissListener {
        fun onDialogDismissed(currentUrl: String, requestUrl: String)
    }

    companion object {
        private const val KEY_URL = "KEY_URL"
        private const val KEY_IS_START = "KEY_IS_START"

        /**
         * Both values go into the arguments, so they survive the fragment being recreated. A null
         * url leaves the web view hidden.
         */
        fun newInstance(
            url: String?,
            isStartMission: Boolean
        ): MissionEventDialog {
            val dialogFragment = MissionEventDialog()
            val args = Bundle()
            args.putString(KEY_URL, url)
            args.putBoolean(KEY_IS_START, isStartMission)
            dialogFragment.arguments = args
            return dialogFragment
        }
    }
}
