/*
 * Refetches a product's personal info after a redirect error, using the ids the redirect names. It
 * goes ahead only when each given id passes the error's validation, and a null id skips its check.
 * Before the request, the old bookId is recorded under the new one.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductPersonal
import jp.quatenex.linemanga.android.database.redirect.RedirectRecordManager

internal suspend fun IntegratedProductRepositoryImpl.fetchIntegratedProductPersonalInfoResponse(
    error: RedirectBookOrProductError,
    productId: String?,
    bookId: String?,
): ApiResponse2<IntegratedProductPersonal>? {
    // If both ids are null, the check passes and the request uses only the redirect's ids. A
    // failed check returns null without any request.
    if ( (productId == null
                || error.validateNewProductId(productId))
        && (bookId == null
                || error.validateNewBookId(bookId))
    ) {
        val newProductId = error.newProductId
        val newBookId = error.newBookId
        if (bookId != null && newBookId != null) RedirectRecordManager.addRecords(newBookId, listOf(bookId))
        return integratedProductApi.getIntegratedProductPersonalInfo(newProductId, newBookId)
    }
    return null
}
