package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

/**
 * Clears isPullToRefreshing and queues an Error event; isLoading is reset by pullToRefreshComplete,
 * which still runs after a caught error.
 */
internal fun SubscriptionsViewModel.pullToRefreshError(throwable: Throwable) {
    uiState.update {
        it.copy(
            isPullToRefreshing = false,
            events = it.events + SubscriptionsEvent.Error(throwable),
        )
    }
}
