/*
 * Loads a product's detail and a book's thumbnail list at the same time on the IO dispatcher, then
 * publishes a UI model and a thumbnail list through LiveData. initIfNeeded drives the flow: it
 * raises loading, waits for both fetches, filters the books, sets the results and lowers loading.
 * Both loaders call themselves again when the server reports a redirect to a new id. A product
 * result passed to the constructor skips the product request.
 */
package jp.quatenex.linemanga.android.ui.product.info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.BookApi
import jp.quatenex.linemanga.android.api.IntegratedProductApi
import jp.quatenex.linemanga.android.api.response.IntegratedProductDetailResponse
import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.network.apiResultSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IntegratedProductInfoViewModel(
    private val productId: String,
    private val bookId: String?,
    private val productResult: IntegratedProductDetailResponse.Result?
) : ViewModel() {

    private val integratedProductApi = LineManga.createApi(IntegratedProductApi::class.java)
    private val bookApi = LineManga.createApi(BookApi::class.java)

    val loading = MutableLiveData<Boolean>()
    val thumbnails = MutableLiveData<List<BookThumbnails>>()
    val uiModel = MutableLiveData<IntegratedProductInfoUiModel>()

    fun initIfNeeded() {
        // The guard makes a second call do nothing once a UI model exists. If the product never
        // loaded, uiModel stays null and a later call fetches everything again.
        if (uiModel.value != null) return
        loading.value = true
        viewModelScope.launch {
            // Both async blocks start before either await, so the two requests overlap. The pair
            // is only built once both have finished.
            val (productData, validThumbnails) = withContext(Dispatchers.IO) {
                val productDataDeferred = async {
                    productResult ?: loadRepresentativeProduct(productId)
                }
                val thumbnailsDeferred = async {
                    if (bookId != null) loadThumbnails(bookId) else emptyList()
                }
                productDataDeferred.await() to thumbnailsDeferred.await()
            }
            // When productData is null, neither uiModel nor thumbnails is set, but loading is
            // still cleared below.
            productData?.also {
                // Keep only books whose middle and large thumbnails both have a size
                val sortedValidBookList = ArrayList<BookThumbnails>()
                for (book in validThumbnails) {
                    book.thumbnails.middle?.also { middle ->
                        val large = book.thumbnails.large
                        // large?.hasSize() == true is false for a null large thumbnail, so such
                        // books are dropped.
                        if (middle.hasSize() && large?.hasSize() == true) {
                            sortedValidBookList.add(book)
                        }
                    }
                }
                it.getRepresentativeProduct()?.also { representativeProduct ->
                    uiModel.value = IntegratedProductInfoUiModel(
                        product = representativeProduct,
                        title = it.periodicProduct?.periodic_description.orEmpty()
                    )
                    // Fall back to the product's own thumbnail for periodic products or when no book qualifies
                    thumbnails.value = if (representativeProduct.is_periodic || sortedValidBookList.isEmpty()) {
                        // The single fallback entry has an empty id. A product without thumbnails
                        // yields an empty list rather than null.
                        representativeProduct.thumbnails?.let {
                            listOf(BookThumbnails("", it, representativeProduct.isNoImage))
                        } ?: emptyList()
                    } else {
                        sortedValidBookList
                    }
                }
            }
            // This runs after the IO work has returned to viewModelScope's main dispatcher, so
            // setting value directly is allowed.
            loading.value = false
        }
    }

    /**
     * Each redirect that passes validateNewProductId triggers another request for the new id. A
     * missing failure body, raw data or redirect payload ends the chain with null.
     */
    private suspend fun loadRepresentativeProduct(productId: String): IntegratedProductDetailResponse.Result? {
        val response =
            integratedProductApi.getIntegratedProductDetail(productId, "", false)
        return response.apiResultSync().let { result ->
            if (result.isFailure) {
                // Follow a redirect to a new product id if the server reports one
                val failureResponse = result.failureOrNull() ?: return null
                val rawData = failureResponse.rawData ?: return null
                val errorRedirect =
                    rawData.getTypedErrorResponse(RedirectBookOrProductError::class.java) ?: return null
                if (errorRedirect.validateNewProductId(productId)) {
                    // A null newProductId is sent as an empty id.
                    loadRepresentativeProduct(errorRedirect.newProductId ?: "")
                } else null
            } else {
                result.getOrNull()?.result
            }
        }
    }

    private suspend fun loadThumbnails(bookId: String): List<BookThumbnails> {
        return bookApi.getBookThumbnailsList(bookId).apiResultSync().let { result ->
            if (result.isFailure) {
                // Follow a redirect to a new book id if the server reports one
                if (result.failureOrNull()?.containRedirectError() == true) {
                    val errorRedirect = result
                        .failureOrNull()
                        ?.rawData
                        ?.getTypedErrorResponse(RedirectBookOrProductError::class.java) ?: return emptyList()
                    return if (errorRedirect.validateNewBookId(bookId)) {
                        // A null newBookId makes the whole function return an empty list instead
                        // of recursing.
                        loadThumbnails(errorRedirect.newBookId ?: return emptyList())
                    } else emptyList()
                }
            }
            // Reached on success, and also on a failure that carries no redirect error.
            result.getOrNull()?.result?.bookList.orEmpty()
        }
    }
}
