/*
 * Shows a web page in a dialog. newInstance puts the URL and the opener's name into the arguments,
 * onCreateView builds a bare WebView and keeps it in webView, and onViewCreated loads the stored
 * URL. loadUrl can also be called from outside the dialog, but it only has an effect while a view
 * exists.
 */
package jp.quatenex.linemanga.android.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import timber.log.Timber

/** Shows the daily bonus gacha page in a dialog over the home screen. */
class DailyBonusGachaDialog : DialogFragment() {

    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val page = WebView(inflater.context)
        webView = page
        return page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no URL argument nothing is loaded and the page stays blank.
        arguments?.getString(ARG_URL)?.let { loadUrl(it, "on create") }
    }

    override fun onDestroyView() {
        // After this, loadUrl calls do nothing until a new view is created.
        webView = null
        super.onDestroyView()
    }

    /** Loads [url] in the dialog's page; [reason] is only logged. */
    fun loadUrl(url: String, reason: String) {
        Timber.d("loadUrl %s (%s, from %s)", url, reason, arguments?.getString(ARG_FROM))
        webView?.loadUrl(url)
    }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_FROM = "from"
        private const val ARG_NAME = "name"

        @JvmStatic
        fun newInstance(url: String, from: String, name: String): DailyBonusGachaDialog =
            DailyBonusGachaDialog().apply { arguments = bundleOf(ARG_URL to url, ARG_FROM to from, ARG_NAME to name) }
    }
}
