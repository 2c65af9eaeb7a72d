/*
 * Loads the notices for the product whose id is read from saved state, once, when the view model
 * is created, and exposes them through a read-only state flow. The repository flow is collected in
 * viewModelScope, so collection stops when the view model is cleared. Each emission replaces the
 * list, and a failure is appended to events as an Error rather than rethrown.
 */
package jp.quatenex.linemanga.android.feature_product_detail.notice

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.repository.IntegratedProductRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProductDetailNoticeViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: IntegratedProductRepository
) : ViewModel() {

    /**
     * Internal, so code in the same module can also write state; outside callers see only the
     * read-only uiState.
     */
    internal val mutableUiState = MutableStateFlow(ProductDetailNoticeUiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * A missing product_id does not throw here; the repository is queried with an empty id
     * instead.
     */
    private val productId = savedStateHandle.get<String>("product_id").orEmpty()

    init {
        viewModelScope.launch {
            repository.getProductNotices(productId)
                .onStart {
                    mutableUiState.update { prevState ->
                        prevState.copy(isLoading = true)
                    }
                }
                .onCompletion {
                    // Placed before catch, so it runs on both normal completion and upstream
                    // failure, and isLoading is cleared before the error event is added.
                    mutableUiState.update { prevState ->
                        prevState.copy(isLoading = false)
                    }
                }
                .catch { throwable ->
                    mutableUiState.update { prevState ->
                        prevState.copy(
                            events = prevState.events + ProductDetailNoticeUiEvent.Error(error = throwable)
                        )
                    }
                }
                .collect { productNotices ->
                    mutableUiState.update { prevState ->
                        prevState.copy(
                            list = productNotices
                        )
                    }
                }
        }
    }
}
