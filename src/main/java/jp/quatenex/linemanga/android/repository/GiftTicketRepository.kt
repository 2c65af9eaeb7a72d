/*
 * Exposes gift ticket actions as flows: spending a ticket on a book, and listing tickets.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.bookshelf.GenreGiftTicketList
import kotlinx.coroutines.flow.Flow

interface GiftTicketRepository {
    fun useTicketForBook(bookId: String): Flow<Boolean>
    fun getGenreTicketList(): Flow<GenreGiftTicketList>
}
