/*
 * Removes the user's subscription to a remind product, setting isFetching around the repository
 * delete.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.viewModelScope
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.data.api.recommend.RemindProduct
import jp.quatenex.linemanga.android.data.eventbus.SubscriptionEvent
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.network.handleFailureInDefault
import kotlinx.coroutines.launch

fun HomeRecommendViewModel.unsubscribe(product: RemindProduct) {
    viewModelScope.launch {
        isFetching.value = true
        val result = repository.deleteIntegratedProduct(product.id)
        // On success, refetches the REMIND section and posts SubscriptionEvent, but leaves
        // refreshEvent unchanged, unlike subscribe.
        result.getOrNull()?.let {
            isFetching.value = false
            fetchHomeRecommendsBySections(
                listOf(SectionType.REMIND),
            )
            EventBus.getDefault().post(SubscriptionEvent)
        }
        // Failures go to handleFailureInDefault, and then isFetching is reset so the loading state
        // does not persist.
        result.failureOrNull()?.let {
            handleFailureInDefault(it)
            isFetching.value = false
        }
    }
}
