/*
 * Loads the detail of an integrated product from the API for a product and book pair, keeps the
 * returned result and derived distribution flags on the view model, and then calls back. On a
 * redirect error it records the redirect and requests again with the new ids. Lost connections and
 * other errors go to the app's error notifier with a message and a code. The bookshelf lookups
 * read Realm entries to find an integrated id for a product. buildIntegratedProductId prefers a
 * fetched result and otherwise builds the id from the shelf's purchase entries, so its output
 * depends on whether a fetch has already succeeded.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.realm.Sort
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.IntegratedProductApi
import jp.quatenex.linemanga.android.api.response.IntegratedProductDetailResponse
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.network.apiResult
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.repository.IntegratedProductRepository
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.redirect.RedirectRecordManager
import kotlinx.coroutines.launch

class PurchaseIntegratedProductDetailViewModel(private val repository: IntegratedProductRepository) :
    ViewModel() {

    /**
     * Set only by a successful fetch; while it is non-null, buildIntegratedProductId returns its
     * id and ignores the bookshelf.
     */
    var result: IntegratedProductDetailResponse.Result? = null

    /**
     * Built on success from whether the periodic and store products were distributed; the first
     * flag is always false here.
     */
    var distributionStatus: IntegratedProductDistributionStatus? = null

    fun fetchIntegratedProductDetail(
        productId: String,
        bookId: String,
        onSuccess: (() -> Unit)?
    ) {
        // Blank ids return before any request, so onSuccess is never called for them.
        if (productId.isBlank() || bookId.isBlank()) {
            return
        }
        viewModelScope.launch {
            val result = LineManga.createApi(IntegratedProductApi::class.java)
                .getIntegratedProductDetail(productId, bookId, false)
                .apiResult()
            // A missing periodicProduct or storeProduct counts as not distributed.
            result.getOrNull()?.let {
                distributionStatus = IntegratedProductDistributionStatus(
                    false,
                    it.result?.periodicProduct?.hasDistributed() ?: false,
                    it.result?.storeProduct?.hasDistributed() ?: false
                )
                this@PurchaseIntegratedProductDetailViewModel.result = it.result
                // Runs inside the coroutine, after both fields have been set.
                onSuccess?.invoke()
            }
            result.failureOrNull()?.let { error ->
                if (error.status?.errorCode == ApiCallback.NO_CONNECTION_ERROR_CODE) {
                    LineManga.getErrorNotifier().showError(
                        R.string.error_disconnected_network,
                        "2301_0004"
                    )
                    // Returns here so a lost connection never reaches the error-code handling
                    // below.
                    return@let
                }

                when (error.error?.errorCode) {
                    CommonErrorType.EBJ_REDIRECT.code -> {
                        // If the error body cannot be read as RedirectBookOrProductError, the
                        // error is dropped without any message.
                        val redirectError = error.rawData.getTypedErrorResponse(
                            RedirectBookOrProductError::class.java
                        ) ?: return@let
                        // Both checks must pass; otherwise the redirect is ignored and nothing is
                        // shown.
                        if (!redirectError.validateNewBookId(bookId) || !redirectError.validateNewProductId(
                                productId
                            )
                        ) {
                            return@let
                        }
                        // Null ids become empty strings, which makes the next call stop at the
                        // blank check without a callback.
                        val newProductId = redirectError.newProductId ?: ""
                        val newBookId = redirectError.newBookId ?: ""
                        // The old bookId is recorded under the new one before the retry.
                        RedirectRecordManager.addRedirect(newBookId, listOf(bookId))
                        // Starts a new coroutine with the same callback, so each redirect response
                        // leads to one more request.
                        fetchIntegratedProductDetail(
                            productId = newProductId,
                            bookId = newBookId,
                            onSuccess = onSuccess
                        )
                    }
                    else -> {
                        // Any other code, including a missing error body, shows the generic
                        // network error.
                        LineManga.getErrorNotifier().showError(R.string.network_error, "2301_0001")
                        return@let
                    }
                }
            }
        }
    }

    /**
     * Returns the integratedId of the first shelf entry with this productId, or null when the
     * index data, the list or a match is missing.
     */
    fun findBookShelfIdByProductId(productId: String): Int? {
        return BookShelfManager.getInstance().getBookShelfIndexData()?.bookShelfDataList?.where()?.let { query ->
            query
                .equalTo("productId", productId)
                .findFirst()
        }?.integratedId
    }

    /**
     * The integratedId argument is used only when no fetched result is held.
     */
    fun buildIntegratedProductId(integratedId: Int): IntegratedProductId? {
        result?.let {
            return it.integratedProductId
        }

        val indexData = BookShelfManager.getInstance().getBookShelfIndexData() ?: return null
        // Shelf entries for this integrated id, newest purchase first, with one entry kept per
        // productId.
        val purchasedProducts = indexData.bookShelfDataList.where()
            .equalTo("integratedId", integratedId)
            .sort("buyEpoch", Sort.DESCENDING)
            .distinct("productId")
            .findAll()
        val integratedIdText = integratedId.toString()
        // Entries split by isPeriodic, for example periodic p1 and store p2 and p3 give "p1" and
        // "p2,p3" in the query's order; a side with no ids gives null.
        val firstProductIds = joinProductIds(purchasedProducts, true)
        val secondProductIds = joinProductIds(purchasedProducts, false)
        // Most recently bought product of this integrated product
        val latestPurchased = purchasedProducts.where()
            .sort("buyEpoch", Sort.DESCENDING)
            .findFirst()
        // The last id is null when the integrated id has no purchase entries.
        return IntegratedProductId(
            integratedIdText,
            firstProductIds,
            secondProductIds,
            latestPurchased?.productId
        )
    }

    /** The product ids of the periodic (or store) entries, comma-joined; null when there are none. */
    private fun joinProductIds(products: List<BookShelfData>, periodic: Boolean): String? =
        products.filter { it.isPeriodic == periodic }.mapNotNull { it.productId }
            .joinToString(",").ifEmpty { null }
}
