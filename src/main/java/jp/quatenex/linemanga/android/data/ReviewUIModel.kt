/*
 * Display model built by from, which copies a Review field by field and takes its createdOnDate.
 * It adds formatted date text, a numeric rating parsed from valuation, and identity by id for
 * DiffItem list diffing.
 */
package jp.quatenex.linemanga.android.data

import android.content.Context
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import java.util.Date

data class ReviewUIModel(
        val id: Long = 0,
        val valuation: String? = null,
        val nickname: String? = null,
        val body: String? = null,
        val isMyselfPost: Boolean = false,
        var iineCount: Int = 0,
        var finOfIine: Boolean = false,
        val finOfPurchase: Boolean = false,
        val thumbnail: String? = null,
        var isBest: Boolean = false,
        val createdOnDate: Date? = null
) : DiffItem<ReviewUIModel> {
    companion object {
        fun from(data: Review): ReviewUIModel = ReviewUIModel(
                data.id,
                data.valuation,
                data.nickname,
                data.body,
                data.isMyselfPost,
                data.iineCount,
                data.finOfIine,
                data.finOfPurchase,
                data.thumbnail,
                data.isBest,
                data.createdOnDate)
    }

    /**
     * Returns null when createdOnDate is null; otherwise it formats the date as year, month, day,
     * hour and minute.
     */
    fun getCreatedOnDateText(context: Context): String? {
        return createdOnDate?.let {
            DateFormatUtils.formatYMDHM(context, it)
        }
    }

    val rating: Float?
        get() {
            // A valuation of "4.5" gives 4.5f, while null or non-numeric text gives null.
            return valuation?.toFloatOrNull()
        }

    override fun areItemsTheSame(newItem: ReviewUIModel): Boolean {
        // Matches items by id alone, so an item whose other fields change still counts as the same
        // item.
        return id == newItem.id
    }
}
