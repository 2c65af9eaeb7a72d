/*
 * Process-wide Unit signal flow; having no replay or buffer, emit suspends until every current
 * collector has received the signal.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.event

import kotlinx.coroutines.flow.MutableSharedFlow

object OnReceiveSubscriptionUpdateEvent {
    val subscriptionUpdateFlow = MutableSharedFlow<Unit>()
}
