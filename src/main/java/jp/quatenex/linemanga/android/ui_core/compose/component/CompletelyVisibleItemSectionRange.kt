/*
 * Holds the grid item infos for the first and last items of a visible range, for use only inside
 * this module.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo

internal data class CompletelyVisibleItemSectionRange(
    val firstVisibleItem: LazyGridItemInfo,
    val lastVisibleItem: LazyGridItemInfo,
)
