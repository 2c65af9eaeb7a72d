/*
 * Collects the genre ticket list flow, discarding its values and printing the stack trace of any
 * error.
 */
package jp.quatenex.linemanga.android

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun LineMangaMainViewModel.fetchGiftTicket() {
    giftTicketRepository.getGenreTicketList()
        .catch { it.printStackTrace() }
        .collect()
}
