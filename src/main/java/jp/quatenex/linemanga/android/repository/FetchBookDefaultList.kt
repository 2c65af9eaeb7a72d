package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedBookList
import jp.quatenex.linemanga.android.repository.util.handleEbjRedirectOrRethrow
import retrofit2.HttpException

internal suspend fun IntegratedProductRepositoryImpl.fetchBookDefaultList(
    productId: String?,
    bookId: String?,
) : IntegratedBookList? {
    // Callers must pass at least one id; passing both null throws before any request is made.
    if (productId == null && bookId == null) throw IllegalArgumentException("At least one of " +
            "productId and bookId must be non-null.")
    try {
        with(bookApi.getBookDefaultListNew(productId, bookId).result) {
            return@fetchBookDefaultList this
        }
    } catch (httpEx : HttpException) {
        // A failed HTTP call goes to the redirect handler, whose block refetches with the ids the
        // redirect names, keeping an id the redirect leaves out.
        return httpEx.handleEbjRedirectOrRethrow(
            RedirectBookOrProductError::class.java
        ) {
            bookApi.getBookDefaultListNew(it.newProductId ?: productId, it.newBookId ?: bookId)
        }.result
    }
}
