/*
 * Finishes a subscription delete using the state snapshot passed in. When the loaded list's size
 * equals the number of selected items, it treats everything as deleted: it toggles edit mode,
 * reloads once edit mode is off, queues parent-toggle and empty-list events, and calls reset().
 * Otherwise it removes the selected items locally. Both paths clear the selection and queue
 * ChangeHasSubscription.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

/**
 * Processes the completion of a subscription deletion operation.
 * Removes deleted items from the list, toggles edit mode if everything was deleted,
 * and emits relevant events.
 */
internal suspend fun SubscriptionsViewModel.deleteSubscriptionsCompletion(
    state: SubscriptionsUiState,
) {
    // With no loaded list there is nothing to reconcile, so the function returns without touching
    // state.
    val readProductList = state.readProductList ?: return
    val deletedCount = readProductList.size
    val deleteItems = state.deleteItemList
    val deleteAllCount = deleteItems.size

    // Only the sizes are compared, not the contents: 5 loaded and 5 selected takes this path,
    // while 5 loaded and 2 selected takes the else path.
    if (deletedCount == deleteAllCount) {
        _uiState.update { currentState ->
            currentState.copy(
                deleteItemList = emptyList(),
                editMode = !_uiState.value.editMode,
            )
        }

        if (!_uiState.value.editMode) {
            fetchRecommendData()
            readProductList(clearList = true)
        }
        val events = _uiState.value.events +
                SubscriptionsEvent.ToggleParentEditMode +
                SubscriptionsEvent.ChangeHasSubscription +
                SubscriptionsEvent.ListIsNotEmpty(false)
        _uiState.update { currentState ->
            currentState.copy(
                events = events,
            )
        }

        reset()
    } else {
        val events = _uiState.value.events +
                SubscriptionsEvent.ChangeHasSubscription
        // For example, 5 loaded items with hit count 20 and 2 selected leave 3 items and a hit
        // count of 18; the set difference keeps order but collapses duplicate entries.
        _uiState.update { currentState ->
            currentState.copy(
                readProductList = readProductList.subtract(deleteItems.toSet()).toList(),
                deleteItemList = emptyList(),
                productListHitCount = state.productListHitCount - deleteItems.size,
                events = events,
            )
        }
    }
}
