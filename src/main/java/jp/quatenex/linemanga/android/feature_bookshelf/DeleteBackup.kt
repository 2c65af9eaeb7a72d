/*
 * Deletes a backup and, on each emission, reloads the list and the backup state.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfBackup
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

/**
 * バックアップを削除し、完了後に一覧とバックアップ状態を再取得する
 */
suspend fun PurchasedBookshelfViewModel.collectDeleteBackup(backup: BookshelfBackup) {
    // The deletion flow runs inside withLoadingState; a failure becomes an Error event and skips
    // the reload.
    withLoadingState(bookshelfBackupRepository.deleteBackup(backup))
        .catch { e ->
            mutableUiState.update { state ->
                state.copy(events = state.events + PurchasedBookshelfEvent.Error(e))
            }
        }
        .collect { setListAndCheckBackup() }
}
