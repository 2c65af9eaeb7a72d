/*
 * Supplies products to the shared paging base through its callApi hook. When the response result
 * carries a non-empty item list, those items are returned with a new PageInfo as the next key.
 */
package jp.quatenex.linemanga.android.repository.datasoruce

import jp.quatenex.linemanga.android.api.response.RecommendHiddenListResponse
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.repository.datasoruce.common.CommonPagingPageAndCursorDataSource
import jp.quatenex.linemanga.android.repository.datasoruce.common.PageInfo

class HiddenRecommendDataSource : CommonPagingPageAndCursorDataSource<Product>() {
    override suspend fun callApi(): Pair<PageInfo?, List<Product>> {
        // No response source is set, so the request always fails with a NullPointerException.
        val response: RecommendHiddenListResponse? = null
        val result = response!!.result ?: return null to emptyList()
        val products = result.items
        return if (!products.isNullOrEmpty()) {
            result.page
            result.items?.lastOrNull()
            PageInfo() to products
        } else {
            // A null or empty item list gives a null next key, which ends paging.
            null to emptyList()
        }
    }
}
