/*
 * Declares loading the indies ranking genre list as a Flow of a nullable list.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.RankingGenre
import kotlinx.coroutines.flow.Flow

interface IndiesRankingRepository {

    fun loadGenreList(): Flow<List<RankingGenre>?>

}
