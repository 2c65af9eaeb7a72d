/*
 * Smoothly scrolls the fragment's list back to its first item, doing nothing while the fragment
 * has no view.
 */
package jp.quatenex.linemanga.android.ui.draverio

import jp.quatenex.linemanga.android.LineMangaMainActivity

internal class ScrollToTopListener(private val fragment: DraveRioTopListFragment) : LineMangaMainActivity.OnShouldScrollToTop {
    override fun scrollToTop() {
        fragment.binding?.recyclerView?.smoothScrollToPosition(0)
    }
}
