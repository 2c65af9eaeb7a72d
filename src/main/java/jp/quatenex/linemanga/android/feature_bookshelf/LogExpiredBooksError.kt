/*
 * Logs a failed expired-book check and sets isLoading to false so loading does not stay on.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update
import timber.log.Timber

internal suspend fun PurchasedBookshelfViewModel.logExpiredBooksError(error: Throwable) {
    Timber.e(error)
    uiStateFlow.update { uiState -> uiState.copy(isLoading = false) }
}
