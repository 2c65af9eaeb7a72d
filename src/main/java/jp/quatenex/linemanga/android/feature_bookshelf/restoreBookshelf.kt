/*
 * Restores a bookshelf backup through the repository and marks loading when the flow starts. A
 * true result refetches the list. A false result clears loading and queues a backup-expire dialog
 * event, and a failure clears loading and queues an Error event.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfBackup
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

internal suspend fun PurchasedBookshelfViewModel.restoreBookshelf(result: BookshelfBackup) {
    bookShelfRepository.restoreBackup(result)
        .onStart {
            uiStateFlow.update { it.copy(isLoading = true) }
        }
        .catch { cause ->
            uiStateFlow.update {
                it.copy(
                    isLoading = false,
                    events = it.events + PurchasedBookshelfEvent.Error(cause)
                )
            }
        }
        .collect { isSuccess ->
            if (isSuccess) {
                // This branch leaves isLoading as onStart set it.
                fetchList()
            } else {
                // The dialog event carries the same backup that was passed in.
                val events = uiStateFlow.value.events + PurchasedBookshelfEvent.ShowBackupExpireDialog(result)
                uiStateFlow.update {
                    it.copy(
                        isLoading = false,
                        events = events
                    )
                }
            }
        }
}
