/*
 * Animates the grid to its first item only when the tab equals the selected one, suspending until
 * the scroll finishes; otherwise it does nothing.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import androidx.compose.foundation.lazy.grid.LazyGridState
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType

internal suspend fun scrollToTopIfSameTab(
    tabType: DraveRioTabType,
    selectedTab: DraveRioTabType,
    gridState: LazyGridState
) {
    if (tabType == selectedTab) {
        gridState.animateScrollToItem(0)
    }
}
