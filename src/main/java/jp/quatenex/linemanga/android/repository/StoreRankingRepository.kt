/*
 * Declares how ranking genres for a store ranking genre type are loaded as a flow.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.data.StoreRankingGenreType
import kotlinx.coroutines.flow.Flow

interface StoreRankingRepository {
    fun getGenreList(genreType: StoreRankingGenreType): Flow<List<RankingGenre>>
}
