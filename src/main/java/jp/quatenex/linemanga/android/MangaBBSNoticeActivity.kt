/*
 * Shows a notice-board web page inside the shared board activity, with its own header, and lets
 * the page's contact form attach a photo from the device. When a contact or support page finishes
 * loading, the web client stores the WebView, passes profile data to the page and installs script
 * that sends the file input to a special image-input URL. shouldOverrideUrlLoading catches that
 * URL and opens a content picker with request code 101. onActivityResult then starts
 * ImageDataInjectionAsyncTask, which re-encodes the picked image off the main thread and hands it
 * to the page as a PNG data URI. findViewById and setContentView go through the AppCompat
 * delegate, which is null until onCreate creates it, so calls made before that do nothing.
 */
package jp.quatenex.linemanga.android

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.safedk.android.utils.Logger
import jp.quatenex.common.android.notice.board.NoticeBoardActivity
import jp.quatenex.common.android.notice.util.LanLinkUtil
import jp.quatenex.linemanga.android.api.LineSDKApi
import jp.quatenex.linemanga.android.api.LineSdkWebInjectConsumer
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutLineNoticeBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.ui.webview.setAlgorithmicDarkening
import jp.quatenex.linemanga.android.utils.ImageProcessingUtils
import jp.quatenex.linemanga.android.utils.LanUtils
import jp.quatenex.linemanga.android.utils.Utils
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference

@Deprecated("Deprecated")
class MangaBBSNoticeActivity : NoticeBoardActivity() {
    /**
     * Created in onCreate; while it is null, the findViewById and setContentView overrides do
     * nothing and return null.
     */
    private var appCompatDelegate: AppCompatDelegate? = null
    /**
     * Set only by onPageFinished in the web client. It is the WebView that picked images are
     * injected into, and onDestroy destroys it.
     */
    private var webView: WebView? = null

    /**
     * Inflates the header into parentLayout. Both the title text and the left image close the
     * activity instead of going back within the page.
     */
    public override fun addHeader(parentLayout: LinearLayout) {
        val headerLayout = HeaderLayoutLineNoticeBinding.inflate(getLayoutInflater(), parentLayout)
        headerLayout.headerCenterTextTitle.text = boardInfo.headerTitle
        headerLayout.headerCenterTextTitle.setOnClickAction {
            finish()
        }
        headerLayout.headerLeftImage.setOnClickAction {
            finish()
        }
        parentLayout.setBackgroundColor(Color.WHITE)
    }

    /**
     * Returns the inner client, so the contact-page hooks, error dialog and link routing below
     * apply to the WebView that uses it.
     */
    public override fun createWebViewClient(): NoticeBoardWebViewClient {
        return CustomBoardWebViewClient()
    }

