/*
 * Holds two composable lambdas that draw the purchased bookshelf view from fixed literal
 * arguments. lambda6 calls purchasedBookshelfView with three columns, no items, one unselected tag
 * and no-op callbacks. lambda7 places lambda6 inside a Material Surface, so nothing shown here
 * reads app data.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.rememberDraggableLazyGridState

private object PurchasedBookshelfScreen2Lambdas {
    /**
     * Every list except tagStates is empty and every flag is false. getListCount returns 0 to
     * match the empty list, and onMove ignores both arguments, so a drag changes nothing. Each
     * callback is wrapped in remember, so recomposition passes the same instance.
     */
    val lambda6: @Composable () -> Unit = {
        purchasedBookshelfView(     columns = 3,     isSeriesMode = false,     searchWord = "",     deleteItemList = listOf(),     isTagListVisible = false,     needExtraSpace = false,     filterType = FilterType.ALL,     gridState = rememberDraggableLazyGridState(         onMove = remember { { _, _ -> } },         getListCount = remember { { 0 } }     ),     isEditMode = false,     isOldBookShelfMode = false,     onItemClick = remember { { _ -> } },     onAddTag = remember { {} },     onDelete = remember { {} },     onCancel = remember { {} },     onItemLongClick = remember { { _ -> } },     onDrop = remember { {} },     onSearchClick = remember { {} },     onFilterSelected = remember { { _ -> } },     onClearSearch = remember { {} },     onClearTags = remember { {} },     thumbDownload = remember { { _ -> } },     onAddToBookshelf = remember { {} },     onTagClick = remember { { _ -> } },     onMenuClick = remember { {} },     tagStates = listOf(         SearchResultTagState(selected = false, searchResultTag = SearchResultTag(id = "1", text = "単行本"))),     list = listOf(),     hasNewBookList = listOf(),     isLoading = false,     isTutorialShow = false,     canClearTagSelections = false   )
    }
    /**
     * lambda6 is read only when this lambda runs, not when the object is built.
     */
    val lambda7: @Composable () -> Unit = {
        Surface {
            PurchasedBookshelfScreen2Lambdas.lambda6()
        }
    }
}
