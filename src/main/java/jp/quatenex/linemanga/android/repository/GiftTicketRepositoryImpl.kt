/*
 * Implements the gift ticket operations by calling GiftTicketApi inside singleEmitOnIOThread
 * blocks, each returning a flow. Fetching the list also records in shared preferences whether any
 * ticket is still unreceived.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.GiftTicketApi
import jp.quatenex.linemanga.android.data.bookshelf.GenreGiftTicketList
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow

class GiftTicketRepositoryImpl(
    private val giftTicketApi: GiftTicketApi,
    private val prefUtils: PrefUtils,
) : GiftTicketRepository {
    override fun useTicketForBook(bookId: String) = singleEmitOnIOThread {
        val response = giftTicketApi.use2(bookId).result
        response.success
    }

    override fun getGenreTicketList(): Flow<GenreGiftTicketList> = singleEmitOnIOThread {
        val result = giftTicketApi.ticketList().result.giftTicketList
        val unreceived = result.filter { !it.received }
        // The flag is overwritten on every fetch, so it becomes false once all tickets are
        // received or the list is empty. apply() writes it asynchronously.
        val prefe = prefUtils.preferences.edit()
        prefe.putBoolean("PREF_KEY_UNRECEIVED_GIFT_TICKET", unreceived.isNotEmpty())
        prefe.apply()
        // The full list comes first, followed by the received and the unreceived tickets.
        GenreGiftTicketList(
            result,
            result.filter { it.received },
            unreceived
        )
    }
}
