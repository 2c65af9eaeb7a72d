/*
 * Fetches the purchased books for one filter type from the repository, then converts them into
 * purchased bookshelf items with the mapper passed in.
 */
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
    suspend operator fun invoke() = run {
        val bookShelfs = repository.purchasedBooks(filterType)
        // As the last expression in run, this converted list is what invoke returns.
        repository.bookShelfDataListToPurchasedBookshelfItemList(
            bookShelfs,
            mapper
        )
    }
}
