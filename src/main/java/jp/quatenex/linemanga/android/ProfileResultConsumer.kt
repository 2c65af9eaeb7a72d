/*
 * Passes the outcome of a LINE profile request to the board web view client. Mode 0 hands on the
 * profile's user id, and any other mode treats the value as an error and passes an empty id
 * instead.
 */
package jp.quatenex.linemanga.android

import android.webkit.WebView

import androidx.core.util.Consumer

import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineProfile

class ProfileResultConsumer(private val client: WnmBoardActivity.CustomBoardWebViewClient, private val webView: WebView, private val mode: Int) : Consumer<Any?> {

    override fun accept(any: Any?) {
        val view = webView
        val webViewClient = client
        when (mode) {
            0 -> {
                val profile = any as LineProfile
                val userId = profile.userId
                webViewClient.handleUserId(view, userId)
                return
            }
            else -> {
                val error = any as LineApiError
                // Profile lookup failed: continue without a user id
                webViewClient.handleUserId(view, "")
                return
            }
        }
    }
}
