package jp.quatenex.linemanga.android.feature_book_list.customtag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects upstream through ImpObserverFilterCollector, so downstream collectors receive false
 * values only and never see true.
 */
class ImpObserverFilter(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ImpObserverFilterCollector(collector))
    }
}
