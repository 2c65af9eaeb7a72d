package jp.quatenex.linemanga.android.fragment

import androidx.core.widget.NestedScrollView

/**
 * Scrolling of BookDetailFragment's detail: the position is kept for restoring, and impressions
 * of areas scrolled into view are sent, at most once per check interval.
 */
class DialogCallback2(private val fragment: BookDetailFragment) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        fragment.scrollX = scrollX
        fragment.scrollY = scrollY
        fragment.sendImpEventIfIntervalPassed()
    }
}
