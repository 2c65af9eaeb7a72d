/*
 * Declares the suspend data source for rankings: one call resolves a category's revision, the
 * other loads one page of results.
 */
package jp.quatenex.linemanga.android.ui.ranking

import jp.quatenex.linemanga.android.api.response.Category
import jp.quatenex.linemanga.android.api.response.Result

interface RankingListRepository {
    suspend fun fetchRevision(
        category: Category,
        revision: String
    ): String?

    suspend fun fetchMore(
        category: Category,
        revision: String,
        page: Int
    ): Result
}
