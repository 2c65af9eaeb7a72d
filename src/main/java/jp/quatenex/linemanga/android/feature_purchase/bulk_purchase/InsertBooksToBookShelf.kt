/*
 * Inserts each book into the bookshelf purchase list and the bookshelf, emitting (total, 1-based
 * index) progress before each one. Any failure stops the loop and is rethrown wrapped in
 * GarriFenBookShelfException.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.purchase.GarriFenBookShelfException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * 本棚に購入した全ての本を登録処理。
 *
 * @param books 一括購入処理の対象となる商品リスト
 * @param vm 購入処理のViewModel
 */
private suspend fun FlowCollector<Pair<Int, Int>>.insertBooksToBookShelf(
    books: List<Book>,
    vm: PeriodicGarriFenViewModel,
) {
    runCatching {
        var current = 0
        books.forEach {
            // With three books this emits 3 to 1, 3 to 2, then 3 to 3.
            emit(books.size to ++current)
            val isSuccessInsertToBookshelfPurchaseList =
                vm.commonGarriFenRepository.insertToBookshelfPurchaseList(listOf(it)).first() == true
            // Both inserts run before either result is checked, even when the first one failed.
            val isSuccessInsertToBookShelf = vm.commonGarriFenRepository.insertToBookshelf(it).first() == true
            if (!isSuccessInsertToBookshelfPurchaseList) {
                throw Exception("Failed isSuccessInsertToBookshelfPurchaseList ${it.id}")
            }
            if (!isSuccessInsertToBookShelf) {
                throw Exception("Failed insertToBookshelf ${it.id}")
            }
        }
    }.onFailure {
        throw GarriFenBookShelfException(it)
    }
}
