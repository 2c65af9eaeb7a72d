/*
 * Full-screen web popup inflated from a layout: a web view, a progress bar, an error view and a
 * close button. Page events go to PageWebViewClient, which receives this view so it can hide it
 * when a link is followed and show errorView when the main frame fails. JavaScript is enabled and
 * media may play without a user gesture.
 */
package com.telribex.notice.popup.page

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import com.telribex.notice.R
import com.telribex.notice.errorview.WebViewErrorView

@Deprecated("")
@SuppressLint("ClickableViewAccessibility")
class PagePopupFullView : RelativeLayout {
    val webView: WebView
    private val closeButton: ImageButton
    val errorView: WebViewErrorView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("ClickableViewAccessibility", "SetJavaScriptEnabled")
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        inflate(context, R.layout.notice_event_page_full_view, this)
        this.closeButton = findViewById(R.id.close_button)
        // Closing only hides the view; no callback is notified.
        closeButton.setOnClickListener { v: View? -> this.visibility = GONE }
        this.errorView = findViewById(R.id.error_view)
        // A reload tap swaps visibility back from the error view to the web view.
        errorView.setReloadOnClickListener { view: View? ->
            webView.visibility = VISIBLE
            errorView.visibility = GONE
        }
        val progressBar: ProgressBar = findViewById(R.id.progress_bar)

        webView = findViewById(R.id.web_view)
        webView.requestFocus()
        webView.getSettings().setJavaScriptEnabled(true)
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false)
        webView.setWebChromeClient(WebChromeClient())
        // The client is created after webView is assigned and holds this view, which it uses to
        // reach errorView and change visibility.
        webView.setWebViewClient(PageWebViewClient(progressBar, this))
        // Keeps the web view focused when it is touched
        webView.setOnTouchListener { v: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
                if (!v.hasFocus()) v.requestFocus()
            }
            // Returning false lets the web view still handle the touch itself, so scrolling and
            // clicks keep working.
            false
        }
    }

    /**
     * Tints the close icon with an already resolved color int, not a resource id.
     */
    fun setCloseButtonColor(@ColorInt colorIntId: Int) {
        closeButton.setColorFilter(colorIntId)
    }

    companion object {
        private const val initialValue = 0
    }
}
