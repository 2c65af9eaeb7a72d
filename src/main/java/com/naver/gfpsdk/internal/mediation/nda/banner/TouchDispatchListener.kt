/*
 * Routes one View.OnTouchListener implementation to several touch behaviours. The owner given to
 * the constructor is cast to the type that kind expects, and onTouch then either forwards to a
 * static handler on that type or runs inline logic. An owner of the wrong type for its kind throws
 * ClassCastException on the first touch.
 */
package com.naver.gfpsdk.internal.mediation.nda.banner

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.naver.ads.webview.DefaultAdWebView
import com.naver.gfpsdk.internal.mediation.nda.admute.NdaAdMuteView
import com.vungle.ads.internal.ui.view.MRAIDAdWidget

import jp.obvanex.sdk.android.v2.player.ForceCloseView

/*
 * Shared touch listener; [kind] selects which owner's touch handling runs.
 */
class TouchDispatchListener(
    private val owner: Any,
    private val kind: Int,
) : View.OnTouchListener {

    /**
     * Branches that return false leave the event unconsumed, so the view's own touch handling
     * still runs afterwards.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return when (kind) {
            KIND_NDA_AD_WEB_VIEW -> NdaAdWebView.handleTouchEvent(owner as NdaAdWebView, view, event)
            KIND_MRAID_AD_WIDGET -> MRAIDAdWidget.a(owner as MRAIDAdWidget, view, event)
            KIND_FORCE_CLOSE_VIEW -> ForceCloseView.a(owner as GestureDetector, view, event)
            // Every event goes to the web view's gesture detector; release, cancel or outside
            // touches let the parent intercept again, undoing any earlier disallow request.
            KIND_DEFAULT_AD_WEB_VIEW -> {
                val adWebView = owner as DefaultAdWebView
                adWebView.gestureDetector.onTouchEvent(event)
                when (event.action) {
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_OUTSIDE,
                    -> adWebView.parent?.requestDisallowInterceptTouchEvent(false)
                }
                false
            }
            KIND_NDA_AD_MUTE_VIEW -> NdaAdMuteView.handleTouchEvent(owner as NdaAdMuteView, view, event)
            KIND_PAGE_POPUP_FULL_VIEW -> {
                // Page popup views move focus to the touched view when the touch is released.
                if (event.action == MotionEvent.ACTION_UP) {
                    if (!view.hasFocus()) {
                        view.requestFocus()
                    }
                }
                false
            }
            else -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    if (!view.hasFocus()) {
                        view.requestFocus()
                    }
                }
                false
            }
        }
    }

    /**
     * Callers pass these values as kind; any other value falls through to the focus-on-release
     * branch.
     */
    private companion object {
        const val KIND_NDA_AD_WEB_VIEW = 0
        const val KIND_MRAID_AD_WIDGET = 1
        const val KIND_FORCE_CLOSE_VIEW = 2
        const val KIND_DEFAULT_AD_WEB_VIEW = 3
        const val KIND_NDA_AD_MUTE_VIEW = 4
        const val KIND_PAGE_POPUP_FULL_VIEW = 5
    }
}
