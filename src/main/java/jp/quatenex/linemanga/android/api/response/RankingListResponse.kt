/*
 * Ranking list response whose nullable result carries items, chart time, title, revision, UI type
 * and optional pagination. The result acts as a diff item that compares two loaded pages.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.RankingItem
import jp.quatenex.linemanga.android.data.RankingUiType
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.Pagination
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class RankingListResponse(
    @SerializedName("result")
    val result: RankingListResult?
) : ApiResponse() {

    override fun isValid(): Boolean {
        return super.isValid() && result != null
    }

    data class RankingListResult(
        @SerializedName("items")
        val rankingItems: List<RankingItem>,

        @SerializedName("chart_updated_at")
        val chartUpdatedAt: String,

        @SerializedName("title")
        val title: String,

        @SerializedName("revision")
        val revision: String,

        @SerializedName("ui_type")
        val uiType: RankingUiType,

        val pagination: Pagination?

    ) : DiffItem<RankingListResult> {

        /**
         * Compares item lists element by element and the chart update time. Title, revision and
         * uiType are ignored.
         */
        override fun areContentsTheSame(newItem: RankingListResult): Boolean {
            return rankingItems == newItem.rankingItems
                    && chartUpdatedAt == newItem.chartUpdatedAt
        }

        /**
         * Adds page, rows and hasNext to the content check. Two results without pagination pass,
         * since null equals null.
         */
        override fun areItemsTheSame(newItem: RankingListResult): Boolean {
            return areContentsTheSame(newItem)
                    && pagination?.page == newItem.pagination?.page
                    && pagination?.rows == newItem.pagination?.rows
                    && pagination?.hasNext == newItem.pagination?.hasNext
        }

    }
}
