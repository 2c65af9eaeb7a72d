// QuestEventDialog: the quest event page in a full-width web view dialog; the page's close call or a refused URL closes it.
package jp.quatenex.linemanga.android.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import jp.quatenex.linemanga.android.databinding.QuestEventDialogBinding
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView
import timber.log.Timber

class QuestEventDialog : DialogFragment() {

    private var binding: QuestEventDialogBinding? = null

    /** The event page this dialog was opened with. */
    val eventUri: String?
        get() = arguments?.getString(KEY_URL)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = QuestEventDialogBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.webView.setJsCloseWindowListener(object : LineMangaWebView.JsCloseWindowListener {
            override fun onCloseWindow2() {
                dismissAllowingStateLoss()
            }
        })
        binding.webView.webViewFinishListener = object : LineMangaWebView.WebViewFinishListener {
            override fun onFinish(view: WebView) {
                dismissAllowingStateLoss()
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = eventUri
        if (url.isNullOrEmpty()) {
            dismissAllowingStateLoss()
        } else {
            loadUrl(url, "on onViewCreated")
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Loads [url] if the web view allows it, else closes the dialog; [reason] is only logged. */
    fun loadUrl(url: String, reason: String) {
        Timber.d("QuestEventDialog loadUrl %s (%s)", url, reason)
        binding?.webView?.loadUrlIfAllowed(url) {
            Timber.w("QuestEventDialog refused url %s", url)
            dismissAllowingStateLoss()
        }
    }

    private companion object {
        /** The argument the opener stores the page URL under. */
        const val KEY_URL = "KEY_URL"
    }
}
