package com.naver.ads.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.naver.ads.NasLogger

object ViewUtils {
    private val LOG_TAG = ViewUtils::class.java.simpleName

    /**
     * Gets the root view of three different options.
     * 1) Activity's content view. It is exactly is android.R.id.content view. Basically, this
     * might be a container view by inflating the pre-defined ContentView of an Activity by calling
     * Activity#setContentView(layoutRes).
     *
     * or fallback to 2) as below.
     * The android.R.id.content view found under View#getRootView().
     *
     * or fallback to 3) as below.
     * Probably window's decor view, retrieved by View#getRootView().
     *
     * In addition, a warning is logged when View#getRootView() is called on a not-attached view.
     *
     * @param view It's in order of priority, okay to pass null even if there's no available view.
     * @return the found view, or null if [view] is null.
     */
    @JvmStatic
    fun getContentOrRootView(view: View?): View? {
        // This applies only when the view's context is itself an Activity. A wrapped context skips
        // this and falls back to the root view.
        val activityDecorView = (view?.context as? Activity)?.let {
            it.window.decorView.findViewById<View>(android.R.id.content)
        }

        /**
         * Attempting to call View#getRootView() on an unattached View leads to an unexpected result.
         * It may return View itself, if the View#getParent(); returns null. So, hence,
         * the returned root view is not exactly window's decor view.
         */
        val attachedRootOrDecorView = view?.let {
            if (!ViewCompat.isAttachedToWindow(it)) {
                NasLogger.warn(
                    LOG_TAG,
                    "Attempting to call View#getRootView() on an unattached View."
                )
            }
            // If no content view exists under the root, the root is returned. For an unattached
            // view with no parent, that root is the view itself.
            it.rootView?.findViewById<View?>(android.R.id.content) ?: it.rootView
        }

        // The Activity's content view wins even when the view is not attached.
        return activityDecorView ?: attachedRootOrDecorView
    }

    @JvmStatic
    fun removeFromParent(view: View) {
        // A missing parent, or one that is not a ViewGroup, makes this a no-op.
        val parent = view.parent as? ViewGroup
        parent?.removeView(view)
    }
}
