/*
 * Builds in code a card-style web popup over a full-view backdrop. The layers are a nine-patch
 * shadow, the content layer (web view, centered spinner, hidden error view), a rounded white
 * border ring, and a close button pinned top-right. Children are added in that order, so later
 * ones draw on top. The view starts GONE, and a caller shows it and loads webView. A link tap or
 * the close button hides it again, and only close also fires callback.
 */
package com.telribex.notice.popup.page

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.telribex.notice.errorview.ButtonSelector
import com.telribex.notice.errorview.NoticeImages
import com.telribex.notice.errorview.WebViewErrorView
import com.telribex.notice.popup.ShowPageNotificationCallback
import com.telribex.notice.util.LinkUtil
import com.telribex.notice.util.UiUtils

class PagePopupPartialView : RelativeLayout {

    /**
     * Shown from onPageStarted and hidden from onPageFinished.
     */
    internal lateinit var mProgress: ProgressBar
    lateinit var webView: WebView
    lateinit var errorView: WebViewErrorView
    lateinit var closeButton: Button

    lateinit var eventWebViewLayout: RelativeLayout

    /**
     * Invoked only by the close button, before the view hides; link taps hide the view without
     * calling it.
     */
    internal var callback: ShowPageNotificationCallback? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    /**
     * Both constructors end here, so every instance gets the same layer stack and web settings.
     */
    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    private fun initViews(context: Context) {

        // The color fills the whole view around the card, because the card layers are inset by
        // margins.
        setBackgroundColor(Color.parseColor("#88000000"))

        // Holds the web view, the spinner and the error view so that they share the card's bounds.
        eventWebViewLayout = RelativeLayout(context)

        // border를 포함시킬 view를 따로 한겹씩 추가함.
        val webViewLayoutParam = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        //RoundRectShape는 round의 순서가 clockwise임에 주의
        val rr = RoundRectShape(
            floatArrayOf(
                11f,
                11f,
                11f,
                11f,
                11f,
                11f,
                11f,
                11f
            ), RectF(3f, 3f, 3f, 3f), floatArrayOf(8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f)
        )
        // Eight outer radii of 11 round every corner equally, and the inset of 3 on each side
        // leaves a 3-pixel ring whose inner corners are rounded by 8.
        val sd = ShapeDrawable(rr)
        val paint = sd.paint
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.ROUND
        // Only the ring is painted; the inner hole stays empty, so content placed beneath shows
        // through it.
        paint.color = Color.WHITE

        // Card margins in pixels: 20 dp at top and bottom, 15 dp on each side.
        val descOuterMarginTop = UiUtils.dpToPx(context, 20.0)
        val descOuterMarginRightLeft = UiUtils.dpToPx(context, 15.0)
        val descOuterMarginBottom = UiUtils.dpToPx(context, 20.0)

        val borderLayout = RelativeLayout(context)
        val borderLayoutParam = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        borderLayoutParam.leftMargin = descOuterMarginRightLeft
        borderLayoutParam.rightMargin = descOuterMarginRightLeft
        borderLayoutParam.bottomMargin = descOuterMarginBottom
        borderLayoutParam.topMargin = descOuterMarginTop
        // borderLayout has no children; it exists only to draw the ring on top of the content
        // edge.
        borderLayout.background = sd

        // Content sits 3 px further in than the border layer, matching the 3-pixel ring inset, so
        // the web view fills the hole inside the ring. The 3 is added in raw pixels to the
        // converted dp values.
        webViewLayoutParam.leftMargin = descOuterMarginRightLeft + 3
        webViewLayoutParam.rightMargin = descOuterMarginRightLeft + 3
        webViewLayoutParam.bottomMargin = descOuterMarginBottom + 3
        webViewLayoutParam.topMargin = descOuterMarginTop + 3

        val top = UiUtils.dpToPx(context, 11.0)
        val bottom = UiUtils.dpToPx(context, 11.0)

        val fakeShadowRLayout = RelativeLayout(context)
        val fakeShadowLayoutParam = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Shadow margins of 11 dp vertically and 6 dp sideways against the card's 20 and 15 let
        // the shadow spread about 9 dp beyond each edge of the card.
        fakeShadowLayoutParam.topMargin = top
        fakeShadowLayoutParam.bottomMargin = bottom
        fakeShadowLayoutParam.leftMargin = UiUtils.dpToPx(context, 6.0)
        fakeShadowLayoutParam.rightMargin = UiUtils.dpToPx(context, 6.0)
        fakeShadowRLayout.background = NoticeImages.loadDrawable(context, "images/popup_shadow.9.png")

        // Small indeterminate spinner, centered in the content layer by CENTER_IN_PARENT.
        mProgress = ProgressBar(context, null, android.R.attr.progressBarStyleSmall)
        val progressRelativeParam = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        progressRelativeParam.addRule(CENTER_IN_PARENT)
        mProgress.isIndeterminate = true

        webView = WebView(context)
        val webViewParam = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        eventWebViewLayout.addView(webView, webViewParam)
        // The spinner is added after the web view so it draws over it; the error view is added
        // last and covers both.
        eventWebViewLayout.addView(mProgress, progressRelativeParam)

        errorView = WebViewErrorView(context)
        val errorViewParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        eventWebViewLayout.addView(errorView, errorViewParams)
        // Reload hides the error view and reloads the current page in the web view.
        errorView.setReloadOnClickListener(OnClickListener {
            errorView.visibility = GONE
            webView.visibility = VISIBLE
            webView.reload()
        })
        // Starts hidden; onReceivedError reveals it for main-frame failures.
        errorView.visibility = GONE

        // Order matters: shadow first, then content, then the border, so the ring overlaps the
        // content's edge.
        addView(fakeShadowRLayout, fakeShadowLayoutParam)

        addView(eventWebViewLayout, webViewLayoutParam)

        addView(borderLayout, borderLayoutParam)

        closeButton = Button(context)
        closeButton.setOnClickListener {
            callback?.callback()
            // The callback runs before hiding, so a listener sees the view still visible.
            visibility = GONE
        }

        // Background comes from ButtonSelector, built with the two bundled close-button images.
        val selector = ButtonSelector(context, "images/btn_close_normal.png", "images/btn_close_pressed.png")
        closeButton.background = selector

        val closeButtonTopMargin = UiUtils.dpToPx(context, 5.0)
        val closeButtonRightMargin = UiUtils.dpToPx(context, 0.0)

        val closeBtnLayoutParam = RelativeLayout.LayoutParams(
            UiUtils.dpToPx(context, 52.0),
            UiUtils.dpToPx(context, 52.0)
        )

        // A 5 dp top margin and 0 right margin on a 52 dp square place the button over the card's
        // top-right corner, which is inset 20 dp down and 15 dp in.
        closeBtnLayoutParam.setMargins(0, closeButtonTopMargin, closeButtonRightMargin, 0)
        closeBtnLayoutParam.addRule(ALIGN_PARENT_RIGHT)
        // Added last, so it draws above the border ring.
        addView(closeButton, closeBtnLayoutParam)

        webView.settings.javaScriptEnabled = true
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.webChromeClient = WebChromeClient()
        // Inline client with the same link, error and progress handling as PageWebViewClient, but
        // aimed at this view.
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Subresource failures are ignored; only a failed main-frame load shows the error
                // view.
                if (request?.isForMainFrame == true) errorView.visibility = VISIBLE
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Every navigation is intercepted: the popup hides and the URL goes to
                // LinkUtil.handleLink, falling back to dispatchLink when that returns false.
                super.shouldOverrideUrlLoading(view, url)
                view?.let {
                    this@PagePopupPartialView.visibility = GONE
                    if (!LinkUtil.handleLink(it.context, url)) {
                        LinkUtil.dispatchLink(url)
                    }
                }
                // Returning true keeps the web view from loading the link itself; with a null
                // view, nothing is hidden or dispatched.
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mProgress.visibility = VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                mProgress.visibility = GONE
            }
        }

        // Scrollbars overlay the content instead of taking width from it.
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView.requestFocus()
        webView.isFocusable = true
        webView.isFocusableInTouchMode = true

        // Keeps the web view focused when it is touched
        webView.setOnTouchListener { v: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
                // Regains focus on press and release so keyboard input reaches the page.
                if (!v.hasFocus()) v.requestFocus()
            }
            // False leaves the touch for the web view to handle normally.
            false
        }

        // Starts hidden until a caller makes it visible.
        visibility = GONE
    }
}
