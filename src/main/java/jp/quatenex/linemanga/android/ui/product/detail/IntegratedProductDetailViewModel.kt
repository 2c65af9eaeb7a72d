package jp.quatenex.linemanga.android.ui.product.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.network.apiResultSync
import jp.quatenex.linemanga.android.network.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IntegratedProductDetailViewModel : ViewModel() {
    // Plays the charge boost animation only while it has not been marked as shown, then marks it.
    private fun checkAndTriggerChargeBoostFloatingAnimation() {
        viewModelScope.launch {
            // first() reads the stored flag once instead of collecting further changes.
            val firstTimeBoostProvided = appSharedPreferenceRepository.observeBoolean().first()
            val data = viewModelState.value?.result
            val isBoostEnabled = data?.chargeBoostItem?.isEnabled ?: false
            if (isBoostEnabled && !firstTimeBoostProvided) {
                uiEvents.emit(IntegratedProductDetailUiEvent.PlayChargeBoostFloatingAnimation)
                appSharedPreferenceRepository.saveBoolean(true)
            }
        }
    }

    private fun initIfNeededAction() {
        if (isInitialLoading.value == true) {
            isInitialLoading.value = false
        }
        if (fromPeriodic) {
            val bookId = openViewerId
            if (bookId != null) {
                // Cleared before the load starts so a repeated call cannot open the viewer twice;
                // a blank id is consumed here without loading anything.
                openViewerId = null
                if (bookId.isNotBlank()) {
                    viewModelScope.launch {
                        loadBookAndOpenPeriodicViewerIfNeeded(bookId)
                    }
                }
            }
        }

        // Runs on every call, whether or not the screen was opened from periodic.
        val selectedPeriodicEpisodeId = getCurrentDetailResult()?.periodicProduct?.id
        if (selectedPeriodicEpisodeId != null) {
            messageEvents.emit(selectedPeriodicEpisodeId)
        }

        loadPromotion()
    }

    private suspend fun loadBookAndOpenPeriodicViewerIfNeeded(bookId: String) {
        val book = withContext(Dispatchers.IO) {
            apiResultSync(periodicApi.getBookDetail(bookId)).getOrNull()?.result?.book
        }
        // A failed request or a response without a book emits no event.
        if (book != null) {
            uiEvents.emit(IntegratedProductDetailUiEvent.GoToBookViewerAfterPurchase(book))
        }
    }

    private fun loadBookAndOpenStoreViewerIfNeeded(book: Book) {
        viewModelScope.launch {
            val newBook = withContext(Dispatchers.IO) {
                // Copy the integrated product info and products onto the returned book.
                getBookDetail(book.id).map {
                    it.result.integratedProduct?.copyToBook(it.result.book)
                    it.result.book?.products = it.result.products
                    it.result.book
                }.getOrNull()
            }
            // Emitted even when the request fails, in which case newBook is null; loading is
            // cleared only after the event is sent.
            uiEvents.emit(IntegratedProductDetailUiEvent.GoToStoreViewerAfterPurchase(book = newBook))
            isLoading.value = false
        }
    }

    private suspend inline fun episodeListResponse(bookId: String, productType: String) =
        getBookListResult(bookId, productType)
}
