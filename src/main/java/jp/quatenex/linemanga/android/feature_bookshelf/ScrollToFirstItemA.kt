/*
 * Suspends while the lazy grid held by the state animates its scroll back to index 0.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableLazyGridState

private suspend fun scrollToFirstItemA(state: DraggableLazyGridState) {
    state.gridState.animateScrollToItem(0)
}
