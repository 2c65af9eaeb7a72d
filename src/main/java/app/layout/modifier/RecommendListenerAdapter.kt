/*
 * Turns one-argument calls into HomeRecommendListener calls, chosen by kind: kind 0 forwards a
 * notification click, kind 1 a dismissal, and any other kind a list of selected genre ids.
 */
package app.layout.modifier

import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListener

/** Forwards notification and list events to a [HomeRecommendListener], selected by [kind]. */
class RecommendListenerAdapter(
    val listener: HomeRecommendListener,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Every branch returns Unit. If an argument does not match its kind, the cast throws
     * ClassCastException.
     */
    override fun invoke(arg: Any?): Any = when (kind) {
        0 -> { val n = arg as NotificationListResponse.Notification; listener.onNotificationClick(n); Unit }
        1 -> { val n = arg as NotificationListResponse.Notification; listener.onNotificationDismissed(n); Unit }
        else -> { listener.onGenreIdsSelected(arg as MutableList<Int?>); Unit }
    }
}
