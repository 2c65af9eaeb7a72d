/*
 * Fetches series product pages from the series API, always asking for 20 products per page.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.series

import jp.quatenex.linemanga.android.api.SeriesApi

class SeriesProductListRepositoryImpl(
    private val api: SeriesApi
) : SeriesProductListRepository {

    override suspend fun fetchProductList(
        seriesId: String,
        page: Int
    ) = api.getProductList(seriesId, page, 20)
}
