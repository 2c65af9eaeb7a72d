/*
 * Merges the error flows of the view model's four loaders into one producer channel, collecting
 * each in its own IO coroutine so that one flow never holds up the others.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

private fun ProducerScope<Throwable>.collectErrors(model: BookPurchaseHistoryViewModel) {

    // These run as children of the producer scope, so cancelling that scope stops all four
    // collectors.
    launch(Dispatchers.IO) {
        model.dateLoader.error.collect {
            send(it)
        }
    }
    launch(Dispatchers.IO) {
        model.periodicLoader.error.collect {
            send(it)
        }
    }
    launch(Dispatchers.IO) {
        model.alphabeticalLoader.error.collect {
            send(it)
        }
    }
    launch(Dispatchers.IO) {
        model.searchLoader.error.collect {
            send(it)
        }
    }
}
