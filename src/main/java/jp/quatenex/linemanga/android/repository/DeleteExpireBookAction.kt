/*
 * Deletes the given record by delegating directly to the repository's deleteReadingData, with
 * nothing else done.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

internal class DeleteExpireBookAction(private val repository: BookShelfRepositoryImpl) {
    suspend operator fun invoke(data: BookShelfData) {
        repository.deleteReadingData(data)
    }
}
