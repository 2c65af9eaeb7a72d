/*
 * Accepts a collector and a throwable, emits nothing and changes no state.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import kotlinx.coroutines.flow.FlowCollector

internal class InitialSortingBannerRequest {
    suspend operator fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        // The error is ignored.
    }
}
