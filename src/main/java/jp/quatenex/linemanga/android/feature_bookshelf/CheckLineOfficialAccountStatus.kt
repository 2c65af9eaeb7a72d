/*
 * For each status the repository emits, this may queue the friends dialog, then records that the
 * popup was shown and queues the next dialog step.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.core.content.edit
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import timber.log.Timber

suspend fun PurchasedBookshelfViewModel.collectLineOfficialAccountStatus() {
    // Errors are only logged, so a failure sets no flag and queues no event.
    lineRepository.getLineOfficialAccountStatus().catch { e -> Timber.e(e) }.collect { status ->
        // 友だち未追加の場合のみ友だち追加ダイアログを表示する
        if (status != null && !status.isFriend) {
            val events = uiStateFlow.value.events + PurchasedBookshelfEvent.ShowLINEFriendsDialog
            uiStateFlow.update { it.copy(events = events) }
        }
        prefUtils.preferences.edit { putBoolean("hasLineOfficialAccountPopupShown", true) }
        uiStateFlow.update { state ->
            state.copy(events = state.events + PurchasedBookshelfEvent.ShowDialogManagerNextOrTutorial)
        }
    }
}
