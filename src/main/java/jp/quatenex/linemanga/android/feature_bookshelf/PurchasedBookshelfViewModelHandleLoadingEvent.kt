/*
 * Toggles the isLoading flag of the UI state around the collection of a flow.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

// Shows the loading state while the given flow is running
internal fun <T> PurchasedBookshelfViewModel.handleLoadingEvent(flow: Flow<T>): Flow<T> =
    flow
        .onStart {
            uiStateFlow.update { it.copy(isLoading = true) }
        }
        .onCompletion {
            // onCompletion also runs on failure or cancellation, so isLoading is cleared then too.
            uiStateFlow.update { it.copy(isLoading = false) }
        }
