/*
 * Smoothly scrolls a lazy list to its first item; being suspend, it must run inside a coroutine.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollHeaderToTop(state: LazyListState) {
    state.animateScrollToItem(0)
}