    inner class CustomBoardWebViewClient : NoticeBoardWebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            this@MangaBBSNoticeActivity.webView = view
            // Passes if either the pattern held by LanUtils or the hard-coded https regex matches.
            // The regex accepts any path on the contact host, or a /cs/ path on either of the
            // other two hosts. Any other page skips the injection. The emptiness check guards only
            // the regex branch.
            if (LanUtils.contactUrlPattern.matcher(url).find() || (!TextUtils.isEmpty(url) && url.matches("^https://(?:contact\\.line\\.me|(?:line\\.naver\\.jp|line\\-web\\.naver\\.jp)/cs)/.*".toRegex()))) {
                val nativeContext: Activity = this@MangaBBSNoticeActivity
                // The injector is built inside the profile callback, so it is bound to this
                // activity and to the WebView whose load triggered the request.
                LineSDKApi.instance.getProfile { LineSdkWebInjectConsumer(1, nativeContext, view).accept(it) }
                // Defines window.showPhotoPicker so that page script calling it navigates to the
                // image-input URL, which shouldOverrideUrlLoading catches instead of loading.
                view.evaluateJavascript(
                    "javascript:window.showPhotoPicker = function() {" +
                        "    location.href = 'line://control/image_input/'" +
                        "}",
                    null
                )
                // Applies the same redirect to clicks on the element with id form_file. The
                // showPhotoPicker definition above is installed separately, so it stays in place
                // whatever this script finds.
                view.evaluateJavascript(
                    "javascript:document.getElementById(\"form_file\").addEventListener(\"click\", function(){" +
                        "location.href = 'line://control/image_input/'" +
                        "});",
                    null
                )
            }
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Errors for subresources such as images or scripts are ignored. Only a failed
            // main-frame load clears the page and shows the dialog.
            if (!request.isForMainFrame) {
                return
            }
            // The page is blanked even when the activity is already finishing, so no error body
            // stays visible.
            view.loadUrl("about:blank")
            if (this@MangaBBSNoticeActivity.isFinishing) {
                return
            }
            val dialog = LayoutInflater.from(this@MangaBBSNoticeActivity).inflate(R.layout.common_dialog, null)
            val title = dialog.findViewById<TextView>(R.id.title)
            title.setText(R.string.lan_popup_error_title)
            title.setVisibility(View.VISIBLE)
            title.setGravity(Gravity.CENTER)
            (dialog.findViewById<View>(R.id.message) as TextView).setText(R.string.lan_popup_error_msg)
            // Only the OK button is shown, and it finishes the activity. A dismissal from any
            // other cause goes to NoticeDismissListener.
            dialog.findViewById<View>(R.id.cancel_btn).setVisibility(View.GONE)
            dialog.findViewById<View>(R.id.ok_btn).setOnClickAction { this@MangaBBSNoticeActivity.finish() }
            val builder = AlertDialog.Builder(this@MangaBBSNoticeActivity)
            builder.setOnDismissListener(NoticeDismissListener(this@MangaBBSNoticeActivity))
            val alertDialog = builder.setCustomTitle(dialog).create()
            alertDialog.show()
            val window = alertDialog.getWindow()
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.real_white)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Exact string match: the picker opens only for the URL that the injected scripts
            // navigate to, with no added query or path.
            if ("line://control/image_input/" == url) {
                val pickImgIntent = Intent(Intent.ACTION_GET_CONTENT)
                pickImgIntent.addCategory(Intent.CATEGORY_OPENABLE)
                pickImgIntent.setType("image/*")
                // Request code 101 is the value onActivityResult checks before it starts the image
                // task.
                startActivityForResultLogged(this@MangaBBSNoticeActivity, Intent.createChooser(pickImgIntent, null), 101)
                return true
            }
            val uri = Uri.parse(url)
            // http and https links, and links using the app's own scheme resource, open through
            // Utils.openUrl instead of inside this WebView.
            if (LanLinkUtil.isHttpWebLink(uri) || LanLinkUtil.isHttpsWebLink(uri) || getString(R.string.scheme) == uri.getScheme()) {
                Utils.openUrl(this@MangaBBSNoticeActivity, url, null, true)
                return true
            }
            // Links that LanLinkUtil recognises are split into a host and a query. When the host
            // is its browser host, the query is opened as the URL. Everything else falls through
            // to the superclass.
            if (LanLinkUtil.isLanLink(Uri.parse(url))) {
                val pair = LanLinkUtil.getLanSchemePair(url)
                if (pair != null && LanLinkUtil.isLanHostBrowser(pair.host)) {
                    Utils.openUrl(this@MangaBBSNoticeActivity, pair.query, null, true)
                    return true
                }
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        /**
         * Logs the call, then starts the activity for a result, silently skipping a null intent.
         * Intent.createChooser never returns null, so the picker path always reaches
         * startActivityForResult.
         */
        fun startActivityForResultLogged(activity: Activity, intent: Intent?, requestCode: Int) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Decodes the picked image on a worker thread and injects it into the page on the main thread.
     * It holds the activity and the WebView only weakly, so a slow decode does not keep a closed
     * screen alive. If either one is gone, the task does nothing.
     */
    class ImageDataInjectionAsyncTask(activity: MangaBBSNoticeActivity, webView: WebView?, uri: Uri?) : AsyncTask<Any?, Any?, Any?>() {
        private val webViewRef: WeakReference<WebView>
        private val uri: Uri
        private val activityRef: WeakReference<MangaBBSNoticeActivity>

        /**
         * A null WebView or URI fails at construction with NullPointerException, so doInBackground
         * can use uri without checks.
         */
        init {
            if (webView == null) {
                throw NullPointerException("view is marked @NonNull but is null")
            }
            if (uri == null) {
                throw NullPointerException("uri is marked @NonNull but is null")
            }
            this.webViewRef = WeakReference<WebView>(webView)
            this.uri = uri
            this.activityRef = WeakReference<MangaBBSNoticeActivity>(activity)
        }

        @Deprecated("Deprecated in Java")
        @SuppressWarnings("deprecation")
        override fun doInBackground(vararg params: Any?): Any? {
            // Returns ImageData on success, or null when the activity has gone or an IOException
            // occurs. onPostExecute treats null as nothing to inject.
            val activity = activityRef.get()
            if (activity != null) {
                val stream = ByteArrayOutputStream()
                try {
                    val bitmap = ImageProcessingUtils.loadRotatedScaledBitmap(activity, uri)
                    // PNG is lossless, so the quality value of 100 does not change the output.
                    // Base64 then adds about a third: 300 KB of PNG becomes roughly 400 KB of text
                    // in the script.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    val width = bitmap.getWidth()
                    val height = bitmap.getHeight()
                    // The bitmap is always re-encoded as PNG, so the data URI is labelled accordingly.
                    val dataUri = "data:image/png;base64," + Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
                    val result = ImageData()
                    result.width = width
                    result.height = height
                    result.dataUri = dataUri
                    return result
                } catch (e: IOException) {
                    Timber.e(e)
                } finally {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        Timber.e(e)
                    }
                }
            }
            return null
        }

        @SuppressWarnings("deprecation")
        override fun onPostExecute(result: Any?) {
            // Casts back from Any?; a null result from doInBackground gives a null image here.
            val image = result as ImageData?
            val webView = webViewRef.get()
            if (webView != null && image != null) {
                // Calls the page callback only if it is defined, passing the data URI, width and
                // height as single-quoted strings. Base64 output contains no quote characters, so
                // the URI cannot end the string literal early.
                webView.evaluateJavascript(
                    "javascript:" +
                        "if (typeof window.showPhotoPickerCallback === 'function') {" +
                        " window.showPhotoPickerCallback('" + image.dataUri + "', '" + image.width + "', '" + image.height + "');};",
                    null
                )
            }
        }
    }

    /**
     * Carries the result between the two task phases. dataUri is lateinit and is always set before
     * the object is returned.
     */
    class ImageData {
        var width: Int = 0
        var height: Int = 0
        lateinit var dataUri: String
    }

    /**
     * Lookups go through the AppCompat delegate. Before onCreate creates it, this returns null
     * instead of searching the window.
     */
    override fun <T : View?> findViewById(id: Int): T? {
        return appCompatDelegate?.findViewById(id)
    }

    public override fun setContentView(view: View) {
        appCompatDelegate?.setContentView(view)
    }

    /**
     * Order matters. The no-title feature is requested before super.onCreate, because window
     * features must be requested before content is added. The delegate is created and started
     * first, so content set during super.onCreate reaches it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        LineAnalyticsUtil.logDevLog(LineAnalyticsUtil.ParamBuilder().setScreenClass(MangaBBSNoticeActivity::class.simpleName).params)
        WebtoonAnalytics.logDevLog {
            screenClass(MangaBBSNoticeActivity::class.simpleName)
        }
        super.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setOrientationForScreenSize()
        appCompatDelegate = AppCompatDelegate.create(this, null)
        appCompatDelegate?.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        // Searches the whole decor tree for the first WebView to configure dark rendering. This
        // does not set the webView field, which waits for onPageFinished.
        val rootView = getWindow().getDecorView().getRootView() as ViewGroup
        val webView = findWebView(rootView)
        if (webView != null) {
            webView.setAlgorithmicDarkening {
                Timber.d("Algorithmic darkening = %b", it)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Request code 1 is passed over explicitly. Only 101 with RESULT_OK is handled; other
        // codes and cancelled picks return without action.
        if (requestCode != 1) {
            when (requestCode) {
                101 -> if (resultCode == RESULT_OK) {
                    val scheme = intent?.data?.getScheme()
                    // For content URIs, the returned intent must carry
                    // FLAG_GRANT_READ_URI_PERMISSION. Without it the user sees an error and
                    // nothing is loaded. Other schemes skip this check.
                    if ("content" == scheme) {
                        if (intent == null) {
                            throw NullPointerException("intent is marked @NonNull but is null")
                        }
                        val flags = intent.flags
                        val hasFlag = (flags and Intent.FLAG_GRANT_READ_URI_PERMISSION) == Intent.FLAG_GRANT_READ_URI_PERMISSION
                        if (!hasFlag) {
                            showSnackBar(getString(R.string.error_default_message))
                            return
                        }
                    }
                    if (intent == null) {
                        throw NullPointerException("data is marked @NonNull but is null")
                    }
                    // Uses the WebView recorded in onPageFinished; without one, or without a
                    // picked URI, an error snackbar is shown.
                    if (this.webView == null || intent.data == null) {
                        showSnackBar(getString(R.string.error_default_message))
                        return
                    }
                    // THREAD_POOL_EXECUTOR lets decoding run alongside other AsyncTasks instead of
                    // on the serial default executor. The empty array fills the vararg.
                    val asyncTask: AsyncTask<Any?, Any?, Any?> = ImageDataInjectionAsyncTask(this, this.webView, intent.data)
                    @Suppress("DEPRECATION")
                    asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls(0))
                    return
                }
            }
        }
    }

    override fun onDestroy() {
        // Destroys only the WebView stored by onPageFinished. If no page has finished loading, the
        // field is null and no WebView is destroyed here.
        if (webView != null) {
            webView!!.destroy()
        }
        if (appCompatDelegate != null) {
            appCompatDelegate!!.onDestroy()
        }
        super.onDestroy()
    }

    companion object {
        var debugEnabled: Boolean = true

        /**
         * Depth-first in child order: returns the first WebView found, descending into each
         * ViewGroup before checking later siblings, and returns null when there is none. For
         * example, with children [LinearLayout holding a WebView, WebView], the nested one is
         * returned.
         */
        fun findWebView(parent: ViewGroup): WebView? {
            val childCount = parent.childCount

            for (i in 0..<childCount) {
                when (val child = parent.getChildAt(i)) {
                    is WebView -> {
                        return child
                    }

                    is ViewGroup -> {
                        val wv = findWebView(child)
                        if (wv != null) {
                            return wv
                        }
                    }
                }
            }

            return null
        }
    }
}
