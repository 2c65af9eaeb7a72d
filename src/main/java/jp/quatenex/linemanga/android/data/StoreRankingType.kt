/*
 * Tells which of the two kinds of ranking a StoreRankingList holds: products or books.
 */
package jp.quatenex.linemanga.android.data

enum class StoreRankingType {
    PRODUCTS,
    BOOKS
}
