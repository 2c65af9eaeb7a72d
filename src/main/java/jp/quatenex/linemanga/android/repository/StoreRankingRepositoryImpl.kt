/*
 * Loads the genres for a ranking genre type from the API on the IO dispatcher and maps each one to
 * a server-typed ranking genre.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.GenreApi
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.data.StoreRankingGenreType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class StoreRankingRepositoryImpl(
    private val genreApi: GenreApi
) : StoreRankingRepository {
    override fun getGenreList(genreType: StoreRankingGenreType): Flow<List<RankingGenre>> {
        return flow {
            // If the response has no result, the flow completes without emitting anything.
            val genreList =
                genreApi.getGenreListByType(genreType.genreType.type).result ?: return@flow
            // The zero-based list position is passed as a string, so the third genre gets "2".
            val rankingGenres = genreList.genres.mapIndexed { index, genre ->
                RankingGenre(RankingGenre.GenreType.Server, genre.id, genre.name, index.toString())
            }
            emit(rankingGenres)
        }.flowOn(Dispatchers.IO)
    }
}
