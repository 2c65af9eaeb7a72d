package jp.quatenex.linemanga.android.ui_core.extensions

import androidx.recyclerview.widget.RecyclerView

/**
 * onScrolled restarts timer.
 * Each onScrolled cancels the previous timer, and starts a new one.
 * scrollEndAction will be called when the timer fires after last onScrolled.
 * i.e., scrollEndAction will be called after finishing scrolling items.
 */
class ScrollEndListener(private val scrollEndAction: Runnable) : RecyclerView.OnScrollListener() {
	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		// Cancel the previous timer, and start a new one
		recyclerView.removeCallbacks(scrollEndAction)
		// The action runs only after 150 ms pass with no further onScrolled. Removing it first
		// leaves at most one pending.
		recyclerView.postDelayed(scrollEndAction, 150L)
	}
}
