/*
 * Calls the callback with SCROLL or IDLE on first composition and each time the scrollable's
 * in-progress flag flips.
 */
package jp.quatenex.linemanga.android.ui_core.compose.util

import android.annotation.SuppressLint
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@SuppressLint("RememberReturnType")
@Composable
fun observeScrollState(scrollableState: ScrollableState, onScrollStateChanged: (ScrollState) -> Unit) {
    val isScrolling = scrollableState.isScrollInProgress
    // Keyed on the flag, so recompositions that leave the flag unchanged do not call the callback
    // again.
    remember(isScrolling) {
        val scrollState = if (isScrolling) ScrollState.SCROLL else ScrollState.IDLE
        onScrollStateChanged(scrollState)
    }
}
