/*
 * Holds the screen state in a StateFlow and loads a paged, sortable book list for one product from
 * PeriodicGarriFenRepository. On creation it either hands setup to PeriodicGarriFenViewModelJob1
 * when no product_id is saved, or restores the product id and a matching failed list and then
 * fetches. fetchBookList requests the next page unless paging has stopped or a load is already
 * running. reload cancels that fetch, resets paging and fetches again.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.LocalReserveGarriFen2Failed
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToPurchase
import jp.quatenex.linemanga.android.repository.GarriFenRepository2
import jp.quatenex.linemanga.android.repository.PeriodicGarriFenRepository
import jp.quatenex.linemanga.android.repository.PromotionCalculationRepository2
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PeriodicGarriFenViewModel(
    state: SavedStateHandle,
    internal val prefUtils: PrefUtils,
    internal val networkStater: NetworkStater,
    internal val appProviderToPurchase: DefaultAppProviderToPurchase,
    internal val commonGarriFenRepository: GarriFenRepository2,
    internal val periodicGarriFenRepository: PeriodicGarriFenRepository,
    internal val promotionCalculationRepository: PromotionCalculationRepository2,
    internal val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {
    internal val logSender = PeriodicGarriFenLogSender()

    /**
     * Internal so the extension functions in the sibling files can update it, while views read
     * only the uiStateFlow wrapper.
     */
    internal val mutableUiState = MutableStateFlow(PeriodicGarriFenUiState())
    val uiStateFlow: StateFlow<PeriodicGarriFenUiState> = mutableUiState.asStateFlow()

    /**
     * Set in init from the saved product_id; fetchBookList reads it, so a fetch before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var productId: String
    internal var failedBookList: LocalReserveGarriFen2Failed? = null
    /**
     * Job of the fetch in progress, kept so reload can cancel it before resetting paging.
     */
    private var bookListFetchJob: Job? = null

    init {
        if (state.get<String>("product_id") == null) {
            val initializeBookListFetchAndPurchaseJob = viewModelScope.launch {
                // With no saved product_id, setup is handed to PeriodicGarriFenViewModelJob1,
                // which receives this ViewModel.
                PeriodicGarriFenViewModelJob1(this@PeriodicGarriFenViewModel)()
            }
            viewModelScope.launch {
                initializeBookListFetchAndPurchaseJob.join()
            }
        } else {
            // The !! cannot fail here because this branch is reached only when product_id is
            // non-null.
            productId = state["product_id"]!!
            // A saved failed list is kept only for the same product; a missing list or one for
            // another product leaves failedBookList null.
            if (state.get<LocalReserveGarriFen2Failed>("fail_book_list")?.productId == productId) {
                failedBookList = state["fail_book_list"]
            }
            fetchBookList(withRefresh = true)
        }
    }

    /**
     * Clears isLoadingBookList so a coroutine that fails under this handler does not leave the screen
     * stuck loading.
     */
    internal val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->
        mutableUiState.update { uiState -> uiState.copy(isLoadingBookList = false) }
    }

    fun dismissPurchaseDialog() {
        viewModelScope.launch {
            mutableUiState.update { uiState ->
                uiState.copy(
                    showingPurchaseConfirmDialogState = null,
                )
            }
        }
    }

    fun fetchBookList(withRefresh: Boolean): Job = viewModelScope.launch {
        // A failed fetch sets hasNext to false, so paging stops here until reload sets it back
        // to true.
        if (!mutableUiState.value.hasNext) {
            return@launch
        }
        if (mutableUiState.value.isLoadingBookList) {
            return@launch
        }
        // Records this coroutine's own Job so a later reload can cancelAndJoin it.
        bookListFetchJob = coroutineContext[Job]
        // Requests the page after the last loaded one, so after reload sets currentPage to 0 this
        // asks for page 1.
        periodicGarriFenRepository.getGarriFenList(
            productId,
            mutableUiState.value.currentPage + 1,
            mutableUiState.value.sortTypeBookList,
        )
            .catch {
                // The error is absorbed here, so the launched Job still completes normally.
                mutableUiState.update { uiState -> uiState.copy(hasNext = false) }
            }
            .onStart {
                mutableUiState.update { uiState -> uiState.copy(isLoadingBookList = true) }
            }
            .onCompletion {
                // Runs on success, failure and cancellation alike, so isLoadingBookList is always cleared.
                mutableUiState.update { uiState -> uiState.copy(isLoadingBookList = false) }
            }
            .collect(PeriodicGarriFenViewModelFetchBookList4(this@PeriodicGarriFenViewModel, withRefresh))
    }

    fun reload(withShowLoading: Boolean): Job = viewModelScope.launch {
        // Waiting for the old fetch to finish lets its onCompletion clear isLoadingBookList first;
        // otherwise the new fetch could still see the flag set and return early.
        bookListFetchJob?.cancelAndJoin()
        // Reset paging so the next fetch starts from the first page
        mutableUiState.update { uiState ->
            uiState.copy(
                sortedBookList = emptyList(),
                currentPage = 0,
                hasNext = true,
            )
        }
        fetchBookList(withShowLoading)
    }
}
