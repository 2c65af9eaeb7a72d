/*
 * Shows a notice board web page inside a NoticeBoardActivity subclass and sends content-view calls
 * and view lookups through an AppCompatDelegate. Its web view client stores the WebView when a
 * page starts. It lets board-static URLs load in place and opens an image picker for the
 * image-input URL. It sends other http, https and app-scheme links to Utils.openUrl. On contact or
 * support pages it requests a profile, adds a hidden lineInfo field to the first form, and
 * installs script hooks that route the page's photo picker to the image-input URL. A picked image
 * comes back through onActivityResult, is re-encoded as PNG on a background thread, and is handed
 * to the page's showPhotoPickerCallback.
 */
package jp.quatenex.linemanga.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Base64
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDelegate
import com.telribex.notice.NoticeBoardActivity
import com.telribex.notice.board.NoticeWebViewClient
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.NetworkInterface
import java.util.Collections
import jp.quatenex.linemanga.android.api.LineSDKApi
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutLineNoticeBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.ui.webview.setAlgorithmicDarkening
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.ui_core.util.WnmUtil
import jp.quatenex.linemanga.android.utils.DeviceInfo
import jp.quatenex.linemanga.android.utils.ImageProcessingUtils
import jp.quatenex.linemanga.android.utils.Utils
import timber.log.Timber

class WnmBoardActivity : NoticeBoardActivity() {

    companion object {
        /**
         * This request code links startActivityForResult in shouldOverrideUrlLoading to the check
         * in onActivityResult.
         */
        private const val RESULT_PHOTO = 101
        /**
         * This defines window.showPhotoPicker in the page, so calling it navigates to the
         * image-input URL that shouldOverrideUrlLoading intercepts.
         */
        private const val JAVA_SCRIPT_DEFINE_METHODS_INTERFACE = "javascript:window.showPhotoPicker = function() {" +
                "    location.href = 'line://control/image_input/'" + "}"
        /**
         * A click on the element with id form_file triggers the same navigation to the image-input
         * URL.
         */
        private const val JAVA_SCRIPT_DEFINE_METHODS_ELEMENT = "javascript:document.getElementById(\"form_file\").addEventListener(\"click\", function(){" +
                "location.href = 'line://control/image_input/'});"
    }

    private var delegate: AppCompatDelegate? = null
    /**
     * This stays null until onPageStarted runs, so onDestroy and onActivityResult both handle the
     * case where no page has started.
     */
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        LineAnalyticsUtil.logDevLog(
            LineAnalyticsUtil.ParamBuilder().apply {
                setScreenClass(WnmBoardActivity::class.simpleName)
            }.params
        )

        WebtoonAnalytics.logDevLog { screenClass(WnmBoardActivity::class.simpleName) }

        // A window feature must be requested before any content is set on the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setOrientationForScreenSize()

