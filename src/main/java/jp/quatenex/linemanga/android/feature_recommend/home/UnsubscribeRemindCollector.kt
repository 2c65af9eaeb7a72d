/*
 * Runs after a successful unsubscribe: refetches the REMIND section, then posts SubscriptionEvent
 * on the default EventBus.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.data.eventbus.SubscriptionEvent
import jp.quatenex.linemanga.android.data.recommend.SectionType
import kotlinx.coroutines.flow.FlowCollector

class UnsubscribeRemindCollector(private val viewModel: HomeRecommendViewModel2) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Unlike the subscribe collector, nothing is emitted to rewardRetryEvents.
        viewModel.fetchHomeRecommendsBySection(listOf(SectionType.REMIND))
        EventBus.getDefault().post(SubscriptionEvent)
    }
}
