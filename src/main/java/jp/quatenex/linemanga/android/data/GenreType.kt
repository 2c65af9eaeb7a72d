/*
 * Pairs each ranking or new-books list kind with an integer code.
 */
package jp.quatenex.linemanga.android.data

enum class GenreType(val type: Int) {
    FREE_BOOK_RANKING(1),
    FREE_BOOK_NEW(2),
    BOOK_RANKING(3),
    BOOK_NEW(4),
    INDIES_RANKING(5),
    PERIODIC_RANKING(6),
}
