/*
 * Holds a Gson-mapped book list response and derives tab status and a sort-adjusted last-read
 * index from it. getTabsStatus passes the three private flags plus productInfo.isPeriodic into
 * TabsStatus.
 */
package jp.quatenex.linemanga.android.data.integratedproduct

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookSortType

@Immutable
data class IntegratedBookList(
    @SerializedName("book_total_count")
    val bookTotalCount: Int,
    @SerializedName("display_book_total_count")
    val displayBookTotalCount: Int,
    @SerializedName("integrated_product")
    val integratedProduct: IntegratedProduct?,
    @SerializedName("last_read_index")
    val lastReadIndex: Int?,
    @SerializedName("last_read_book_id")
    val lastReadBookId: String?,
    @SerializedName("book_list")
    val bookList: List<Book>,
    @SerializedName("product")
    val productInfo: ProductInfo,
) {

    /**
     * Elvis binds tighter than &&, so both the periodic id and the store id must be present and
     * non-empty.
     */
    private val hasTwoTabs: Boolean
        get() = integratedProduct?.periodicProductInfo?.id?.isNotEmpty()
            ?: false && integratedProduct?.storeProductInfo?.id?.isNotEmpty() ?: false

    // Under UPDATE sort the index is mirrored against the total count.
    fun correctLastReadIndex(bookSortType: BookSortType): IntegratedBookList = apply {
        if (bookSortType == BookSortType.UPDATE) {
            lastReadIndex?.let {
                // This return leaves the whole function with a new copy, for example 10 books and
                // index 2 give 7. Otherwise apply returns this unchanged.
                return copy(lastReadIndex = bookTotalCount - 1 - it)
            }
        }
    }

    private val hasNewPeriodic: Boolean
        get() = integratedProduct?.periodicProductInfo?.isNew ?: false

    private val hasNewStore: Boolean
        get() = integratedProduct?.storeProductInfo?.isNew ?: false

    fun getTabsStatus() = TabsStatus(hasTwoTabs, hasNewPeriodic, hasNewStore, productInfo.isPeriodic)

    fun hasLastRead(): Boolean {
        // Decided by the book id alone; lastReadIndex is not checked.
        return lastReadBookId != null
    }
}
