/*
 * Closed set of parcelable singleton genres for book ranking and new books, each passing its fixed
 * GenreType up to StoreRankingGenreType.
 */
package jp.quatenex.linemanga.android.data

import kotlinx.parcelize.Parcelize

sealed class StoreRankingListGenreType(genreType: GenreType) : StoreRankingGenreType(genreType) {
    @Parcelize
    data object BookRanking : StoreRankingListGenreType(GenreType.BOOK_RANKING)
    @Parcelize
    data object BookNew : StoreRankingListGenreType(GenreType.BOOK_NEW)

}
