/*
 * Carries one page of book results and converts it into MoreInfo.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import jp.quatenex.linemanga.android.data.api.response.Pagination
import jp.quatenex.linemanga.android.data.api.response.PagingApiResponse

data class MoreInfoResultsResponse(
    val results: List<MoreBookItem>
) : PagingApiResponse() {
    /**
     * Tag and item stay null, and a missing pagination becomes Pagination(0, 0, false).
     */
    fun toMoreInfo() = MoreInfo(
        null,
        null,
        results,
        pagination ?: Pagination(0, 0, false)
    )

}
