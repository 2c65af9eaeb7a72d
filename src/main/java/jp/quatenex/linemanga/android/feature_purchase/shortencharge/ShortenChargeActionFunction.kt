/*
 * Callback bound to a ShortenChargeViewModel2 and a case index. Case 0 asks the repository for the
 * next page of friends inside the view model's coroutine scope. Any other index starts a search
 * with empty text.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import kotlinx.coroutines.launch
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
                    // With no product loaded there is nothing to page through, so the call returns
                    // without changing any state.
                    val currentProduct = mutableUiState.value.product ?: return
                    when {
                        // Products without friend sharing clear the cached list and mark the state
                        // as having no friends instead of fetching.
                        !currentProduct.enableFriendShare -> {
                            friends = emptyList()
                            mutableUiState.update {
                                it.copy(isLoading = false, friends = emptyList(), isNoFriend = true)
                            }
                        }

                        // The view model's own loading flag blocks a second request while one is
                        // pending.
                        isLoading -> Unit
                        // Once at least one page is loaded and the state reports no next page,
                        // paging stops. Page 0 always fetches, even when hasNext is false.
                        mutableUiState.value.currentPage > 0 && !mutableUiState.value.hasNext -> Unit
                        else -> {
                            isLoading = true
                            // Example: currentPage 0 gives isFirst true and requests page 1, while
                            // currentPage 3 requests page 4.
                            val isFirst = mutableUiState.value.currentPage == 0
                            val page = mutableUiState.value.currentPage + 1
                            viewModelScope.launch {
                                loadMoreFriends(shortenChargeRepository.getFriends(page, currentProduct.id), isFirst)
                            }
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
