/*
 * Wraps a Boolean flow so collectors receive only true values; each collect runs the source
 * through ContinueReadingFilterCollector.
 */
package jp.quatenex.linemanga.android.feature_viewer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ContinueReadingFilterFlow(
    private val flow: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ContinueReadingFilterCollector(collector))
    }
}
