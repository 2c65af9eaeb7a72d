/*
 * Declares bookshelf lookups used when adding items, and each result arrives as a Flow. One pair
 * takes a product id and an optional search word. The other methods take a required search word or
 * a FilterType together with a sort type, and the download-item methods return lists.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelf
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProduct
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductDownloadItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfDownload
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
import kotlinx.coroutines.flow.Flow

interface AddToBookshelfRepository {
    /**
     * Here searchWord may be null, unlike the by-product lookups, which require one.
     */
    fun getAddToBookshelf(searchWord: String?, productId: String): Flow<AddToBookshelf>

    /**
     * Takes the same arguments as getAddToBookshelf but yields download data.
     */
    fun getAddToBookshelfDownload(searchWord: String?, productId: String): Flow<AddToBookshelfDownload>

    fun getBookshelfByProduct(searchWord: String, sortType: AddToBookshelfSortType): Flow<AddToBookshelfByProduct>

    /**
     * Filter-based counterpart of getBookshelfByProduct, with the same result type.
     */
    fun getBookshelfByFilter(filterType: FilterType, sortType: AddToBookshelfSortType): Flow<AddToBookshelfByProduct>

    fun getDownloadItemsByFilter(filterType: FilterType, sortType: AddToBookshelfSortType): Flow<List<AddToBookshelfByProductDownloadItem>>

    fun getDownloadItemsByProduct(searchWord: String, sortType: AddToBookshelfSortType): Flow<List<AddToBookshelfByProductDownloadItem>>
}
