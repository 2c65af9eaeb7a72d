/*
 * Serves as the onCompletion action of the home recommends fetch. It runs on normal end, error or
 * cancellation.
 */
package jp.quatenex.linemanga.android.ui.recommend

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Clears the fetching state once the home recommends flow completes.
 */
internal class FetchHomeRecommendsCompletionHandler(private val viewModel: HomeRecommendViewModel) :
    suspend (FlowCollector<HomeRecommendResult>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<HomeRecommendResult>, throwable: Throwable?) {
        // The throwable is ignored, so the flag resets on success and failure alike.
        viewModel.isFetching.value = false
    }
}
