/*
 * Pairs the LazyGridItemInfo entries of the first and last visible grid items.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo

data class VisibleItemSectionRange(
    val firstVisibleItem: LazyGridItemInfo,
    val lastVisibleItem: LazyGridItemInfo
)
