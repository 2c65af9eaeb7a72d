/*
 * Shows a daily-lottery toast popup on the book-end view when a read-complete response carries a
 * lottery result; other outcomes do nothing.
 */
package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.viewer.util.ItemGetPopupUtil
import kotlinx.coroutines.flow.FlowCollector

internal class BookEndViewHelperCollectViewModel7Collector(
    private val helper: BookEndViewHelper,
) : FlowCollector<BookViewerDradeDexViewModel.Event> {

    override suspend fun emit(event: BookViewerDradeDexViewModel.Event) {
        when (event) {
            is BookViewerDradeDexViewModel.Event.ReadCompleteEvent -> {
                // A result without dailyLottery shows no popup.
                event.readCompleteQuestResponse.result.dailyLottery?.let { lottery ->
                    ItemGetPopupUtil.showDailyLotteryToastPopup(
                        helper.activity,
                        helper.bookEndView,
                        lottery,
                    )
                }
            }
        }
    }
}
