/*
 * Pairs one page of items with a nullable cursor for the next fetch.
 */
package jp.quatenex.linemanga.android.data

data class ListWithNextCursor<T>(
    val list: List<T>,
    val nextCursor: String?
)
