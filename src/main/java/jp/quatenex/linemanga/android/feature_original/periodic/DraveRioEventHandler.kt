package jp.quatenex.linemanga.android.feature_original.periodic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * UI からのイベントを処理する。
 * mode 0: 性別変更、1: 完結作品ソート変更、それ以外: ON_START 時の再取得。
 */
class DraveRioEventHandler(
    private val viewModel: DraveRioViewModel,
    private val mode: Int
) : Function1<Any?, Unit> {
    /**
     * param is cast according to mode: 0 expects DraveRioGender, 1 expects CompletionSorting,
     * and any other mode expects Lifecycle.Event. A mismatched type throws ClassCastException.
     */
    override fun invoke(param: Any?) {
        when (mode) {
            0 -> {
                val gender = param as DraveRioGender
                DraveRioLogSender.sendFilterChanged()
                val uiState = viewModel.mutableUiState
                // Choosing the current gender again only sends the log event.
                if (uiState.value.sorting.gender != gender) {
                    uiState.update { state ->
                        state.copy(isLoading = true, sorting = state.sorting.copy(gender = gender))
                    }
                    // Saving runs in its own coroutine, so the request below does not wait for it.
                    viewModel.viewModelScope.launch { viewModel.saveGender(gender) }
                    val value = uiState.value
                    if (DraveRioViewModel.needsGenderRefresh(value.tabType, viewModel.tabTypes, uiState.value.sorting)) {
                        viewModel.viewModelScope.launch { viewModel.reloadForGender(gender) }
                    }
                    // Page 1 is requested so the tab's list is replaced, not appended.
                    viewModel.requestPeriodicWeeklyList(value.tabType, value.sorting, 1) {
                        viewModel.onGenderListLoaded()
                    }
                }
            }

            1 -> {
                val sorting = param as CompletionSorting
                DraveRioLogSender.sendFilterChanged()
                val uiState = viewModel.mutableUiState
                val value = uiState.value
                if (value.sorting.completionSorting != sorting) {
                    uiState.update { state ->
                        state.copy(isLoading = true, sorting = state.sorting.copy(completionSorting = sorting))
                    }
                    // value was read before the update, so saveCompletionSorting and
                    // onCompletionListLoaded receive the state with the old sorting.
                    viewModel.viewModelScope.launch { viewModel.saveCompletionSorting(sorting, value) }
                    val newSorting = uiState.value.sorting
                    viewModel.requestPeriodicWeeklyList(value.tabType, newSorting, 1) {
                        viewModel.onCompletionListLoaded(value)
                    }
                }
            }

            else -> {
                val event = param as Lifecycle.Event
                // Lifecycle events other than ON_START are ignored.
                if (event == Lifecycle.Event.ON_START) {
                    val value = viewModel.mutableUiState.value
                    viewModel.viewModelScope.launch { viewModel.refreshWeeklyList(value) }
                }
            }
        }
    }
}
