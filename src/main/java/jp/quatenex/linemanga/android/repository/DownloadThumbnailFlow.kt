/*
 * Downloads a book's thumbnail and then its integrated product's thumbnail. The shared
 * thumbnailBookIds set is used to skip ids already handled, and every path emits exactly one Unit
 * to the collector.
 */
package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun DownloadRepositoryImpl.downloadThumbnailFlow(
    bookId: String,
    flowCollector: FlowCollector<Unit>
) {
    if (thumbnailBookIds.contains(bookId)) {
        flowCollector.emit(Unit)
        return
    }
    thumbnailBookIds.add(bookId)
    val bookShelfData = bookShelfRealmDao.getBookByUniqueId(bookId)
    if (bookShelfData == null) {
        // Unmarking the id lets a later call retry once the book exists.
        thumbnailBookIds.remove(bookId)
        flowCollector.emit(Unit)
        return
    }
    downloadThumbnail(bookShelfData)
    // The integrated product thumbnail is shared, so it is only fetched once
    val integratedProductId = bookShelfData.integratedProductId.toString()
    // Product ids share the set with book ids.
    if (thumbnailBookIds.contains(integratedProductId)) {
        flowCollector.emit(Unit)
        return
    }
    thumbnailBookIds.add(integratedProductId)
    downloadIntegratedThumbnail(bookShelfData)
    flowCollector.emit(Unit)
}
