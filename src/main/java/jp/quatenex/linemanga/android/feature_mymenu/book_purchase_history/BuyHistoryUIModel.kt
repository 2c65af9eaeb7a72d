/*
 * Holds one purchase-history row's data, plus display values derived once at construction, and
 * identifies rows for list diffing by the book's unique id.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import java.text.NumberFormat
import java.util.Date

import jp.quatenex.linemanga.android.data.DistributorType
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class BuyHistoryUIModel(
    val productName: String?,
    val bookName: String?,
    val sellingPrice: Int,
    val bookId: String,
    val bookUniqueId: String,
    val type: ItemType,
    val episodeVolume: Int?,
    val regularPrice: Int?,
    val name: String?,
    val productId: String?,
    val didFullPurchase: Boolean,
    val distributorType: DistributorType,
    val buyDate: Date?,
    val downloadLimit: Date?,
    val payedFixedTerm: Date?,
    var downloadState: DownloadState,
    val usedCouponInfoText: String?,
    val isLastItem: Boolean,
    var buttonKind: BookPurchaseHistoryButtonKind
) : DiffItem<BuyHistoryUIModel> {
    /**
     * Formatted with the default locale's number grouping, so 1200 becomes "1,200" in an English
     * locale; a null regular price gives an empty string.
     */
    val regularPriceText = regularPrice?.let { NumberFormat.getInstance().format(it) } ?: ""
    val sellingPriceText = NumberFormat.getInstance().format(sellingPrice)
    /**
     * False for null, empty or whitespace-only text.
     */
    val hasUsedCouponInfo = usedCouponInfoText.isNullOrBlank().not()

    enum class BookPurchaseHistoryButtonKind(val value: Int) {
        READ(0),
        TO_BOOKSHELF(1),
        EXPIRED(2),
        DOWNLOAD(3),
        DOWNLOADING(4)
    }

    enum class DownloadState(val value: Int) {
        NOT_DOWNLOADED(0),
        DOWNLOADING(1),
        DOWNLOADED(2)
    }

    /**
     * Rows with the same bookUniqueId count as the same item, even when other fields such as the
     * mutable download state or button kind differ.
     */
    override fun areItemsTheSame(newItem: BuyHistoryUIModel): Boolean {
        return bookUniqueId == newItem.bookUniqueId
    }
}
