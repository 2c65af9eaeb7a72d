/*
 * Serves as the collector of ImpObserverFilter's upstream. Each forwarded emit suspends until the
 * wrapped collector returns.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import kotlinx.coroutines.flow.FlowCollector

// Passes on only the false values.
class ImpObserverFilterCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value.not()) {
            collector.emit(value)
        }
    }
}
