/*
 * Wraps the new-arrival category result as an API response body.
 */
package jp.quatenex.linemanga.android.data.api.response

data class CategoryListResponse(
    val result: NewArrivalCategoryResult
) : ApiResponse()
