package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import kotlinx.coroutines.flow.update

/**
 * Selects the product for deletion, or deselects it when an item with its id is already selected.
 */
internal fun SubscriptionsViewModel.toggleReadProduct(product: ReadProduct) {
    // A negative limit disables selection entirely, with no state change.
    if (deleteLimit < 0) return
    with(_uiState) {
        val deleteList = value.deleteItemList.toMutableList()
        val existingProduct = deleteList.find { it.id == product.id }
        if (existingProduct == null) {
            // At the limit the product is not added; an alert event is queued instead.
            if (deleteList.size == deleteLimit) {
                // Only queue the alert if it is not already the next pending event
                if (value.events.firstOrNull() !is SubscriptionsEvent.DeleteLimitAlertShow) {
                    val events = value.events + SubscriptionsEvent.DeleteLimitAlertShow(
                        deleteLimit
                    )
                    update {
                        it.copy(
                            events = events
                        )
                    }
                }
                // The delete list stays unchanged.
                return
            } else {
                deleteList.add(product)
            }
        } else {
            // Items match by id, so another instance with the same id is removed too.
            deleteList.removeIf { it.id == product.id }
        }
        update { it.copy(deleteItemList = deleteList) }
    }
}
