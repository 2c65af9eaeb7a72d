/*
 * Closed set of parcelable singleton genres, each handing its fixed GenreType up to
 * StoreRankingGenreType.
 */
package jp.quatenex.linemanga.android.data

import kotlinx.parcelize.Parcelize

sealed class StoreRankingGridGenreType(genreType: GenreType) : StoreRankingGenreType(genreType) {
    @Parcelize
    data object FreeBookRanking : StoreRankingGridGenreType(GenreType.FREE_BOOK_RANKING)
    @Parcelize
    data object FreeBookNew : StoreRankingGridGenreType(GenreType.FREE_BOOK_NEW)
}
