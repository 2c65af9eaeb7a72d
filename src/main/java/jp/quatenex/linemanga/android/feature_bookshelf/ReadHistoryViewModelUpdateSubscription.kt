/*
 * Flips a product's subscription through the indies or the regular call, chosen by its type. For
 * each emitted result it replaces that product's list entry with a copy carrying the flipped flag
 * and adds a ChangeHasSubscription event.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.data.bookshelf.ReadProductType
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun ReadHistoryViewModel.runUpdateSubscription(readProduct: ReadProduct) {
    (if (readProduct.productType == ReadProductType.INDIES) {
        subscriptionsRepository.setIndiesSubscription(readProduct.id, !readProduct.hasSubscribed)
    } else {
        subscriptionsRepository.setSubscription(readProduct.id, !readProduct.hasSubscribed)
    }).handleFlowEvent()
        .collect {
            // With no list in the state, nothing changes, and subscriptionChanged stays unset.
            withContext(defaultDispatcher) {
                val list = uiState.value.readProductList ?: return@withContext
                val mutableList = list.toMutableList()
                subscriptionChanged = true
                // A negative index means the passed product is not found in the current list, so
                // the state is left untouched.
                val index = mutableList.indexOf(readProduct)
                if (index < 0) return@withContext
                mutableList.removeAt(index)
                // Inserting at the removed index keeps the order, so an item at position 3 stays
                // at position 3.
                mutableList.add(index, readProduct.copy(hasSubscribed = !readProduct.hasSubscribed))
                // The event is added after any events already pending in the state.
                val events = uiState.value.events + ReadHistoryEvent.ChangeHasSubscription(!readProduct.hasSubscribed)
                mutableState.update { it.copy(readProductList = mutableList, events = events) }
            }
        }
}
