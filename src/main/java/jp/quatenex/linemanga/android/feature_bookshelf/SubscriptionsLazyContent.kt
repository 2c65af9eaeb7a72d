package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsOrdering

/** Builds the LazyColumn content of the subscriptions list. */
class SubscriptionsLazyContent(
    val isEditMode: Boolean,
    val headerItems: List<Any>,
    val recentItems: List<Any>,
    val historyItems: List<Any>,
    val recommendData: BookshelfRecommendComponentData?,
    val recommendSection: List<Any>,
    val onItemClick: (Any) -> Unit,
    val logSender: SubscriptionsLogSender,
    val ordering: SubscriptionsOrdering,
    val sortIndex: Int,
    val onOrderingChange: (Any) -> Unit,
    val onItemAction: (Any, Any) -> Unit,
    val subscriptionItems: List<Any>,
    val onSectionClick: (Any) -> Unit,
    val onHeaderClick: () -> Unit,
    val onRecommendClick: (Any) -> Unit,
    val onRecommendMore: () -> Unit,
) : Function1<LazyListScope, Unit> {

    /**
     * Call order is on-screen order: header, recent, ordering bar, rows, empty text,
     * recommendations or spacer, edit spacer, footer.
     */
    override fun invoke(receiver: LazyListScope) {
        // The header and the recent block are shown only outside edit mode.
        if (!isEditMode && headerItems.isNotEmpty()) {
            receiver.item {
                SubscriptionsHeaderItem()
            }
        }
        if (!isEditMode && recentItems.isNotEmpty()) {
            val recentCount = recentItems.size
            // recentItems is known to be non-empty here, so a size above one takes the multi
            // layout and a size of exactly one takes the single layout.
            if (recentCount > 1) {
                receiver.item {
                    SubscriptionRecentMultiItem(
                        recentCount = recentCount,
                        recentItems = recentItems,
                        onItemClick = onItemClick,
                        onHideClick = logSender
                    )
                }
            } else {
                receiver.item {
                    SubscriptionRecentSingleItem(
                        recentItems = recentItems,
                        onItemClick = onItemClick,
                        onHideClick = logSender
                    )
                }
            }
        }
        // The ordering bar depends on historyItems being non-empty, and its divider is hidden in
        // edit mode.
        if (historyItems.isNotEmpty()) {
            receiver.item {
                SubscriptionOrderingBar(
                    selected = ordering,
                    selectedIndex = sortIndex,
                    onSelect = onOrderingChange,
                    showDivider = !isEditMode
                )
            }
        }
        val historyItemsSize = historyItems.size
        // subscriptionItems is passed as historyPinnedItems. An empty historyItems adds no rows,
        // which leaves only the no-book text below.
        receiver.itemsIndexed(historyItems) { index, item ->
            SubscriptionItemContent(
                index = index,
                item = item,
                historyItems = historyItems,
                onHistoryAction = onItemAction,
                historyIsEditMode = isEditMode,
                historyPinnedItems = subscriptionItems,
                onHistorySectionClick = onSectionClick,
                historyItemsSize = historyItemsSize,
                onHistoryHeaderClick = onHeaderClick
            )
        }
        if (historyItems.isEmpty()) {
            receiver.item {
                SubscriptionsNoBookTextItem()
            }
        }
        if (!isEditMode) {
            val recommend = recommendData
            // Recommendations need non-null recommendItems and a non-empty recommendSection;
            // otherwise a spacer fills the slot.
            if (recommend?.recommendItems != null) {
                if (recommendSection.isNotEmpty()) {
                    receiver.item {
                        SubscriptionRecommendHeader(recommend)
                    }
                    val recommendSectionItemsSize = recommendSection.size
                    receiver.itemsIndexed(recommendSection) { index, item ->
                        SubscriptionRecommendItemContent(
                            index = index,
                            item = item,
                            recommendSectionItems = recommendSection,
                            recommendSectionItemsSize = recommendSectionItemsSize,
                            onRecommendItemClick = onRecommendClick
                        )
                    }
                    // The null check above covers this !!. The threshold counts recommendItems:
                    // more than 3, e.g. 4, adds the more button.
                    if (recommend.recommendItems!!.size > 3) {
                        receiver.item {
                            SubscriptionRecommendMore(
                                onClick = onRecommendMore,
                                logSender = logSender
                            )
                        }
                    }
                    // The list item follows the rows and the optional more button.
                    receiver.item {
                        SubscriptionRecommendList(
                            logSender = logSender,
                            items = recommendSection
                        )
                    }
                } else {
                    receiver.item {
                        SubscriptionsSpacerItem()
                    }
                }
            } else {
                receiver.item {
                    SubscriptionsSpacerItem()
                }
            }
        }
        // Edit mode skips the recommendation block and adds only this spacer.
        if (isEditMode) {
            receiver.item {
                SubscriptionsEditModeSpacerItem()
            }
        }
        // The footer is appended last in every case.
        receiver.item {
            SubscriptionsFooterTabHeightItem()
        }
    }
}
