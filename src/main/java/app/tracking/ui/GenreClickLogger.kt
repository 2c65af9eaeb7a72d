/*
 * Writes a ranked book's position, genre id and book id into a WebtoonParamBuilder when invoked.
 */
package app.tracking.ui

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

// Every variant logs the same parameters.
class GenreClickLogger(
    val rank: Int,
    val genre: RankingGenre,
    val book: Book,
    val variant: Int,
): Function1<WebtoonParamBuilder, Unit> {
    /**
     * rank, genre and book are fixed at construction, so repeated calls write the same three
     * values.
     */
    override fun invoke(paramBuilder: WebtoonParamBuilder) {
        paramBuilder.position(rank)
        paramBuilder.putParam(genre.id, "genre_id")
        paramBuilder.bookId(book.id)
    }
}
