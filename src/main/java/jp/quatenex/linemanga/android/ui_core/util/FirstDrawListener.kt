/*
 * Runs a callback once, on the main thread, after a view's first draw. If the view is not yet
 * attached, an attach listener waits and then registers the draw listener; on the first draw the
 * callback is posted at the front of the main queue and a SwitchRunnable is posted for the view
 * and this listener.
 */
package jp.quatenex.linemanga.android.ui_core.util

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import app.callback.SwitchRunnable

open class FirstDrawListener(
    val view: View?,
    val callback: Runnable
) : ViewTreeObserver.OnDrawListener {
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Guards onDraw so the callback is posted only once even if more draws arrive before removal.
     */
    private var drawn = false

    init {
        view?.let {
            if (it.viewTreeObserver.isAlive && it.isAttachedToWindow) {
                view.viewTreeObserver.addOnDrawListener(this)
            } else {
                view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(attachedView: View) {
                        onAttachedPost()
                        // Removing itself after the first attach keeps later re-attaches from
                        // adding the draw listener again.
                        it.removeOnAttachStateChangeListener(this)
                    }

                    override fun onViewDetachedFromWindow(detachedView: View) =
                        onDetachedPost(this@FirstDrawListener)
                })
            }
        }
    }

    final override fun onDraw() {
        if (!drawn) {
            drawn = true
            // The callback goes ahead of pending messages, so it runs before the listener's
            // removal, which is posted normally.
            handler.postAtFrontOfQueue(callback)
            view ?: return
            handler.post(SwitchRunnable(28, view, this))
        }
    }

    private fun onDetachedPost(viewDrawListener: ViewTreeObserver.OnDrawListener) {
        view?.run {
            if (viewTreeObserver.isAlive) viewTreeObserver.removeOnDrawListener(
                viewDrawListener
            )
        }
    }

    private fun onAttachedPost() {
        view?.run {
            if (view.viewTreeObserver.isAlive) view.viewTreeObserver.addOnDrawListener(this@FirstDrawListener)
        }
    }
}
