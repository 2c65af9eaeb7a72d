/*
 * Sets isLoading as the pull-to-refresh flow starts; pullToRefreshComplete clears it.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal fun SubscriptionsViewModel.pullToRefreshStart() {
    uiState.update {
        it.copy(
            isLoading = true,
        )
    }
}
