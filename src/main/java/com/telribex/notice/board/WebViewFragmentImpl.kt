/*
 * Holds the WebView, its container, the owning fragment, the web client and the error view for a
 * board screen. It also supplies a board title and a WebChromeClient. Every lateinit field must be
 * set before getBoardTitle or any callback of AlertWebChromeClient runs, or a read throws. The
 * inner client reads fragment and webView, and it writes filePathCallback back onto the outer
 * instance.
 */
package com.telribex.notice.board

import android.annotation.TargetApi
import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.view.View
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.telribex.notice.R
import com.telribex.notice.WebtoonNoticeConfig
import com.telribex.notice.errorview.WebViewErrorView

class WebViewFragmentImpl {
    lateinit var webView: WebView
    lateinit var container: LinearLayout
    lateinit var fragment: Fragment
    lateinit var webViewClient: NoticeWebViewClient
    lateinit var errorView: WebViewErrorView

    /**
     * Stays null until onShowFileChooser runs. After that it holds the callback the WebView waits
     * on for the picked file URIs.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    fun getBoardTitle(context: Context): String {
        // If the activity, intent, extras or key is missing, the category falls back to "notice".
        val category = fragment.activity?.intent?.extras?.getString("category") ?: "notice"
        // Each branch uses the configured string unless it is empty, in which case it uses the
        // localized resource. Any other category, such as "faq", gets the help title.
        return when(category) {
            "notice" -> WebtoonNoticeConfig.linkPrefix.ifEmpty { context.getString(R.string.board_title_notice) }
            "terms" -> WebtoonNoticeConfig.trackingPrefix.ifEmpty { context.getString(R.string.board_title_terms_service) }
            else -> WebtoonNoticeConfig.extraData.ifEmpty { context.getString(R.string.board_title_help) }
        }
    }


    inner class AlertWebChromeClient : WebChromeClient() {
        // 알럿 dialog 를 컨트롤 하기 위해 WebChromeClient 오버라이드
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            // requireActivity throws when the fragment is detached. When the activity has a parent
            // activity, the dialog uses the parent as its context.
            val root = fragment.requireActivity()
            (root.parent ?: root).apply {
                // Returning false lets WebView fall back to its default alert handling when no
                // dialog can be shown.
                if (isFinishing || isRestricted) {
                    return false
                }

                // Any exception while building or showing the dialog cancels the result, and true is
                // still returned, so WebView treats the alert as handled.
                try {
                    AlertDialog.Builder(this).setMessage(message)
                        .setPositiveButton("OK") { _, _ -> result.confirm() }
                        .setOnCancelListener { result.cancel() }.setCancelable(true).create().show()
                } catch (e: Exception) {
                    result.cancel()
                }
                return true
            }
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            super.onShowCustomView(view, callback)
            // Only one custom view is kept at a time. A second request while the WebView already
            // has a child is ignored.
            if (webView.childCount > 0) {
                return
            }
            // Passing -1 for both width and height means MATCH_PARENT, so the custom view covers
            // the whole WebView.
            webView.addView(view, -1, -1)
        }
        override fun onHideCustomView() {
            super.onHideCustomView()
            // Clears every WebView child, so the next onShowCustomView can add a view again.
            webView.removeAllViews()
        }

        @TargetApi(21)
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            this@WebViewFragmentImpl.filePathCallback = filePathCallback
            // Request code 100 identifies the chooser result. Returning true tells WebView the
            // stored callback will be answered later.
            fragment.startActivityForResult(fileChooserParams.createIntent(), 100)
            return true
        }
    }
}
