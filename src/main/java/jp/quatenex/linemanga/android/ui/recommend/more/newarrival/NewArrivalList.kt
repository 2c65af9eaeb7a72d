/*
 * Carries one loaded set of new-arrival items with an optional no-subscription flag and log genre
 * id, compared and hashed by all three fields; the defaults give an empty list with both optional
 * values null.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.newarrival

import jp.quatenex.linemanga.android.data.api.recommend.NewArrivalItem

class NewArrivalList(
    val items: List<NewArrivalItem> = emptyList(),
    val noSubscriptionData: Boolean? = null,
    val tsLogGenreId: String? = null
) {
    override fun toString(): String {
        return "NewArrivalList(items=$items, noSubscriptionData=$noSubscriptionData, tsLogGenreId=$tsLogGenreId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewArrivalList) return false
        if (this.items != other.items) return false
        if (this.noSubscriptionData != other.noSubscriptionData) return false
        if (this.tsLogGenreId != other.tsLogGenreId) return false
        return true
    }

    /**
     * A null flag or genre id adds 0 at its step of the 31-multiplier chain, so null fields hash
     * without throwing.
     */
    override fun hashCode(): Int {
        var result = items.hashCode()
        result = 31 * result + (noSubscriptionData?.hashCode() ?: 0)
        result = 31 * result + (tsLogGenreId?.hashCode() ?: 0)
        return result
    }
}
