/*
 * Applies the position stored in the fragment's scrollX and scrollY just before the next draw,
 * then unregisters so it runs only once.
 */
package jp.quatenex.linemanga.android.fragment

import android.view.ViewTreeObserver

class ScrollRestorePreDrawListener(private val fragment: BookDetailFragment) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        fragment.binding.scrollView.scrollTo(fragment.scrollX, fragment.scrollY)
        fragment.binding.scrollView.viewTreeObserver.removeOnPreDrawListener(this)
        // Returning true lets the pending frame draw.
        return true
    }
}
