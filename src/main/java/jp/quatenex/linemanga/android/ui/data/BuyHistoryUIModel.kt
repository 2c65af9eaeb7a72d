/*
 * Holds one row of purchase history for a list, with book, product, price and date fields plus a
 * mutable downloadState that defaults to NOT_DOWNLOADED. As a DiffItem, rows are matched by
 * bookUniqueId alone.
 */
package jp.quatenex.linemanga.android.ui.data

import jp.quatenex.linemanga.android.data.DistributorType
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem
import java.util.Date

/**
 * downloadState is a var in the primary constructor, so changing it also changes this instance's
 * equals and hashCode.
 */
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
        var downloadState: DownloadState = DownloadState.NOT_DOWNLOADED,
) : DiffItem<BuyHistoryUIModel> {

    /**
     * Each state carries a fixed Int from 0 to 2 in declaration order.
     */
    enum class DownloadState(val value: Int) {
        NOT_DOWNLOADED(0),
        DOWNLOADING(1),
        DOWNLOADED(2)
    }

    /**
     * bookId is not compared, so two rows sharing a bookId but with different bookUniqueId stay
     * separate items.
     */
    override fun areItemsTheSame(newItem: BuyHistoryUIModel) = bookUniqueId == newItem.bookUniqueId
}
