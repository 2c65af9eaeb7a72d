/*
 * Fetches the INDIES_RANKING genre list from GenreApi on the IO dispatcher and maps each server
 * genre to a RankingGenre of Server type.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.GenreApi
import jp.quatenex.linemanga.android.data.GenreType
import jp.quatenex.linemanga.android.data.RankingGenre
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class IndiesRankingRepositoryImp(
    private val genreApi: GenreApi,
) : IndiesRankingRepository {

    override fun loadGenreList(): Flow<List<RankingGenre>?> {
        return flow {
            val categorizedList = ArrayList<RankingGenre>()
            val genreType = GenreType.INDIES_RANKING
            val response = genreApi.getGenreListByType(genreType.type)
            val result = response.result
            // When the result has no data, an empty list is still emitted, so this code never
            // emits null.
            if (result.hasData()) {
                for (genre in result.genres) {
                    // The last argument is the list size read before the add, as a string, so the
                    // first genre gets "0" and the second gets "1".
                    categorizedList.add(
                        RankingGenre(
                            RankingGenre.GenreType.Server,
                            genre.id, genre.name,
                            categorizedList.size.toString(),
                        )
                    )
                }
            }
            emit(categorizedList)
        }.flowOn(Dispatchers.IO)

    }

}
