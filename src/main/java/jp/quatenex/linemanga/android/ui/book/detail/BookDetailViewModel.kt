/*
 * Loads a book's detail and review summary in parallel on the IO dispatcher, plus its thumbnail
 * list on the full path, then turns the outcome into either a UI model or a one-shot UI event.
 * Both loaders send successful responses through applyBookDetailResult, which checks the book in a
 * fixed order and stops at the first event it posts. A redirect error that carries an accepted new
 * book id restarts the full three-request load for that id, passing the same completion callback
 * along. The loading flags only change when the chain ends.
 */
package jp.quatenex.linemanga.android.ui.book.detail

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.BookApi
import jp.quatenex.linemanga.android.api.ReviewApi
import jp.quatenex.linemanga.android.api.response.ReviewTopResultResponse
import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.network.apiResultSync
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class BookDetailViewModel(
    private val bookId: String,
) : ViewModel() {
    private val bookApi = LineManga.createApi(BookApi::class.java)
    private val reviewApi = LineManga.createApi(ReviewApi::class.java)
    /**
     * Null means the full load has never started; loadBookDetailAndThumbnails treats any non-null
     * value, even false, as already loaded.
     */
    internal val detailAndThumbnailsLoading = MutableLiveData<Boolean>()
    internal val detailLoading = MutableLiveData<Boolean>()
    internal val thumbnails = MutableLiveData<List<BookThumbnails>>()
    internal val uiModel = MutableLiveData<BookDetailUiModel>()
    internal val uiEvents = MutableEventLiveData<BookDetailUiEvent>()

    private fun applyBookDetailResult(
        result: BookDetailResult.Result,
        reviewTopResult: ReviewTopResultResponse.Result?,
        thumbnailList: List<BookThumbnails>
    ) {
        val book = result.book
        // A missing book or an empty id ends processing here, before any other check.
        if (book == null || TextUtils.isEmpty(book.id)) {
            uiEvents.postEvent(BookDetailUiEvent.ShowNoDistributionDialog)
            return
        }
        // Runs before the checks below, so they see the book after the integrated product's data
        // is copied onto it.
        result.integratedProduct?.copyToBook(book)

        if (!book.is_distribution_region) {
            uiEvents.postEvent(BookDetailUiEvent.ShowNoServiceRegionDialog)
            return
        }

        // A periodic book with a product id opens the product screen instead of this detail.
        if (book.is_periodic && !TextUtils.isEmpty(book.productId)) {
            uiEvents.postEvent(BookDetailUiEvent.GoToProductDetail(book.productId))
            return
        }

        if (!book.hasDistributed()) {
            uiEvents.postEvent(BookDetailUiEvent.ShowNoDistributionView)
            return
        }

        // Thumbnails are set only once and only from a non-empty list, so the empty list passed by
        // loadBookDetail never clears them.
        if (thumbnails.value == null && thumbnailList.isNotEmpty()) {
            thumbnails.value = thumbnailList
        }
        uiModel.value = BookDetailUiModel(
            book,
            result.campaign,
            result.missionSticker,
            reviewTopResult
        )
    }

    fun loadBookDetailAndThumbnails() {
        // Runs at most once per ViewModel, because the flag is never reset to null.
        if (detailAndThumbnailsLoading.value != null) {
            return
        }
        detailAndThumbnailsLoading.value = true
        // The lambda clears the flag only at the end of the whole chain, including any redirects.
        loadBookDetailAndThumbnailsFor(bookId) {
            detailAndThumbnailsLoading.value = false
        }
    }

    /** A failed review request gives null; the book detail request handles redirects. */
    private suspend fun requestReviewResult(bookId: String): ReviewTopResultResponse? =
        runCatching { reviewApi.getBookReviewTopList(bookId) }
            .onFailure { Timber.e(it) }
            .getOrNull()

    /**
     * The parameter shadows the constructor id, and there is no guard, so each call starts new
     * requests and fetches no thumbnails.
     */
    fun loadBookDetail(bookId: String) {
        detailLoading.value = true
        val complete = {
            detailLoading.value = false
        }
        viewModelScope.launch {
            // Both requests run at the same time; the pair is built only after both have finished.
            val (bookResult, reviewResult) = withContext(Dispatchers.IO) {
                val bookResultDeferred = async {
                    bookApi.getLatestUniqueBookDetail(bookId).apiResultSync()
                }
                val reviewResultDeferred = async {
                    requestReviewResult(bookId)
                }
                bookResultDeferred.await() to reviewResultDeferred.await()
            }
            // complete still runs when applyBookDetailResult returns early after posting an event.
            bookResult.getOrNull()?.let { book ->
                applyBookDetailResult(book.result, reviewResult?.result, emptyList())
                complete()
            }
            // A followed redirect reloads through the thumbnail loader, so this lighter reload can
            // also fill thumbnails for the new id.
            bookResult.failureOrNull()?.let { error ->
                if (CommonErrorType.EBJ_REDIRECT.code == error.error?.errorCode) {
                    // Reload everything for the book id the server redirected to
                    error.rawData.getTypedErrorResponse(
                        RedirectBookOrProductError::class.java
                    )?.takeIf {
                        // The redirect is followed only if validateNewBookId accepts it for the
                        // current id; otherwise, or if the typed error can't be read, complete
                        // runs.
                        it.validateNewBookId(
                            bookId
                        )
                    }?.let { redirectError ->
                        loadBookDetailAndThumbnailsFor(redirectError.getNewBookId() ?: "", complete)
                    } ?: complete()
                } else {
                    complete()
                }
            }
        }
    }

    /**
     * complete travels through each redirect. For example, a load of A that gets a redirect to B
     * calls this again for B, and B's success then clears the flag.
     */
    private fun loadBookDetailAndThumbnailsFor(bookId: String, complete: () -> Unit) {
        viewModelScope.launch {
            val (bookResult, reviewResult, thumbnailsResult) = withContext(Dispatchers.IO) {
                val bookResultDeferred = async {
                    bookApi.getLatestUniqueBookDetail(bookId).apiResultSync()
                }
                val reviewResultDeferred = async {
                    requestReviewResult(bookId)
                }
                val thumbnailsDeferred = async {
                    // A failed thumbnail request leaves the list empty rather than failing the
                    // load; only the book result decides success.
                    bookApi.getBookThumbnailsList(bookId).apiResultSync()
                }
                Triple(
                    bookResultDeferred.await(),
                    reviewResultDeferred.await(),
                    thumbnailsDeferred.await()
                )
            }
            bookResult.getOrNull()?.let { book ->
                applyBookDetailResult(
                    book.result,
                    reviewResult?.result,
                    thumbnailsResult.getOrNull()?.result?.bookList.orEmpty()
                )
                complete()
            }
            bookResult.failureOrNull()?.let { error ->
                if (CommonErrorType.EBJ_REDIRECT.code == error.error?.errorCode) {
                    // Reload everything for the book id the server redirected to
                    error.rawData.getTypedErrorResponse(
                        RedirectBookOrProductError::class.java
                    )?.takeIf {
                        it.validateNewBookId(
                            bookId
                        )
                    }?.let { redirectError ->
                        loadBookDetailAndThumbnailsFor(redirectError.getNewBookId() ?: "", complete)
                    } ?: complete()
                } else {
                    // Errors other than a redirect post no event; they only end the loading state.
                    complete()
                }
            }
        }
    }
}
