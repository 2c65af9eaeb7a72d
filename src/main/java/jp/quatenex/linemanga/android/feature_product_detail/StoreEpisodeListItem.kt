/*
 * Draws one row of a store episode list inside a lazy list. Content takes the book at the given
 * index and looks up the last-read book id and this book's purchase state in the wrapper. It then
 * hands these to storeEpisodeItem, along with the layout settings and all seven click callbacks,
 * which it passes on unchanged.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedBookListWrapper

internal class StoreEpisodeListItem(
    private val items: List<Book>,
    private val horizontalPadding: Dp,
    private val wrapper: IntegratedBookListWrapper,
    private val isTablet: Boolean,
    private val onItemClick: (Book) -> Unit,
    private val onReadClick: (Book) -> Unit,
    private val onPurchaseClick: (Book) -> Unit,
    private val onFreeCampaignReadClick: (Book) -> Unit,
    private val onFreeCampaignPurchaseClick: (Book) -> Unit,
    private val onThickSampleViewingClick: (Book) -> Unit,
    private val onSampleViewingClick: (Book) -> Unit
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must be within items, or the lookup throws.
        val book = items[index]
        val lastReadBookId = wrapper.integratedBookList.lastReadBookId
        // A book whose id is missing from mapPurchasedIds counts as not purchased, so an empty map
        // gives false for every row.
        val purchased = wrapper.mapPurchasedIds[book.id] ?: false
        storeEpisodeItem(
            index,
            book,
            horizontalPadding,
            lastReadBookId,
            isTablet,
            purchased,
            onItemClick,
            onReadClick,
            onPurchaseClick,
            onFreeCampaignReadClick,
            onFreeCampaignPurchaseClick,
            onThickSampleViewingClick,
            onSampleViewingClick
        )
    }
}
