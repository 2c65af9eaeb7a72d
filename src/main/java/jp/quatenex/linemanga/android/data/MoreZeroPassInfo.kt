/*
 * Holds a list of book items parsed by Gson, with an optional tag and pagination data.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.recommend.MoreBookItem
import jp.quatenex.linemanga.android.data.api.response.Pagination

data class MoreZeroPassInfo(
    @SerializedName("tag")
    val tag: ZeroPassTag?,
    @SerializedName("items")
    val items: List<MoreBookItem>,
    @SerializedName("pagination")
    val pagination: Pagination,
) {
    companion object {
        /**
         * Empty value with no tag, no items and a Pagination built from its own defaults.
         */
        fun default(): MoreZeroPassInfo {
            return MoreZeroPassInfo(null, emptyList(), Pagination())
        }
    }
}
