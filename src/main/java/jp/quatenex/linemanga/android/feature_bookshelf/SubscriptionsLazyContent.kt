package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.LaunchedEffect
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsOrdering
import jp.quatenex.linemanga.android.data.search.SearchResultTagState

/** Builds the LazyColumn content of the subscriptions list. */
class SubscriptionsLazyContent(
    val isEditMode: Boolean,
    val searchTagStates: List<SearchResultTagState>,
    val bookWithCampaignList: List<BookWithCampaign?>,
    val readProductList: List<ReadProduct>,
    val recommendData: BookshelfRecommendComponentData?,
    val recommendedListToShow: List<BookshelfRecommendItem>?,
    val onNewEpisodeViewClick: (BookWithCampaign) -> Unit,
    val logSender: SubscriptionsLogSender,
    val sort: SubscriptionsOrdering?,
    val productListHitCount: Int,
    val onVisibleChange: (Boolean) -> Unit,
    val onReadProductClickWithIndex: (ReadProduct, Int) -> Unit,
    val deleteItemList: List<ReadProduct>,
    val onDeleteItemToggle: (ReadProduct) -> Unit,
    val onNextLoad: () -> Unit,
    val onRecommendItemClick: (BookshelfRecommendItem) -> Unit,
    val onRecommendMore: () -> Unit,
) : Function1<LazyListScope, Unit> {

    /**
     * Call order is on-screen order: new episodes, rows, empty text, recommendations or spacer,
     * edit spacer, footer.
     */
    override fun invoke(receiver: LazyListScope) {
        // The new episodes are shown only outside edit mode.
        val books = bookWithCampaignList.filterNotNull()
        if (!isEditMode && books.isNotEmpty()) {
            // A size above one takes the endless row and a size of exactly one the single book.
            if (books.size > 1) {
                receiver.item { SubscriptionsViewNewEpisodeItem(books.size, books, onNewEpisodeViewClick, logSender).invoke(this) }
            } else {
                receiver.item { SubscriptionsViewFirstBookItem(books, onNewEpisodeViewClick, logSender).invoke(this) }
            }
        }
        receiver.itemsIndexed(readProductList) { index, product ->
            SubscriptionsListItem(
                product = product,
                onProductClick = onReadProductClickWithIndex,
                isEditMode = isEditMode,
                isChecked = deleteItemList.contains(product),
                index = index,
                onCheckToggle = onDeleteItemToggle,
            )
            // Reaching the last row asks for the next page.
            if (index == readProductList.lastIndex) {
                LaunchedEffect(readProductList.size) { onNextLoad() }
            }
        }
        if (readProductList.isEmpty()) {
            receiver.item(content = SubscriptionsLambda2.instance)
        }
        if (!isEditMode) {
            val recommend = recommendData
            val recommendSection = recommendedListToShow.orEmpty()
            // Recommendations need non-null recommendItems and a non-empty section; otherwise a
            // spacer fills the slot.
            if (recommend?.recommendItems != null && recommendSection.isNotEmpty()) {
                receiver.item { SubscriptionsViewRecommendItem(recommend).invoke(this) }
                val content = SubscriptionsViewItemContent(recommendSection, onRecommendItemClick, recommendSection.size)
                receiver.itemsIndexed(recommendSection) { index, _ ->
                    with(content) { invoke(index) }
                }
                // More than 3 recommendItems, e.g. 4, adds the more button.
                if (recommend.recommendItems!!.size > 3) {
                    receiver.item { SubscriptionsViewFooterItem(onRecommendMore, logSender).invoke(this) }
                }
                receiver.item { SubscriptionsViewSpacerItem(logSender, recommendSection).invoke(this) }
            } else {
                receiver.item(content = SubscriptionsLambda3.instance)
            }
        }
        // Edit mode skips the recommendation block and adds only this spacer.
        if (isEditMode) {
            receiver.item(content = SubscriptionsLambda4.instance)
        }
        // The footer is appended last in every case.
        receiver.item(content = ReadHistoryScreen2Lambdas.footerSpacerItem)
    }
}
