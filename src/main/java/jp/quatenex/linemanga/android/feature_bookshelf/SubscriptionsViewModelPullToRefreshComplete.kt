/*
 * Clears isLoading when the pull-to-refresh flow ends, after success or a caught error.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal fun SubscriptionsViewModel.pullToRefreshComplete() {
    uiState.update {
        it.copy(
            isLoading = false,
        )
    }
}
