/*
 * Holds one review's display fields; iineCount, finOfIine and isBest are var, so they can be
 * updated in place without building a new model.
 */
package jp.quatenex.linemanga.android.ui.data

import java.util.Date
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class ReviewUIModel(
        val id: Long = 0L,
        val valuation: String? = null,
        val nickname: String? = null,
        val body: String? = null,
        val isMyselfPost: Boolean = false,
        var iineCount: Int = 0,
        var finOfIine: Boolean = false,
        val finOfPurchase: Boolean = false,
        val thumbnail: String? = null,
        var isBest: Boolean = false,
        val createdOnDate: Date? = null) : DiffItem<ReviewUIModel> {

    /**
     * Only id decides identity, so a review whose iineCount goes from 3 to 4 is still the same
     * item.
     */
    override fun areItemsTheSame(newItem: ReviewUIModel): Boolean = id == newItem.id
}
