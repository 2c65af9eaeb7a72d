/*
 * Holds one ranking chart as parsed by Gson and tells a diffing list whether two results match.
 * areItemsTheSame is stricter than areContentsTheSame: it needs equal contents and equal
 * pagination fields.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.Pagination
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class Result(
    @field:SerializedName("items") val rankingItems: List<RankingItem>,
    @field:SerializedName("chart_updated_at") val chartUpdatedAt: String,
    @field:SerializedName("title") val title: String,
    @field:SerializedName("revision") val revision: String,
    @field:SerializedName("ui_type") val uiType: RankingUiType,
    val pagination: Pagination?
) : DiffItem<Result> {
    /**
     * Compares only the item list and update time; title, revision, uiType and pagination are
     * ignored here.
     */
    override fun areContentsTheSame(newItem: Result): Boolean {
        return rankingItems == newItem.rankingItems && chartUpdatedAt == newItem.chartUpdatedAt
    }

    override fun areItemsTheSame(newItem: Result): Boolean {
        if (areContentsTheSame(newItem)) {
            // Two null paginations pass this check, since every safe call then yields null.
            if (pagination?.page == newItem.pagination?.page &&
                pagination?.rows == newItem.pagination?.rows &&
                pagination?.hasNext == newItem.pagination?.hasNext
            ) {
                return true
            }
        }
        return false
    }
}
