/*
 * Backs a screen that shows one product's waiting progress and a paged friend list the user can
 * search and share with. The full friend list is held in the friends property. Each change to it,
 * whether a new page or a share mark, is filtered again by the current search text into the UI
 * state. Each operation takes a flow, switches loading on at start and off at completion, and
 * writes results into the single state flow. Failures become events that stay in the state until
 * removeEvent drops them. Back navigation leaves search mode first and only then emits Finish.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Locale
import jp.quatenex.linemanga.android.data.FriendData
import jp.quatenex.linemanga.android.data.FriendDataList
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.repository.PeriodicRepository
import jp.quatenex.linemanga.android.repository.ShortenChargeRepository2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ShortenChargeViewModel2(
    internal val shortenChargeRepository: ShortenChargeRepository2,
    private val periodicRepository: PeriodicRepository,
    private val ioDispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    companion object {
        // Share of the waiting time still left, capped at 0.95
        private fun calculateWaitingProgress(product: Product?): Float {
            // A missing product or a zero waitingTime gives 0 and avoids dividing by zero. For
            // example, 30 of 60 seconds left gives 0.5, and 60 of 60 gives 1.0, which is cut to
            // 0.95.
            if (product == null || product.waitingTime == 0) return 0f
            return (product.waitingLeftSecond / product.waitingTime.toFloat()).coerceAtMost(0.95f)
        }
    }

    /**
     * Within this class this is only reset to false, when a loadMoreFriends flow completes. It is
     * separate from the isLoading held in the UI state.
     */
    var isLoading = false

    /**
     * The product comes from saved state under "key_product", which is read once for the product
     * and again for the progress. Loading starts as true.
     */
    internal val mutableUiState = MutableStateFlow(
        ShortenChargeUiState(
            product = savedStateHandle.get<Product>("key_product"),
            isLoading = true,
            remainingProgress = calculateWaitingProgress(savedStateHandle.get("key_product")),
        )
    )

    val uiState = mutableUiState.asStateFlow()
    /**
     * Holds every loaded friend, unfiltered. The UI state holds only the filtered view of it.
     */
    var friends = emptyList<FriendData>()

    /**
     * This drops every event equal to the given one, not just the first match.
     */
    fun removeEvent(event: ShortenChargeUiEvent) = mutableUiState.update {
        it.copy(events = it.events.filter { existingEvent -> existingEvent != event })
    }

    /**
     * In search mode, the full list is restored, the search text is cleared and the progress is
     * recomputed. Outside search mode, a Finish event is appended instead.
     */
    fun onBackPressed() = if (mutableUiState.value.isInSearchMode) {
        mutableUiState.update {
            it.copy(
                friends = friends,
                searchText = String.EMPTY,
                isInSearchMode = false,
                remainingProgress = calculateWaitingProgress(it.product)
            )
        }
    } else {
        mutableUiState.update {
            it.copy(
                events = it.events + ShortenChargeUiEvent.Finish
            )
        }
    }

    private suspend fun filterFriends(input: String) = withContext(ioDispatcher) {
        // An empty query returns the whole list unchanged.
        if (input.isEmpty()) {
            friends
        } else {
            // Both sides are lowercased with Locale.US, so the match is a case-insensitive
            // substring test. For example, "Ann" matches "joANNa".
            val inputLowerCase = input.lowercase(Locale.US)
            friends.filter { it.name.lowercase(Locale.US).contains(inputLowerCase) }
        }
    }

    /**
     * This suspends until the flow ends, because it ends in collect(). Only the initial load
     * switches the UI loading flag.
     */
    suspend fun loadMoreFriends(flow: Flow<FriendDataList>, isInitialLoad: Boolean) =
        flow
            .onStart {
                if (isInitialLoad) {
                    mutableUiState.update { it.copy(isLoading = true) }
                }
            }
            .onCompletion {
                // onCompletion runs whether the flow ends normally or with an error, so loading is
                // cleared in both cases.
                isLoading = false
                if (isInitialLoad) {
                    mutableUiState.update { it.copy(isLoading = false) }
                }
            }
            .onEach { next ->
                val remoteFriends = next.friends
                // The current search text is read so that a newly loaded page respects an active
                // filter.
                val searchText = mutableUiState.value.searchText
                // Each new page goes after the friends already held, and duplicates are not
                // removed; the shown list is then rebuilt from this whole set.
                friends = friends + remoteFriends
                // The updated friends list is filtered again by the current search text, and only
                // that filtered result goes into the UI state.
                val filteredFriends = filterFriends(searchText)
                mutableUiState.update {
                    it.copy(
                        currentPage = next.page,
                        hasNext = next.hasNext,
                        friends = filteredFriends,
                        isNoFriend = isInitialLoad && next.friends.isEmpty()
                    )
                }
            }
            .catch { exception ->
                mutableUiState.update {
                    // On failure, the list is marked as having no friends and an Error event is
                    // queued.
                    it.copy(
                        isNoFriend = true,
                        events = it.events + ShortenChargeUiEvent.Error(exception),
                    )
                }
            }
            .collect()


    fun markFriendAsShared(mid: String) {
        viewModelScope.launch {
            withContext(ioDispatcher) {
                // Every entry whose mid matches is marked as shared, including duplicates.
                friends = friends.map { user ->
                    if (user.mid == mid) user.copy(isShared = true) else user
                }
            }
            // The list is filtered again with the current search text so the shown list picks up
            // the new shared flag.
            mutableUiState.update { it.copy(friends = filterFriends(mutableUiState.value.searchText)) }
        }
    }

    /**
     * This is collected in viewModelScope. Each emitted product replaces the current one and
     * recomputes the progress bar.
     */
    fun reloadProduct(productFlow: Flow<Product>) {
        productFlow.onStart {
            mutableUiState.update { it.copy(isLoading = true) }
        }
            .onCompletion {
                mutableUiState.update { it.copy(isLoading = false) }
            }
            .onEach { product ->
                mutableUiState.update {
                    it.copy(
                        product = product,
                        remainingProgress = calculateWaitingProgress(product)
                    )
                }
            }
            .catch { exception ->
                mutableUiState.update { it.copy(events = it.events + ShortenChargeUiEvent.Error(exception)) }
            }
            .launchIn(viewModelScope)
    }

    fun shareToFriend(flow: Flow<String>) {
        flow.onStart {
            mutableUiState.update { it.copy(isLoading = true) }
        }
            .onCompletion {
                mutableUiState.update { it.copy(isLoading = false) }
            }
            .onEach { message ->
                mutableUiState.update { it.copy(events = it.events + ShortenChargeUiEvent.ShareFinished(message)) }
            }
            .catch { exception ->
                if (exception is ShortenChargeRepository2.FriendShareFailedException) {
                    mutableUiState.update {
                        it.copy(
                            events = it.events + ShortenChargeUiEvent.ShareFailedError(
                                type = exception.errorType,
                                param = exception.value
                            )
                        )
                    }
                } else {
                    mutableUiState.update {
                        it.copy(events = it.events + ShortenChargeUiEvent.Error(exception))
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Reloads the current product, so the header shows the waiting time after a share.
     */
    fun reloadProduct() {
        // Without a product in state, nothing is reloaded.
        val productId = mutableUiState.value.product?.id ?: return
        // Null results from fetchProduct are dropped before they reach the state.
        reloadProduct(periodicRepository.fetchProduct(productId).filterNotNull())
    }

    /**
     * Entering search keeps the full list in friends, so onBackPressed can restore it.
     */
    fun startSearch(input: String) {
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(
                    friends = filterFriends(input),
                    searchText = input,
                    isInSearchMode = true
                )
            }
        }
    }
}
