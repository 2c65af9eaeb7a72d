package jp.quatenex.linemanga.android.ui.bookshelf.purchase.series

interface SeriesProductListRepository {

    /**
     * Returns one page of the series' products wrapped in a Result.
     */
    suspend fun fetchProductList(seriesId: String, page: Int): Result<SeriesProductListCollection>
}
