/*
 * Stateless singleton collector of integer pairs whose emit does nothing with any value it
 * receives.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import kotlinx.coroutines.flow.FlowCollector

internal object BookGarriFenDoPurchase13 : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        // Emitted values are ignored.
    }
}
