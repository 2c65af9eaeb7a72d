/*
 * Serves as the catch action of the home recommends fetch. It logs the throwable and emits
 * nothing, so the error stops here without being rethrown.
 */
package jp.quatenex.linemanga.android.ui.recommend

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Logs errors thrown while fetching the home recommends.
 */
internal class FetchHomeRecommendsErrorHandler :
    suspend (FlowCollector<HomeRecommendResult>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<HomeRecommendResult>, throwable: Throwable) {
        Timber.e(throwable)
    }
}