        // The delegate is created before super.onCreate, so any setContentView or findViewById the
        // superclass makes during its onCreate already goes through it.
        delegate = AppCompatDelegate.create(this, null)
        delegate?.onCreate(savedInstanceState)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The WebView is destroyed before the delegate and the superclass are torn down.
        webView?.destroy()
        delegate?.onDestroy()
        super.onDestroy()
    }

    override fun createWebViewClient(): NoticeWebViewClient {
        return CustomBoardWebViewClient()
    }

    override fun setContentView(view: View?) {
        // While delegate is null this call does nothing, which is why the delegate must exist
        // before super.onCreate.
        delegate?.setContentView(view)
    }

    /**
     * The header is added only when the intent extras carry a "category" string. Otherwise
     * parentLayout is left untouched. Both the title text and the left image close the activity.
     */
    override fun addHeaderLayout(parentLayout: LinearLayout, headerText: String) {
        val bundle = intent.extras
        if (bundle != null) {
            val category = bundle.getString("category")
            if (category != null) {
                val binding = HeaderLayoutLineNoticeBinding.inflate(layoutInflater, parentLayout)
                binding.headerCenterTextTitle.apply { text = headerText }.setOnClickAction {
                    finish()
                }

                binding.headerLeftImage.setOnClickAction { finish() }

                parentLayout.setBackgroundColor(Color.WHITE)
            }
        }
    }

    override fun <T : View?> findViewById(id: Int): T {
        return delegate?.findViewById<T>(id) as T
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RESULT_PHOTO && resultCode == Activity.RESULT_OK) {
            // A content URI returned without the read-grant flag cannot be read, so an error snack
            // bar is shown instead. For example, flags 0 gives 0 !=
            // FLAG_GRANT_READ_URI_PERMISSION, so the result is rejected.
            if ("content" == data?.data?.scheme && data.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != Intent.FLAG_GRANT_READ_URI_PERMISSION) {
                showSnackBar(getString(R.string.error_default_message))
                return
            }

            // webView is only set once a page has started, and data must carry a URI; otherwise
            // nothing is injected.
            val view = webView ?: return
            val uri = data?.data ?: return
            // The bitmap decode and PNG encode run on the thread pool, keeping them off the main
            // thread.
            ImageDataInjectionAsyncTask(this, view, uri).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    inner class CustomBoardWebViewClient : NoticeWebViewClient() {

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Storing the view here is what makes it reachable from onActivityResult and
            // onDestroy.
            webView = view
            view.setAlgorithmicDarkening {}
        }

        @Suppress("DEPRECATION", "OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning false lets the WebView itself load URLs under this static prefix.
            if (url.startsWith("https://ssl.pstatic.net/static/wnm/")) {
                return false
            }

            // The image-input URL opens a chooser for any openable image. The pick arrives in
            // onActivityResult under RESULT_PHOTO, and returning true stops the WebView from
            // navigating.
            if ("line://control/image_input/" == url) {
                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "image/*"
                }
                startActivityForResult(Intent.createChooser(intent, null), RESULT_PHOTO)
                return true
            }

            val uri = Uri.parse(url)

            // http and https match without regard to case, but the app's own scheme from
            // R.string.scheme must match exactly. URLs with these schemes are opened through
            // Utils.openUrl, and any other scheme falls through to the superclass.
            if ("http".equals(uri.scheme, ignoreCase = true)
                || "https".equals(uri.scheme, ignoreCase = true)
                || getString(R.string.scheme) == uri.scheme
            ) {
                Utils.openUrl(this@WnmBoardActivity, url, null, true)
                return true
            }

            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // The profile is only fetched on contact or support pages; if the fetch fails, the
            // form gets lineInfo with an empty user id.
            if (
                (url.isNotEmpty() && WnmUtil.CONTACT_URL_PATTERN.matcher(url).find()) ||
                (url.isNotEmpty() && url.matches("""^https://(?:contact\.line\.me|(?:line\.naver\.jp|line\-web\.naver\.jp)/cs)/.*""".toRegex()))
            ) {
                // One ProfileResultConsumer is built per outcome, told apart by the last argument
                // (0 or 1). Each is cast to the Consumer type that getProfile expects for that
                // outcome.
                @Suppress("UNCHECKED_CAST")
                LineSDKApi.instance.getProfile(
                    ProfileResultConsumer(this, view, 0) as androidx.core.util.Consumer<com.linecorp.linesdk.LineProfile>,
                    ProfileResultConsumer(this, view, 1) as androidx.core.util.Consumer<com.linecorp.linesdk.LineApiError>
                )
            }
        }

        fun handleUserId(view: WebView, userId: String) {
            val osVersion = DeviceInfo.OS_VERSION
            val device = DeviceInfo.MODEL
            val appVersion = DeviceInfo.APP_VERSION

            val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

            // When no telephony service is available, the carrier field is empty.
            val carrierName = if (telephonyManager == null) "" else telephonyManager.simOperatorName!!

            // No network gives "None", Wi-Fi gives "WIFI", and any other connected state is
            // reported as "LTE/3G".
            val connection = when {
                !NetworkStater.getInstance().isNetworkConnected -> "None"
                NetworkStater.getInstance().isWifiConnected -> "WIFI"
                else -> "LTE/3G"
            }

            // First non-loopback IPv4 address, or empty if none is found
            val ipAddress: String = try {
                // An address that contains a colon is skipped as IPv6. Because the lookup runs
                // inside try, an error while listing interfaces also yields the empty string.
                Collections.list(NetworkInterface.getNetworkInterfaces()).asSequence()
                    .flatMap { Collections.list(it.inetAddresses).asSequence() }
                    .filter { !it.isLoopbackAddress }
                    .map { it.hostAddress!! }
                    .firstOrNull { it.indexOf(':') < 0 } ?: ""
            } catch (e: Exception) {
                ""
            }

            val lineInfo = StringBuilder().apply {
                append(userId)
                // Tabs are removed from the OS version and the model so that they cannot shift the
                // tab-separated fields.
                append("\t").append(Regex("\t").replace(osVersion, ""))
                    .append("\t").append(Regex("\t").replace(device, ""))
                append("\t").append(appVersion)
                    .append("\t\t\t").append(carrierName)
                append("\t").append(connection)
                    .append("\t").append(ipAddress)
                    .append("\t")
            }

            // NO_WRAP Base64 output has no line breaks or quotes, so it fits inside the
            // single-quoted JavaScript string as the hidden field's value.
            val jsUrl = "javascript:var i = document.createElement('input');" +
                "i.type='hidden';i.name='lineInfo';i.value='${Base64.encodeToString(
                    lineInfo.toString().toByteArray(),
                    Base64.NO_WRAP,
                )}';" +
                "var f = document.getElementsByTagName('form')[0];f.appendChild(i);"

            // The view's current URL is checked again because the profile callback runs later. The
            // field is added only if the view is still on a contact or support page.
            val currentUrl = view.url
            if (!currentUrl.isNullOrEmpty() && WnmUtil.CONTACT_URL_PATTERN.matcher(currentUrl).find()) {
                view.loadUrl(jsUrl)
            } else if (!currentUrl.isNullOrEmpty() && currentUrl.matches("""^https://(?:contact\.line\.me|(?:line\.naver\.jp|line\-web\.naver\.jp)/cs)/.*""".toRegex())) {
                view.loadUrl(jsUrl)
            }

            // The picker hooks are installed whether or not the lineInfo field was added.
            view.evaluateJavascript(JAVA_SCRIPT_DEFINE_METHODS_INTERFACE, null)
            view.evaluateJavascript(JAVA_SCRIPT_DEFINE_METHODS_ELEMENT, null)
        }
    }

    /**
     * This carries the re-encoded image from doInBackground to onPostExecute.
     */
    private class ImageData {
        var width = 0
        var height = 0
        var base64DataUri = ""
    }

    private class ImageDataInjectionAsyncTask(
        activity: WnmBoardActivity,
        view: WebView,
        private val uri: Uri
    ) : AsyncTask<Void?, Void?, ImageData?>() {
        /**
         * Weak references keep the task from holding a finished activity or destroyed WebView. If
         * either has been collected, the task does nothing with it.
         */
        private val viewRef: WeakReference<WebView> = WeakReference(view)
        private val activityRef: WeakReference<WnmBoardActivity> = WeakReference(activity)

        override fun doInBackground(vararg params: Void?): ImageData? {
            // If the activity is gone, the task returns null before reading the image, and nothing
            // is injected.
            val activity = activityRef.get() ?: return null

            var output: ByteArrayOutputStream? = null
            try {
                // An IOException from loading the bitmap is logged and leads to the null result at
                // the end.
                val bitmap = ImageProcessingUtils.loadRotatedScaledBitmap(activity, uri)
                val contentType = activity.contentResolver.getType(uri)

                // The image is re-encoded as PNG, so the data URI is labelled as PNG.
                output = ByteArrayOutputStream().apply { bitmap.compress(Bitmap.CompressFormat.PNG, 100, this) }

                val width = bitmap.width
                val height = bitmap.height
                // The width and height are those of the loaded bitmap, which may differ from the
                // source file's size after rotation and scaling.
                val encoded = "data:image/png;base64,${Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)}"

                return ImageData().apply {
                    this.width = width
                    this.height = height
                    base64DataUri = encoded
                }
            } catch (e: IOException) {
                Timber.e(e)
            } finally {
                try {
                    // A failure while closing the stream is only logged, so it does not replace
                    // the result already being returned.
                    output?.close()
                } catch (e: IOException) {
                    Timber.e(e)
                }
            }
            return null
        }

        override fun onPostExecute(result: ImageData?) {
            val view = viewRef.get()

            // The page callback is called only if the page defines showPhotoPickerCallback. The
            // width and height are passed to it as quoted strings.
            if (view != null && result != null) {
                val jsCode = "javascript:" +
                    "if (typeof window.showPhotoPickerCallback === 'function') { window.showPhotoPickerCallback('" +
                    result.base64DataUri + "', '" +
                    result.width.toString() + "', '" +
                    result.height.toString() + "');" +
                    "};"

                view.evaluateJavascript(jsCode, null)
            }
        }
    }
}
