package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.data.RankingList
import jp.quatenex.linemanga.android.data.StoreRankingGenreType
import jp.quatenex.linemanga.android.data.StoreRankingList

import kotlinx.coroutines.flow.Flow

interface RankingListRepository {
    /**
     * The fetch methods take a Category and sort key, while the observe method takes a genre type
     * and section name.
     */
    fun fetchMore(category: Category, sort: String, page: Int): Flow<RankingList>
    /** Revision of the ranking, null when the server gives none. */
    fun fetchRevision(category: Category, sort: String): Flow<String?>
    fun observeRankingList(
        genreType: StoreRankingGenreType,
        genreId: String,
        page: Int
    ): Flow<StoreRankingList>
}
