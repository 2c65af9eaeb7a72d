package jp.quatenex.linemanga.android.repository

import app.bookshelf.log.PurchasedBookshelfTitleMapper
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType

/**
 * 通常のブックシェルフアイテムを取得するユースケース
 */
internal class PurchasedIntegratedProductBook constructor(
    private val repository: PurchasedBookshelfRepositoryImpl,
    private val filterType: FilterType,
    private val mapper: PurchasedBookshelfTitleMapper,
) {
    /**
     * Returns the result of the final call in the block, the converted list of items.
     */
    suspend operator fun invoke() = run {
        // Read once so the query and the conversion use the same adult-title setting.
        val isAdultTitleVisible = repository.prefUtils.isAdultTitleVisible
        val bookShelfs = repository.bookShelfRealmDao.findPurchasedBooks(
            filterType,
            isAdultTitleVisible,
        )
        repository.bookShelfDataListToPurchasedBookshelfItemList(
            bookShelfs,
            mapper,
            isAdultTitleVisible
        )
    }
}
