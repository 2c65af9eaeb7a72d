package com.naver.ads.webview

import android.content.Context
import android.view.ViewGroup

/** Shows ad markup in a web view placed inside adWebViewContainer. */
abstract class AdWebViewController {
    abstract val adWebViewContainer: ViewGroup

    abstract fun setControllerListener(listener: AdWebViewControllerListener?)

    abstract fun fillContent(html: String)

    abstract fun destroy()

    fun interface Factory {
        fun create(context: Context, adWebViewSize: AdWebViewSize): AdWebViewController
    }
}
