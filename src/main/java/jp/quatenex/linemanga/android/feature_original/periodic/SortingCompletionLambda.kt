/*
 * Takes a collector and a throwable and returns without emitting or updating state.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import kotlinx.coroutines.flow.FlowCollector

internal class SortingCompletionLambda {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
        // The error is ignored.
    }
}
