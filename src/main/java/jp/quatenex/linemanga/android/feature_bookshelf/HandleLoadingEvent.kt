package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Sets the loading flag when [flow] starts and clears it when it completes, with or without an error.
 */
internal fun <T> PurchasedByIntegratedIdViewModel.handleLoadingEvent(flow: Flow<T>): Flow<T> =
    flow
        .onStart { markLoadingStarted() }
        .onCompletion { markLoadingFinished() }
