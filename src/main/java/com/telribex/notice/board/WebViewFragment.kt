/*
 * Builds a web page screen in code: a vertical container holds a header above a FrameLayout where
 * a WebView and an error view overlap. onCreateView takes the web view client from the host
 * activity when it is a NoticeBoardActivity and otherwise creates one. It wires the client to the
 * shared lazy impl object, then loads a URL chosen by the intent's category extra, with its params
 * extra appended as query parameters. The impl holds the state every method shares, so
 * addWebViewLayout must run before anything reads impl.webView or impl.errorView. Back presses and
 * file-chooser results also go through impl.
 */
package com.telribex.notice.board

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telribex.notice.NoticeBoardActivity
import com.telribex.notice.R
import com.telribex.notice.WebtoonNotice
import com.telribex.notice.errorview.WebViewErrorView

class WebViewFragment : Fragment() {

  /**
   * private member
   */
  private val impl by lazy { WebViewFragmentImpl().also { it.fragment = this } }

  /**
   * onCreateView
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Clients
    if (activity is NoticeBoardActivity) {
      // InApp Activity
      (activity as NoticeBoardActivity).createWebViewClient().also { webViewClient ->
        webViewClient.setImpl(nbi = impl)
        // The client is stored in impl before addWebViewLayout reads it with !!, which would throw
        // if it were still null.
        impl.webViewClient = webViewClient
      }
    } else {
      // Fragment
      impl.webViewClient = NoticeWebViewClient().also { webViewClient ->
        webViewClient.setImpl(nbi = impl)
      }
    }

    // container
    impl.container = LinearLayout(impl.fragment.requireActivity()).apply {
      orientation = LinearLayout.VERTICAL
    }

    // The header is added before the web view layout so it sits at the top of the vertical
    // container.
    impl.container.let { container ->
      if (activity is NoticeBoardActivity) {
        // InApp Webview
        (activity as NoticeBoardActivity).addHeaderLayout(
          parentLayout = container,
          headerText = impl.getBoardTitle(context = requireContext())
        )
      } else {
        // Fragment Webview
        addHeaderView(
          parentLayout = container
        )
      }
    }

    // webview
    impl.container.addWebViewLayout()

    // userAgent
    impl.webView.settings.userAgentString = WebtoonNotice.controller.userAgent.buildUserAgent()

    // extras category + params
    val category = activity?.intent?.extras?.getString("category") ?: "notice"
    // A missing or unknown category falls back to the notice path; for example, category "help"
    // gives apiUrl + "/help/sp".
    val url = when (category) {
      "help" -> WebViewUrl.apiUrl + "/help/sp" // help
      "terms" -> WebViewUrl.apiUrl + "/term/sp" // terms
      else -> WebViewUrl.apiUrl + "/notice" // notice
    }
    // If the extra is missing or not a HashMap, the safe cast yields null and an empty map is
    // used, so no query parameters are added.
    val params =
      impl.fragment.requireActivity().intent.extras?.getSerializable("params") as? HashMap<String, String> ?: HashMap()

    val uri: Uri.Builder = Uri.parse(url).buildUpon()
    // Each entry becomes an encoded query parameter; for example, {"id" to "5"} turns .../notice
    // into .../notice?id=5, in the map's iteration order.
    for (entry in params) {
      uri.appendQueryParameter(entry.key, entry.value)
    }

    // loadUrl
    impl.webView.loadUrl(uri.build().toString())

    // return
    return impl.container
  }

  override fun onResume() {
    super.onResume()
    // resumeTimers applies to the timers of every WebView in the process, not just this one.
    impl.webView.resumeTimers()
  }

  /**
   * on Activity Result
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    when (requestCode) {
      1 -> {

      }
      // Request code 100 carries the file chooser result; parseResult turns resultCode and data
      // into the Uri array, or null, that the page's pending callback receives.
      100 -> {
        // file chooser result
        if (impl.filePathCallback != null) {
          val results = WebChromeClient.FileChooserParams.parseResult(resultCode, data)

          impl.filePathCallback!!.onReceiveValue(results)
        }
      }
      else -> {
        // nothing
      }
    }
  }

  /**
   * on Back Pressed
   */
  fun onBackPressed(): Boolean {
    // history back
    return if (impl.webView.canGoBack()) {
      // Hides any error overlay before going back so the previous page shows.
      impl.errorView!!.visibility = View.GONE
      impl.webView.goBack()
      true
    } else {
      // Returning false leaves back handling to the caller.
      false
    }
  }

  /**
   * add Header View
   */
  fun addHeaderView(parentLayout: LinearLayout) {
    // Inflated with attachToRoot false so the layout params come from parentLayout; the view is
    // then added explicitly below.
    LayoutInflater.from(parentLayout.context).inflate(
      R.layout.webview_header,
      parentLayout,
      false
    ).also {
      val title = impl.getBoardTitle(context = requireContext())
      it.findViewById<TextView>(R.id.header_title).text = title
      // The close button finishes the whole host activity, not only this fragment.
      it.findViewById<View>(R.id.btn_close).setOnClickListener {
        impl.fragment.requireActivity().finish()
      }

      parentLayout.addView(it)
    }
  }

  /**
   * add WebView Layout
   */
  private fun ViewGroup.addWebViewLayout() {
    val layoutParams =
      FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    val frameLayout = FrameLayout(impl.fragment.requireActivity()).apply {
      // impl.webView is assigned here so the reload listener below and the URL loading in
      // onCreateView can reach it.
      impl.webView = WebView(impl.fragment.requireActivity()).apply {

        // JavaScript
        settings.javaScriptEnabled = true

        // chromeClient
        setWebChromeClient(impl.AlertWebChromeClient())

        // Cliient
        webViewClient = impl.webViewClient!!
        // scroll bar
        // 스크롤 바
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)

      }

      // webview
      addView(
        impl.webView,
        LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.MATCH_PARENT
        )
      )

      // websiteErrorView
      impl.errorView = WebViewErrorView(impl.fragment.requireActivity())
      val params =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      // Because it is added after the WebView, the error view is drawn above it and covers the
      // page when visible.
      addView(impl.errorView, params)

      // webViewErrorView Click
      // webViewErrorView 클릭 이벤트
      impl.errorView!!.setReloadOnClickListener {
        impl.webView.reload()
      }
      // Starts hidden; onBackPressed also hides it when navigating back.
      impl.errorView!!.visibility = View.GONE

    }
    // frameLayout
    addView(frameLayout, layoutParams)
  }
}
