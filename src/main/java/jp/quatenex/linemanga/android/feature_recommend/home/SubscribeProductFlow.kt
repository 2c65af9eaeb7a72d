/*
 * Creates or updates the integrated product for the given ID, then hands each emission to
 * SubscribeRemindCollector.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import kotlinx.coroutines.flow.catch

object SubscribeProductFlow {
    suspend fun run(viewModel: HomeRecommendViewModel2, productId: String) {
        // catch only sees upstream failures, which become UI error events.
        viewModel.recommendRepository.createOrUpdateIntegratedProduct(productId).catch { e ->
            HomeRecommendErrorHandler.handle(viewModel, e)
        }.collect(SubscribeRemindCollector(viewModel))
    }
}
