/*
 * Collects the genre gift ticket list and only writes it to the debug log; no UI state changes
 * here.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import jp.quatenex.linemanga.android.data.bookshelf.GenreGiftTicketList
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal object GenreGiftTicketListCollector : FlowCollector<GenreGiftTicketList> {
    override suspend fun emit(genreTicketList: GenreGiftTicketList) {
        Timber.d("genreTicketList list = $genreTicketList")
    }
}
