/*
 * Downloads thumbnails for the item's bookUniqueId and collects the flow only for its effects. Any
 * error is logged through Timber and leaves the UI state untouched.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import timber.log.Timber

internal suspend fun PurchasedBookshelfViewModel.thumbDownload(bookShelfItem: BookShelfItem) {
    downloadRepository.downloadThumbnails(bookShelfItem.bookUniqueId)
        .catch { error -> Timber.e(error) }
        .collect()
}
