/*
 * Returns genre-specific values by kind. Kind 0 and any kind other than 1 write genre parameters
 * into a WebtoonParamBuilder and return Unit, while kind 1 creates the list view model for the
 * genre.
 */
package app.dispatch2

import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingListViewModel
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class RankingGenreLambda(
    @JvmField val genre: RankingGenre?,
    @JvmField val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val builder = p1 as WebtoonParamBuilder
                // A null genre writes an empty tab id instead of failing.
                a_2.s(builder, "genre_id", "name", "genre_id", if (genre == null) "" else genre.rankingTabId)
                return Unit
            }
            1 -> {
                // Every kind except 0 requires a genre, and a null genre throws
                // NullPointerException.
                return (p1 as IndiesRankingListViewModel.Factory).create(genre!!)
            }
            else -> {
                val builder = p1 as WebtoonParamBuilder
                a_2.s(builder, "genre", "name", "genre", genre!!.id)
                return Unit
            }
        }
    }
}
