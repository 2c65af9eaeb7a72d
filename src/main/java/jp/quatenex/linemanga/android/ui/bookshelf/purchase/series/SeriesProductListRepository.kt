/*
 * Defines how series product pages are fetched, one numbered page per call, as an API response.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.series

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.api.response.SeriesProductList

interface SeriesProductListRepository {

    /**
     * Returns one page of the series' products.
     */
    suspend fun fetchProductList(seriesId: String, page: Int): ApiResponse2<SeriesProductList>
}
