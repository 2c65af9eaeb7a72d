/*
 * Declares reload and stop operations for implementers to provide.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview

interface WebViewContract {
    fun reload()
    fun stop()
}
