package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.response.ProductDetailResponse
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError

// Retries the product detail request with the product id a redirect error points to.
internal class FetchProductResponseLambda(
    private val productId: String,
    private val impl: PurchasedBookshelfRepositoryImpl
) {
    suspend operator fun invoke(error: RedirectBookOrProductError): ProductDetailResponse? {
        // A null result means the redirect is not followed.
        if (!error.validateNewProductId(productId)) return null
        // A missing new product id is sent as an empty string.
        return impl.productApi.getProductDetail(error.newProductId ?: "")
    }
}
