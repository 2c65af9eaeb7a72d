/*
 * Checks each product-with-series response. It throws when the result is missing or has no books,
 * or when the region flag is explicitly false, and otherwise emits the unwrapped result.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.response.ProductWithSeriesListResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

internal fun Flow<ProductWithSeriesListResponse?>.filterInvalidResponse(): Flow<ProductWithSeriesListResponse.Result> {
    return onEach {
        val r = it?.result
        if (r == null || r.books.isEmpty()) {
            throw GarriFenListNoData()
        }

        // A null isDistributionRegion passes this check.
        if (r.isDistributionRegion == false) {
            throw GarriFenListNoDistributionRegion()
        }
    }.mapNotNull {
        // A null here cannot reach this step, because onEach has already thrown for it.
        it?.result
    }
}
