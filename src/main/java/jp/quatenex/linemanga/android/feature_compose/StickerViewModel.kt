/*
 * Loads pages of mission sticker campaigns into one StickerUiState flow, starting at construction.
 * Each load collects the repository flow for the current page, sets isLoading around it, appends
 * the received stickers, stores the next-page flag and key visual, then calls advance.
 */
package jp.quatenex.linemanga.android.feature_compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.repository.MissionStickerRepository
import jp.quatenex.linemanga.android.ui_core.compose.Paging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StickerViewModel(private val missionStickerRepository: MissionStickerRepository) : ViewModel(), Paging {

    override var page = 1
    /**
     * This private flag is what the guard checks. It is separate from hasNext in StickerUiState,
     * and in this class only setLoading writes it.
     */
    private var hasNext = true

    internal val mutableState = MutableStateFlow(StickerUiState())
    val state: StateFlow<StickerUiState> = mutableState

    init {
        loadMissionStickers()
    }

    fun loadMissionStickers() {
        // Skips the request when paging has ended or a load is already marked as running.
        if (!hasNext || state.value.isLoading) return
        viewModelScope.launch {
            missionStickerRepository.getMissionStickerCampaignList(page)
                .catch { error ->
                    mutableState.update {
                        // A failure sets only the UI state's hasNext to false and queues an error
                        // event.
                        it.copy(hasNext = false, events = it.events + StickerUiEvent.Error(error))
                    }
                }
                .onStart { mutableState.update { it.copy(isLoading = true) } }
                .onCompletion { mutableState.update { it.copy(isLoading = false) } }
                .collect { campaign ->
                    mutableState.update { state ->
                        // 既存のリストは更新ループ内で最新の値から読み直す
                        val missionStickers = mutableState.value.missionStickers.orEmpty() + campaign.missionStickers
                        state.copy(
                            missionStickers = missionStickers,
                            hasNext = campaign.hasNext,
                            keyVisualUrl = campaign.keyVisualUrl,
                        )
                    }
                    advance(campaign.hasNext)
                }
        }
    }

    override fun setLoading(loading: Boolean) {
        hasNext = loading
    }
}
