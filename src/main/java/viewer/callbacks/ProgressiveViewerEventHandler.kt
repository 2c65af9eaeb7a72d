/*
 * Runs one of seven viewer reactions, chosen by the mode fixed at construction, for the
 * progressive book viewer. These cover periodic purchase events (open the purchased book, start
 * coin purchase, reload into book detail, commit success), filling bookmark-click or periodic-item
 * log parameters, and showing a quest item popup. The untyped arg is cast to the type that mode
 * expects, so a handler built with one mode must only ever receive that mode's type, or the cast
 * throws ClassCastException.
 */
package viewer.callbacks

import android.view.ViewGroup
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.Quest
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
import jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerActivity
import jp.quatenex.linemanga.android.viewer.PeriodicPurchaseEvent
import jp.quatenex.linemanga.android.viewer.util.ItemGetPopupUtil

/**
 * Handles PeriodicPurchaseEvent and related actions for LineMangaProgressiveBookViewerActivity.
 */
class ProgressiveViewerEventHandler(
    val activity: LineMangaProgressiveBookViewerActivity,
    val mode: Int
) : Function1<Any, Unit> {

    override fun invoke(arg: Any) {
        when (mode) {
            0 -> {
                activity.openPurchasedBook((arg as PeriodicPurchaseEvent.OpenViewer).bookId)
            }
            1 -> {
                val event = arg as PeriodicPurchaseEvent.OpenCoinCharge
                // The fourth argument is the coin shortfall, selling price minus balance; for
                // example, price 120 with balance 50 passes 70.
                CoinPurchaseActivity.start(
                    activity,
                    event.productId,
                    event.bookId,
                    event.sellingPrice - event.coinBalance,
                    event.sellingPrice,
                    event.coinBalance
                )
            }
            2 -> {
                // The cast only checks that the event is a Reload; nothing from it is used.
                arg as PeriodicPurchaseEvent.Reload
                activity.openBookDetail(null)
            }
            3 -> {
                val builder = arg as WebtoonParamBuilder
                builder.bookId(activity.bookId)
                builder.productId(activity.productId)
                builder.noReferrer()
                // The logged target is the action the click performs: a subscribed reader logs
                // "bookmark_off", otherwise "bookmark_on".
                builder.putParam(if (activity.isSubscribed) "bookmark_off" else "bookmark_on", "click_target")
            }
            4 -> {
                val builder = arg as WebtoonParamBuilder
                builder.menu("viewer")
                builder.putParam("periodic", "item_type")
                builder.productId(activity.productId)
                builder.bookId(activity.bookId)
            }
            5 -> {
                // Only the second component of the Quest is used, as the popup details.
                val (_, details) = arg as Quest
                ItemGetPopupUtil.showQuestItemGetPopup(
                    activity,
                    activity.findViewById<ViewGroup>(R.id.main_layout),
                    details,
                    activity.productId,
                    activity.bookId
                )
            }
            else -> {
                val event = arg as PeriodicPurchaseEvent.CommitSuccess
                // With no coinBack, the amount falls back to 0 and the date to null. Both are
                // stored on the activity before the purchased book is opened.
                activity.periodicCoinbackAmount = event.coinBack?.amount ?: 0
                activity.periodicCoinbackDate = event.coinBack?.coinBackAt
                activity.openPurchasedBook(event.bookId)
            }
        }
    }
}
