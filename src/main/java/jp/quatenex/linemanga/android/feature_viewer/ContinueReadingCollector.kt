package jp.quatenex.linemanga.android.feature_viewer

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that calls a lambda when the collected Boolean is true;
 * otherwise no-op.
 */
internal class ContinueReadingCollector<T>(
    private val onContinue: () -> Unit,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: a non-Boolean value throws ClassCastException rather than being skipped.
        if (value as Boolean) onContinue()
    }
}
