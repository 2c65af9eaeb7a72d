/*
 * Hands an event's content to the handler only when its request id matches, and only once.
 */
@file:JvmName("PeriodicPurchaseViewModelKt")

package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.ui_core.livedata.Event

inline fun <T : PeriodicPurchaseEvent.RequestSpecificEvent> Event<out T>.dispatchRequestEvent(
    requestId: Int,
    handler: (T) -> Unit
) {
    // Checking the id before getContentIfNotHandled leaves events for other requests untaken, so
    // their own callers can still receive them.
    if (peekContent().requestId != requestId) return
    getContentIfNotHandled()?.let(handler)
}
