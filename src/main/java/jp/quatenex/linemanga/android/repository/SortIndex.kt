package jp.quatenex.linemanga.android.repository

import java.util.ArrayList
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem

internal class SortIndex constructor(
    private val repository: PurchasedBookshelfRepositoryImpl,
    private val items: ArrayList<PurchasedBookshelfItem>,
) {
    suspend operator fun invoke() {
        // One entry per item in list order, including null ids.
        val products: MutableList<String?> = items.map {
            it.item.bookUniqueId
        }.toMutableList()
        repository.bookShelfRealmDao.updateSortIndex(
            products,
            repository.prefUtils.isAdultTitleVisible
        )
    }
}
