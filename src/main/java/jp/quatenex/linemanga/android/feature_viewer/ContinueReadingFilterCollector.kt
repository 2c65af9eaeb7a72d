/*
 * Forwards each true value to the wrapped collector and silently drops each false one.
 */
package jp.quatenex.linemanga.android.feature_viewer

import kotlinx.coroutines.flow.FlowCollector

internal class ContinueReadingFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value as Boolean) collector.emit(value)
    }
}
