/*
 * Loads mission sticker campaign pages from the repository into a state flow, appending each
 * page's stickers and recording whether a next page exists. The first page is requested from init.
 * Later calls reuse the page counter and setLoading hook that this class supplies for Paging.
 * After every collected page, advance is called with that page's hasNext.
 */
package jp.quatenex.linemanga.android.feature_mymenu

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

class StickerViewModel(
    private val missionStickerRepository: MissionStickerRepository
) : ViewModel(), Paging {
    override var page = 1
    var canLoadMore = true

    override fun setLoading(loading: Boolean) {
        canLoadMore = loading
    }
    internal val mutableUiState = MutableStateFlow(StickerUiState())
    val uiState: StateFlow<StickerUiState> = mutableUiState

    init {
        loadMissionStickers()
    }

    fun loadMissionStickers() {
        // Does nothing while a load is already in progress or once canLoadMore is false.
        if (canLoadMore && !uiState.value.isLoading) {
            viewModelScope.launch {
                // An error adds an Error event and sets hasNext to false, and onCompletion clears
                // isLoading whether the flow succeeds or fails.
                missionStickerRepository.getMissionStickerCampaignList(page)
                    .catch { error -> mutableUiState.update { it.copy(hasNext = false, events = it.events + StickerUiEvent.Error(error)) } }
                    .onStart { mutableUiState.update { it.copy(isLoading = true) } }
                    .onCompletion { mutableUiState.update { it.copy(isLoading = false) } }
                    .collect { missionStickerCampaign ->
                        mutableUiState.update {
                            // orEmpty treats a missing list as empty, so the first page starts it.
                            // For example, 20 stickers held plus 10 new gives 30.
                            it.copy(
                                missionStickers = it.missionStickers.orEmpty() + missionStickerCampaign.missionStickers,
                                hasNext = missionStickerCampaign.hasNext
                            )
                        }
                        advance(missionStickerCampaign.hasNext)
                    }
            }
        }
    }
}
