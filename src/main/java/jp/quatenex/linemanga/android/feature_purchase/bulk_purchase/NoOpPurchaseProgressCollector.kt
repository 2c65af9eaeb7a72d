/*
 * Discards each emitted progress pair, so it can serve as the receiver wherever a progress
 * FlowCollector is required.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import kotlinx.coroutines.flow.FlowCollector

/** 進捗値を受け取るだけで何もしないコレクター。 */
private object NoOpPurchaseProgressCollector : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        // Do nothing
    }
}
