package jp.quatenex.linemanga.android.repository

import java.util.ArrayList
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem

internal class SortIndex constructor(
    private val repository: PurchasedBookshelfRepositoryImpl,
    private val items: ArrayList<PurchasedBookshelfItem>,
) {
    suspend operator fun invoke() {
        // One entry per item in list order; the DAO moves each product to its position.
        val products = ArrayList(items.map { it.item.productId })
        repository.bookShelfRealmDao.sortIndex(
            products,
            repository.prefUtils.isSeriesViewMode
        )
    }
}
