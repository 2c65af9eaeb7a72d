package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.response.PeriodicGarriFenBookListResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

// Fails with GarriFenListNoData when a response has no result or no books, then emits the results.
fun Flow<PeriodicGarriFenBookListResponse?>.filterInvalidResponse(): Flow<PeriodicGarriFenBookListResponse.Result> =
    onEach {
        // A null response also fails here; a null bookTotalCount is not 0, so that response passes
        // through.
        if (it?.result == null || it.result?.bookTotalCount == 0) {
            throw GarriFenListNoData()
        }
    }.mapNotNull { it?.result }
