/*
 * Holds two nullable lists of books, new-episode entries and subscriptions, kept separately.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import jp.quatenex.linemanga.android.data.BookDTO

data class SubscriptionList(
    val newEpisodeLists: List<BookDTO>?,
    val subscriptions: List<BookDTO>?,
)
