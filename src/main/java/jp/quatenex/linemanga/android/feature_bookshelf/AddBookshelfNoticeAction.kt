/*
 * Decides what follows on the bookshelf screen. If any dialogs are queued, the next one is shown.
 * Otherwise a one-time tutorial flag is raised on the purchased-bookshelf view model.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.ui_core.ui.dialog.DialogManager
import kotlinx.coroutines.flow.update

internal class AddBookshelfNoticeAction(
    private val receiver: BookshelfFragment2
) : () -> Unit {

    override fun invoke() {
        if (DialogManager.queue.size > 0) {
            DialogManager.showNext()
        } else {
            receiver.apply {
                with(
                    purchasedBookshelfViewModelLazy
                ) {
                    val preferences = prefUtils.sharedPreferences
                    // The preference is written before the UI state changes, so the tutorial is
                    // flagged only the first time. Once the stored flag is true, this branch does
                    // nothing.
                    if (!preferences.getBoolean("PREF_KEY_IS_ADD_BOOKSHELF_NOTICE_SHOWED", false)) {
                        preferences.edit().putBoolean("PREF_KEY_IS_ADD_BOOKSHELF_NOTICE_SHOWED", true).apply()
                        uiStateFlow.update {
                            it.copy(isTutorialShow = true)
                        }
                    }
                }
            }
        }
    }
}
