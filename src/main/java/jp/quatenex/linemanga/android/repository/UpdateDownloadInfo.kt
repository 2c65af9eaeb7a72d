/*
 * Resets a book's bookshelf download info, passing null and false along with the given distributor
 * type.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.DistributorType

internal suspend fun DownloadRepositoryImpl.updateDownloadInfo(bookId: String, type: DistributorType) {
  bookShelfRealmDao.updateDownloadInfo(bookId, null, false, type)
}
