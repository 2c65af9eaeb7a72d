/*
 * Loads ranking pages from RankingApi, using the genre endpoint or the type endpoint depending on
 * the category's genreId. Both public methods go through fetchRankingList. They drop responses
 * that failed or are not valid: fetchRevision returns null for these, while fetchMore throws.
 */
package jp.quatenex.linemanga.android.ui.ranking

import jp.quatenex.linemanga.android.api.RankingApi
import jp.quatenex.linemanga.android.api.response.Category
import jp.quatenex.linemanga.android.api.response.RankingListResponse
import jp.quatenex.linemanga.android.api.response.Result
import jp.quatenex.linemanga.android.network.ApiResult
import jp.quatenex.linemanga.android.network.apiResult

class RankingListRepositoryImpl(
    private val api: RankingApi
) : RankingListRepository {
    override suspend fun fetchRevision(
        category: Category,
        revision: String
    ): String? {
        // Only page 1 is requested, and its revision is returned if the response is valid.
        return fetchRankingList(category, revision, 1)
            .getOrNull()
            ?.takeIf(RankingListResponse::isValid)
            ?.result
            ?.revision
    }

    override suspend fun fetchMore(
        category: Category,
        revision: String,
        page: Int
    ): Result {
        return fetchRankingList(category, revision, page)
            .getOrNull()
            ?.takeIf(RankingListResponse::isValid)
            ?.result
            ?: throw Exception("ApiResult is failure.")
    }

    suspend fun fetchRankingList(
        category: Category,
        revision: String,
        page: Int
    ): ApiResult<RankingListResponse> = if (category.genreId.isNullOrBlank())
        /**
         * A null or blank genreId selects the ranking by category type; otherwise genreId is
         * non-null here, which the !! relies on.
         */
        api.getRankingList(category.type, revision, page).apiResult()
    else
        api.getGenreRankingList(category.genreId!!, revision, page).apiResult()
}
