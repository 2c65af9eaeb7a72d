/*
 * Toggles a product in the delete selection, keeping the selection within deleteLimit.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import kotlinx.coroutines.flow.update

internal class ToggleDeleteItemAction(
    private val receiver: ReadHistoryViewModel,
) : ((ReadProduct) -> Unit) {
    override fun invoke(item: ReadProduct) {
        receiver.apply {
            // A negative limit turns the toggle into a no-op.
            if (deleteLimit < 0) {
                return
            }
            // Works on a copy of the selection, which replaces the state only on a change.
            val list = uiState.value.deleteItemList.toMutableList()
            val exist = list.find { product ->
                product.id == item.id
            }
            // Items are matched by id, not by equality.
            if (exist == null) {
                // With deleteLimit 3 and three items selected, a fourth tap adds nothing; a limit
                // of 0 alerts on the first tap.
                if (list.size == deleteLimit) {
                    // Selection is full: show the limit alert unless it is already pending
                    if (uiState.value.events.firstOrNull() !is ReadHistoryEvent.DeleteLimitAlertShow) {
                        val newEvents = uiState.value.events + ReadHistoryEvent.DeleteLimitAlertShow(deleteLimit)
                        mutableUiState.update { state ->
                            state.copy(events = newEvents)
                        }
                    }
                } else {
                    list.add(item)
                    mutableUiState.update { state ->
                        state.copy(deleteItemList = list)
                    }
                }
            } else {
                // Removes every entry with this id, which deselects the item.
                list.removeIf {
                    it.id == item.id
                }
                mutableUiState.update { state ->
                    state.copy(deleteItemList = list)
                }
            }
        }
    }
}
