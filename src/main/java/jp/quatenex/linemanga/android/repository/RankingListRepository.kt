package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.data.StoreRankingGenreType
import jp.quatenex.linemanga.android.data.StoreRankingList

import kotlinx.coroutines.flow.Flow

interface RankingListRepository {
    /**
     * The load methods take a Category and section id, while the observe method takes a genre type
     * and section name.
     */
    fun loadRankingSection(category: Category, sectionId: String): Any?
    fun loadRankingList(category: Category, sectionId: String, page: Int): Any?
    fun observeRankingList(
        genreType: StoreRankingGenreType,
        sectionName: String,
        page: Int
    ): Flow<StoreRankingList>
}
