/*
 * Adds the item to the bookshelf through the repository in the view model's scope, then queues a
 * completion event for each emitted value or an Error event on failure.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * ダウンロードする書籍のデータを準備し、完了イベントを発行します。
 *
 * @param item 書籍の情報
 */
internal fun PurchasedByIntegratedIdViewModel.prepareDownloadBookData(
    item: BookShelfItem
) {
    viewModelScope.launch {
        bookShelfRepository
            .addBook(item)
            .catch {
                prepareDownloadBookDataError(it)
            }
            .collect {
                // The emitted value is ignored, and the event carries the item that was passed in.
                prepareDownloadBookDataCompleted(item)
            }
    }
}
