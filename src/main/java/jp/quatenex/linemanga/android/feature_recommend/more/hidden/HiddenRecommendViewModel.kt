/*
 * Holds the selected hidden-recommendation tab in a StateFlow. It starts from the tab the fragment
 * passed in its arguments, and it records each real tab switch as an event.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.hidden

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class HiddenRecommendViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Private mutable state behind a read-only StateFlow, so only this class can change the tab or
     * the events.
     */
    private val uiStateFlow = MutableStateFlow(HiddenRecommendUiState())
    val uiState: StateFlow<HiddenRecommendUiState> = uiStateFlow.asStateFlow()

    init {
        // Reads the key that the fragment's factory writes; with no arguments, it defaults to
        // FREE.
        val tabType = savedStateHandle.get<HiddenRecommendTabType>(TAB_TYPE_KEY)
            ?: HiddenRecommendTabType.FREE
        uiStateFlow.update { it.copy(targetTab = tabType) }
    }

    fun changeTab(tab: HiddenRecommendTabType) {
        // Returns early on the current tab, so no duplicate event is added: from FREE,
        // changeTab(STORE) gives STORE with [ChangeTab(STORE)], and a second changeTab(STORE)
        // changes nothing.
        if (uiStateFlow.value.targetTab == tab) return
        uiStateFlow.update {
            // Events are only appended here, and nothing in this class removes them.
            it.copy(targetTab = tab, events = it.events + HiddenRecommendEvent.ChangeTab(tab))
        }
    }

    companion object {
        const val TAB_TYPE_KEY = "tab_type_key"
    }
}
