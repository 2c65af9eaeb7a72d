/*
 * Collects the genre gift ticket list into the debug-logging collector and logs any flow error
 * instead of rethrowing it.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.catch

internal suspend fun ProductDetailViewModel.showGiftTicketPopup() {
    giftTicketRepository.getGenreTicketList()
        .catch { logGiftTicketPopupError(it) }
        .collect(GenreGiftTicketListCollector)
}
