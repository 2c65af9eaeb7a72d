package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelf
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProduct
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductDownloadItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfDownload
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
import kotlinx.coroutines.flow.Flow

/**
 * Every lookup returns a Flow. The by-product and by-filter bookshelf queries share one result
 * type, and the download-item queries emit plain lists.
 */
interface AddToBookshelfRepository {
    /**
     * Here productId may be null, unlike the by-product lookups, which require one.
     */
    fun getAddToBookshelf(productId: String?, listType: String): Flow<AddToBookshelf>

    fun getAddToBookshelfDownload(productId: String?, listType: String): Flow<AddToBookshelfDownload>

    fun getBookshelfByProduct(productId: String, sortType: AddToBookshelfSortType): Flow<AddToBookshelfByProduct>

    fun getBookshelfByFilter(filterType: FilterType, sortType: AddToBookshelfSortType): Flow<AddToBookshelfByProduct>

    fun getDownloadItemsByFilter(filterType: FilterType, sortType: AddToBookshelfSortType): Flow<List<AddToBookshelfByProductDownloadItem>>

    fun getDownloadItemsByProduct(productId: String, sortType: AddToBookshelfSortType): Flow<List<AddToBookshelfByProductDownloadItem>>
}
