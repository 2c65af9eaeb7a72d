/*
 * Sends list impression events when the screen pauses, acting as a Lifecycle.Event callback. On
 * ON_PAUSE it reads the indices of the items currently laid out in the LazyListState and hands
 * them to the view model chosen by kind. Every other event is ignored.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * kind が 0 の場合は BookGarriFenViewModel、それ以外は PeriodicGarriFenViewModel として扱う。
 */
class VisibleItemsImpressionObserver(
    private val listState: LazyListState,
    private val viewModel: ViewModel,
    private val kind: Int,
) : (Lifecycle.Event) -> Unit {
    override fun invoke(event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    // ON_PAUSE 時に画面上に表示されているアイテムのインデックスを元に表示された項目を送信する。
                    val visibleItemIndices = listState.layoutInfo.visibleItemsInfo.map { it.index }
                    // Throws ClassCastException if kind is 0 but viewModel is not a
                    // BookGarriFenViewModel.
                    val model = viewModel as BookGarriFenViewModel
                    // Indices are read before launching, so the sent list reflects the layout at
                    // pause time. The send itself runs in viewModelScope on the model's
                    // defaultDispatcher.
                    model.viewModelScope.launch(model.defaultDispatcher) {
                        model.sendListItemsImpressionEvent(visibleItemIndices)
                    }
                }
            }
            else -> {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    // ON_PAUSE 時に画面上に表示されているアイテムのインデックスを元に表示された項目を送信する。
                    val visibleItemIndices = listState.layoutInfo.visibleItemsInfo.map { it.index }
                    // Any nonzero kind lands here, and the cast throws ClassCastException when
                    // viewModel is not a PeriodicGarriFenViewModel.
                    val model = viewModel as PeriodicGarriFenViewModel
                    model.viewModelScope.launch(model.defaultDispatcher) {
                        model.sendListItemsImpressionEvent(visibleItemIndices)
                    }
                }
            }
        }
    }

}
