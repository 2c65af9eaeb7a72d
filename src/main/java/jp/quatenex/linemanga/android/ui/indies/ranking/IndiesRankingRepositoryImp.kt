/*
 * Loads the indies ranking genres from GenreApi using the INDIES_RANKING genre type. It maps each
 * returned genre to a server-type RankingGenre that carries its id and name, and it collects them
 * in response order into a new list.
 */
package jp.quatenex.linemanga.android.ui.indies.ranking

import androidx.compose.runtime.internal.StabilityInferred

import jp.quatenex.linemanga.android.api.GenreApi
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.ui.data.GenreType

@StabilityInferred(parameters = 0)
class IndiesRankingRepositoryImp(
    private val genreApi: GenreApi
) : IndiesRankingRepository {

    suspend fun loadGenreList(): List<RankingGenre> = arrayListOf<RankingGenre>().apply {
        genreApi.getGenreListByType(GenreType.INDIES_RANKING.type).apply {
            // When the result has no data, an empty list is returned instead of an error.
            if (result.hasData()) {
                result.genres.forEach {
                    add(
                        RankingGenre(
                            RankingGenre.GenreType.Server,
                            it.id,
                            it.name,
                            size.toString()
                        )
                    )
                }
            }
        }
    }
}
