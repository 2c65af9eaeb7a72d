package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

class ShortenChargeActionFunction(
    private val viewModel: ShortenChargeViewModel2,
    private val caseIndex: Int,
) : Function0<Unit> {

    // 0: load the next page of friends, otherwise: start a search with an empty text
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                viewModel.apply {
                    // Nothing is fetched without a product, since the request needs its id.
                    val currentProduct = mutableUiState.value.product ?: return
                    when {
                        // With friend sharing off, the list is cleared and marked empty without
                        // any request.
                        !currentProduct.enableFriendShare -> {
                            friends = emptyList()
                            mutableUiState.update {
                                it.copy(isLoading = false, friends = emptyList(), isNoFriend = true)
                            }
                        }

                        // The view model's flag is set before launching, so a second call during
                        // an in-flight request returns here.
                        isLoading -> Unit
                        // Page 0 always fetches; later pages stop once hasNext is false.
                        mutableUiState.value.currentPage > 0 && !mutableUiState.value.hasNext -> Unit
                        else -> {
                            isLoading = true
                            // Only the first page switches the state's isLoading; later pages
                            // append without it.
                            val isFirst = mutableUiState.value.currentPage == 0
                            val page = mutableUiState.value.currentPage + 1
                            shortenChargeRepository.fetchFriends(page, currentProduct.id)
                                .onStart {
                                    if (isFirst) {
                                        mutableUiState.update { it.copy(isLoading = true) }
                                    }
                                }
                                .onCompletion {
                                    // onCompletion also runs on error and cancellation, so the
                                    // flag is always released.
                                    isLoading = false
                                    if (isFirst) {
                                        mutableUiState.update { it.copy(isLoading = false) }
                                    }
                                }
                                .onEach { response ->
                                    val mergedData = friends + response.values
                                    friends = mergedData
                                    mutableUiState.update { state ->
                                        state.copy(
                                            currentPage = state.currentPage + 1,
                                            hasNext = mergedData.size < response.metaData.total,
                                            friends = mergedData,
                                            isNoFriend = isFirst && mergedData.isEmpty(),
                                        )
                                    }
                                }
                                .catch { error ->
                                    mutableUiState.update {
                                        // Failures become queued events instead of being thrown;
                                        // already loaded friends stay.
                                        it.copy(events = it.events + ShortenChargeUiEvent.Error(error))
                                    }
                                }
                                .launchIn(viewModelScope)
                        }
                    }
                }
            }

            else -> viewModel.apply {
                val searchText = String.EMPTY
                startSearch(searchText)
            }
        }
    }
}
