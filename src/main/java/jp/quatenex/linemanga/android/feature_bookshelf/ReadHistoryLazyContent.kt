package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.data.bookshelf.ReadHistoryOrdering

/** Builds the LazyColumn content of the read history list. */
class ReadHistoryLazyContent(
    val isEditMode: Boolean,
    val headerItems: List<Any>,
    val recentItems: List<Any>,
    val historyItems: List<Any>,
    val recommendData: BookshelfRecommendComponentData?,
    val recommendSection: List<Any>,
    val onItemClick: (Any) -> Unit,
    val logSender: ReadHistoryLogSender,
    val ordering: ReadHistoryOrdering,
    val sortIndex: Int,
    val onOrderingChange: (Any) -> Unit,
    val onItemAction: (Any, Any) -> Unit,
    val onSectionClick: (Any) -> Unit,
    val pinnedItems: List<Any>,
    val onHeaderClick: (Any) -> Unit,
    val onEmptyAction: () -> Unit,
    val onRecommendClick: (Any) -> Unit,
    val onRecommendMore: () -> Unit,
) : Function1<LazyListScope, Unit> {

    /**
     * Items are emitted in call order, so this order is the on-screen order: header, recent,
     * ordering bar, history rows, empty text, recommendations or spacer, edit spacer, footer.
     */
    override fun invoke(receiver: LazyListScope) {
        // The header and the recent block are hidden in edit mode.
        if (!isEditMode && headerItems.isNotEmpty()) {
            receiver.item {
                ReadHistoryHeaderItem()
            }
        }
        if (!isEditMode && recentItems.isNotEmpty()) {
            val recentCount = recentItems.size
            // The outer check ensures at least one item, so two or more use the multi layout and
            // exactly one uses the single layout.
            if (recentCount > 1) {
                receiver.item {
                    ReadHistoryRecentMultiItem(
                        recentCount = recentCount,
                        recentItems = recentItems,
                        onItemClick = onItemClick,
                        onHideClick = logSender
                    )
                }
            } else {
                receiver.item {
                    ReadHistoryRecentSingleItem(
                        recentItems = recentItems,
                        onItemClick = onItemClick,
                        onHideClick = logSender
                    )
                }
            }
        }
        // The ordering bar appears only when there is history, and it drops its divider in edit
        // mode.
        if (historyItems.isNotEmpty()) {
            receiver.item {
                ReadHistoryOrderingBar(
                    selected = ordering,
                    selectedIndex = sortIndex,
                    onSelect = onOrderingChange,
                    showDivider = !isEditMode
                )
            }
        }
        val historyItemsSize = historyItems.size
        // itemsIndexed adds nothing for an empty list, so either these rows or NoBookTextItem
        // below appears, never both.
        receiver.itemsIndexed(historyItems) { index, item ->
            ReadHistoryItemContent(
                index = index,
                item = item,
                historyItems = historyItems,
                onHistoryAction = onItemAction,
                onHistorySectionClick = onSectionClick,
                historyIsEditMode = isEditMode,
                historyPinnedItems = pinnedItems,
                onHistoryHeaderClick = onHeaderClick,
                historyItemsSize = historyItemsSize,
                onHistoryEmptyAction = onEmptyAction
            )
        }
        if (historyItems.isEmpty()) {
            receiver.item {
                NoBookTextItem()
            }
        }
        if (!isEditMode) {
            val recommend = recommendData
            // The recommendation block needs both non-null recommendItems and a non-empty
            // recommendSection; failing either check shows a spacer instead.
            if (recommend?.recommendItems != null) {
                if (recommendSection.isNotEmpty()) {
                    receiver.item {
                        ReadHistoryRecommendHeader(recommend)
                    }
                    val recommendSectionItemsSize = recommendSection.size
                    receiver.itemsIndexed(recommendSection) { index, item ->
                        RecommendItemContent(
                            index = index,
                            item = item,
                            recommendSectionItems = recommendSection,
                            recommendSectionItemsSize = recommendSectionItemsSize,
                            onRecommendItemClick = onRecommendClick
                        )
                    }
                    // The null check above covers this !!. The count is of recommendItems, not
                    // recommendSection: 4 shows the more button, 3 does not.
                    if (recommend.recommendItems!!.size > 3) {
                        receiver.item {
                            ReadHistoryRecommendMore(
                                onClick = onRecommendMore,
                                logSender = logSender
                            )
                        }
                    }
                    // The recommend list comes after the rows and the optional more button.
                    receiver.item {
                        ReadHistoryRecommendList(
                            logSender = logSender,
                            items = recommendSection
                        )
                    }
                } else {
                    receiver.item {
                        ReadHistorySpacerItem()
                    }
                }
            } else {
                receiver.item {
                    ReadHistorySpacerItem()
                }
            }
        }
        // In edit mode this spacer takes the place of the whole recommendation block.
        if (isEditMode) {
            receiver.item {
                ReadHistoryEditModeSpacerItem()
            }
        }
        // The footer is always added last, whatever the mode or data.
        receiver.item {
            FooterTabHeightItem()
        }
    }
}
