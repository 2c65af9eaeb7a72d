/*
 * Runs after a successful subscribe: each emitted Unit refetches the REMIND section, posts
 * SubscriptionEvent on the default EventBus, and emits true to rewardRetryEvents.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.data.eventbus.SubscriptionEvent
import jp.quatenex.linemanga.android.data.recommend.SectionType
import kotlinx.coroutines.flow.FlowCollector

class SubscribeRemindCollector(private val viewModel: HomeRecommendViewModel2) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // The steps run in order, and a failure here escapes SubscribeProductFlow because its
        // catch sits upstream.
        viewModel.fetchHomeRecommendsBySection(listOf(SectionType.REMIND))
        EventBus.getDefault().post(SubscriptionEvent)
        viewModel.rewardRetryEvents.emit(true)
    }
}
