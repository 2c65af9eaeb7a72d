/*
 * Signals a subscription update by emitting Unit into OnReceiveSubscriptionUpdateEvent's flow; the
 * emit call may suspend the caller.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.feature_bookshelf.event.OnReceiveSubscriptionUpdateEvent
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.onEventCollector() {
OnReceiveSubscriptionUpdateEvent.subscriptionUpdateFlow.emit(Unit)
}
