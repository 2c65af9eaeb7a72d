package com.naver.ads.webview

import android.webkit.ValueCallback
import android.webkit.WebView

/**
 * Runs scripts in the web view it is attached to. Scripts are called on the page object named by
 * [prefix]; while detached, nothing runs.
 */
abstract class JavascriptBridge {

    abstract val prefix: String

    protected var webView: WebView? = null
        private set

    open fun attach(webView: WebView) {
        this.webView = webView
    }

    open fun detach() {
        webView = null
    }

    fun injectJavascriptIfAttached(script: String, callback: ValueCallback<String?>? = null) {
        injectJavascriptIfAttachedWithoutPrefix("$prefix.$script", callback)
    }

    fun injectJavascriptIfAttachedWithoutPrefix(script: String, callback: ValueCallback<String?>? = null) {
        webView?.let { view ->
            view.post { view.evaluateJavascript(script, callback) }
        }
    }
}
