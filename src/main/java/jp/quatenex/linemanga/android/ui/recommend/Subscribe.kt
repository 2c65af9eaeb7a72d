/*
 * Subscribes the user to a remind product, keeping isFetching true while the repository call runs.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.viewModelScope
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.data.api.recommend.RemindProduct
import jp.quatenex.linemanga.android.data.eventbus.SubscriptionEvent
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.network.handleFailureInDefault
import kotlinx.coroutines.launch

fun HomeRecommendViewModel.subscribe(product: RemindProduct) {
    viewModelScope.launch {
        isFetching.value = true
        val result = repository.createOrUpdateIntegratedProduct(product.id)
        // On success, clears the fetching flag, refetches only the REMIND section, posts
        // SubscriptionEvent on the default EventBus and sets refreshEvent to TRUE_EVENT.
        result.getOrNull()?.let {
            isFetching.value = false
            fetchHomeRecommendsBySections(
                listOf(SectionType.REMIND),
            )
            EventBus.getDefault().post(SubscriptionEvent)
            refreshEvent.value = HomeRecommendViewModel.TRUE_EVENT
        }
        // On failure, the default handler runs before the fetching flag is cleared.
        result.failureOrNull()?.let {
            handleFailureInDefault(it)
            isFetching.value = false
        }
    }
}
