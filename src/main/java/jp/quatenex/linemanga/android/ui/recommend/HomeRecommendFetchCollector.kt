package jp.quatenex.linemanga.android.ui.recommend

import kotlinx.coroutines.flow.FlowCollector

/**
 * Start action for a home-recommend flow: marks [HomeRecommendViewModel.isFetching] as true.
 */
private fun fetchingStartAction(model: HomeRecommendViewModel): suspend FlowCollector<Any?>.() -> Unit = {
    model.isFetching.value = true
}
