/*
 * Overwrites bookShelfItems with the repository's current purchased books, replacing any earlier
 * result.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

public suspend fun BookPurchaseHistoryViewModel.reloadBookShelfData(): Unit {
    bookShelfItems = repository.getPurchasedBooks()
}
