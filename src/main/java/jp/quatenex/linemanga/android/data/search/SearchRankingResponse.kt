/*
 * Wraps one ranking component from the search response and keeps log context at both the response
 * and the component level. Either map may be absent.
 */
package jp.quatenex.linemanga.android.data.search

import com.google.gson.annotations.SerializedName

/**
 * 검색 API의 "랭킹을 표현하는 component"에 해당하는 부분입니다.
 *
 */
data class SearchRankingResponse(
    val component: SearchRankingComponent,
    @SerializedName("log_context")
    val logContext: Map<String, String>?
) {
    /**
     * Its products reuse the deprecated SearchProduct model.
     */
    data class SearchRankingComponent(
        val id: String,
        val type: String,
        val title: String,
        @SerializedName("product_list")
        val productList: List<SearchProduct>,
        @SerializedName("log_context")
        val logContext: Map<String, String>?
    )
}
