package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign2
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.data.bookshelf.ReadHistoryOrdering
import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct

/** Builds the LazyColumn content of the read history list. */
class ReadHistoryLazyContent(
    val isEditMode: Boolean,
    val bookWithCampaignList: List<BookWithCampaign2>,
    val onNewEpisodeViewClick: (BookWithCampaign2) -> Unit,
    val logSender: ReadHistoryLogSender,
    val ordering: ReadHistoryOrdering,
    val totalCount: Int,
    val onOrderingChange: (ReadHistoryOrdering) -> Unit,
    val list: List<ReadProduct>,
    val onItemClick: (ReadProduct, Int) -> Unit,
    val onSubscriptionClick: (ReadProduct) -> Unit,
    val onSelectClick: (ReadProduct) -> Unit,
    val selectedList: List<ReadProduct>,
    val onLoadItem: () -> Unit,
    val recommendData: BookshelfRecommendComponentData?,
    val recommendItems: List<BookshelfRecommendItem>,
    val onRecommendClick: (BookshelfRecommendItem) -> Unit,
    val onRecommendMore: () -> Unit,
) : Function1<LazyListScope, Unit> {

    /**
     * Call order is on-screen order: new episodes, ordering bar, rows, empty text,
     * recommendations or spacer, edit spacer, footer.
     */
    override fun invoke(receiver: LazyListScope) {
        // The new episodes are shown only outside edit mode.
        if (!isEditMode && bookWithCampaignList.isNotEmpty()) {
            // A size above one takes the endless row and a size of exactly one the single book.
            if (bookWithCampaignList.size > 1) {
                receiver.item { ReadHistoryViewItem1(bookWithCampaignList.size, bookWithCampaignList, onNewEpisodeViewClick, logSender).invoke(this) }
            } else {
                receiver.item { ReadHistoryViewItem2(bookWithCampaignList, onNewEpisodeViewClick, logSender).invoke(this) }
            }
        }
        // The ordering bar depends on the list being non-empty, and is compact in edit mode.
        if (list.isNotEmpty()) {
            receiver.item { ReadHistoryViewItem3(ordering, totalCount, { onOrderingChange(it as ReadHistoryOrdering) }, isEditMode).invoke(this) }
        }
        val row = ReadHistoryItemContent3(list, onItemClick, onSubscriptionClick, onSelectClick, isEditMode, selectedList, list.size, onLoadItem)
        receiver.items(list.size) { index -> row(this, index) }
        if (list.isEmpty()) {
            receiver.item(content = ReadHistoryScreen2Lambdas.noBookItem)
        }
        if (!isEditMode) {
            val recommend = recommendData
            // Recommendations need non-null recommendItems and a non-empty section; otherwise a
            // spacer fills the slot.
            if (recommend?.recommendItems != null && recommendItems.isNotEmpty()) {
                receiver.item { ReadHistoryViewItem5(recommend).invoke(this) }
                val content = ReadHistoryItemContent(recommendItems, onRecommendClick, recommendItems.size)
                receiver.items(recommendItems.size) { index -> content(this, index) }
                // More than 3 recommendItems, e.g. 4, adds the more button.
                if (recommend.recommendItems!!.size > 3) {
                    receiver.item { ReadHistoryViewItem7(onRecommendMore, logSender).invoke(this) }
                }
                receiver.item { ReadHistoryViewItem8(logSender, recommendItems).invoke(this) }
            } else {
                receiver.item(content = ReadHistoryScreen2Lambdas.lowerSpacerItem)
            }
        }
        // Edit mode skips the recommendation block and adds only this spacer.
        if (isEditMode) {
            receiver.item(content = ReadHistoryScreen2Lambdas.upperSpacerItem)
        }
        // The footer is appended last in every case.
        receiver.item(content = ReadHistoryScreen2Lambdas.footerSpacerItem)
    }
}
