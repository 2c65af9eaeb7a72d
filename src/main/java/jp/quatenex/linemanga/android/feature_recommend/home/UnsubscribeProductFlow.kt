/*
 * Deletes the integrated product for the given ID, then hands each emission to
 * UnsubscribeRemindCollector.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import kotlinx.coroutines.flow.catch

object UnsubscribeProductFlow {
    suspend fun run(viewModel: HomeRecommendViewModel2, productId: String) {
        // catch only sees upstream failures, which become UI error events.
        viewModel.recommendRepository.deleteIntegratedProduct(productId).catch { e ->
            HomeRecommendErrorHandler.handle(viewModel, e)
        }.collect(UnsubscribeRemindCollector(viewModel))
    }
}
