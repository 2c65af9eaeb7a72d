/*
 * Wraps a WebView and exposes its context and content resolver, plus a coroutine scope from the
 * view's lifecycle owner when one exists.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview

import android.content.ContentResolver
import android.content.Context
import android.webkit.WebView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

class MangaFilterWebViewWrapper(val webView: WebView) {
    init {
        webView.url
    }

    val context: Context = webView.context
    val contentResolver: ContentResolver = context.contentResolver
    /**
     * Resolved once at construction, so it stays null if the view has no view-tree lifecycle owner
     * at that moment.
     */
    val lifecycleScope: LifecycleCoroutineScope? = webView.findViewTreeLifecycleOwner()?.lifecycleScope
}
