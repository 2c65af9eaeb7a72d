/*
 * Reloads the bookshelf data, then rebuilds the UI models of the date, alphabetic, search and
 * periodic history lists and writes all four into the UI state together.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import kotlinx.coroutines.flow.update

public suspend fun BookPurchaseHistoryViewModel.updateDownloadStateAllForAllLoaders(): Unit {
    reloadBookShelfData()
    // Full mode is the inverse of the old bookshelf mode setting, and all four lists are built
    // with this same flag.
    val isFull = !prefUtils.isOldBookShelfMode()
    val newDateList = createUiModels(uiState.value.dateHistories.list, isFull)
    val newAlphabeticList = createUiModels(uiState.value.alphabeticHistories.list, isFull)
    val newSearchList = createUiModels(uiState.value.searchHistories.list, isFull)
    val newPeriodicList = createUiModels(uiState.value.periodicHistories.list, isFull)
    // Histories are rebuilt from the state current at each update attempt
    mutableUiState.update {
        // All four lists are swapped inside one update, so observers never see a state where only
        // some lists are refreshed.
        it.copy(
            dateHistories = it.dateHistories.withList(newDateList),
            periodicHistories = it.periodicHistories.withList(newPeriodicList),
            alphabeticHistories = it.alphabeticHistories.withList(newAlphabeticList),
            searchHistories = it.searchHistories.withList(newSearchList),
        )
    }
}
