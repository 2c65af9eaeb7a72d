/*
 * Asks the repository which products in the current list have new books and stores the answer as
 * hasNewBookList.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

internal fun PurchasedBookshelfViewModel.fetchHasNewBookList() {
    viewModelScope.launch {
        // The list must be set before calling; !! throws outside the catch, which only logs
        // repository errors.
        purchasedBookshelfRepository.checkProductsHaveNewBooks(uiStateFlow.value.list!!)
            .catch { e -> Timber.e(e) }
            .collect { result ->
                uiStateFlow.update {
                    it.copy(hasNewBookList = result)
                }
            }
    }
}
