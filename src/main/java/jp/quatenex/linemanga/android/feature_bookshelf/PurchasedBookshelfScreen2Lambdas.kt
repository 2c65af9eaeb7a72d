package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.rememberDraggableLazyGridState

/**
 * Fixed-input composables for the purchased bookshelf view. Every callback is a no-op, so nothing
 * here changes state.
 */
private object PurchasedBookshelfScreen2Lambdas {
    /**
     * Shows the empty-search state: blank keyword, no works or creators, all menus closed, and one
     * non-suggested tag. Each callback is held in remember, so recomposition passes the same
     * instance and the parameters compare equal.
     */
    val lambda6: @Composable () -> Unit = {
        purchasedBookshelfView(     gridSize = 3,     isDraggable = false,     keyword = "",     itemWorks = listOf(),     hasFilter = false,     isSortMenuExpanded = false,     currentFilterType = FilterType.ALL,     gridState = rememberDraggableLazyGridState(         itemKey = remember { { _, _ -> } },         callbackFactory = remember { {} }     ),     isFilterMenuExpanded = false,     isModifying = false,     onResultSelect = remember { { _ -> } },     onDeleteHistory = remember { {} },     onDeleteWord = remember { {} },     onSelectModify = remember { {} },     onSelectFilterMenu = remember { { _ -> } },     onFilterMenuDismiss = remember { {} },     onFilterMenuFilterAll = remember { {} },     onFilterMenuFilterLongPeriod = remember { { _ -> } },     onFilterMenuFilterNewArrivals = remember { {} },     onFilterMenuFilterUncompleted = remember { {} },     onSelectSort = remember { { _ -> } },     onSelectShelf = remember { {} },     getFilterTypeName = remember { { _ -> } },     onClickSearchingAllButton = remember { {} },     trimmedSuggestTagList = listOf(         SearchResultTagState(suggest = false, searchResultTag = SearchResultTag(key = "1", value = "単行本"))),     itemCreators = listOf(),     latestFilterTypes = listOf(),     isEnabledTogglingFilter = false,     processedOnCreation = false,     isPreSelectedFilterClicked = false   )
    }
    /**
     * Surface gives lambda6 the theme background and content colour.
     */
    val lambda7: @Composable () -> Unit = {
        Surface {
            PurchasedBookshelfScreen2Lambdas.lambda6()
        }
    }
}
