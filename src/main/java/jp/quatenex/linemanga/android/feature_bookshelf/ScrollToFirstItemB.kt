/*
 * Suspends until the state's lazy grid finishes an animated scroll to the first item, index 0.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableLazyGridState

private suspend fun scrollToFirstItemB(state: DraggableLazyGridState) {
    state.gridState.animateScrollToItem(0)
}
