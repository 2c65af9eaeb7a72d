/*
 * Defines the closed set of events the purchased bookshelf screen emits: page resume and pause,
 * dialog requests, errors, scroll and edit-mode toggles, and results that carry payloads. Because
 * the class is sealed, a `when` over it can cover every case without an else branch.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfBackup

/**
 * 購入済み本棚で発火するイベントの定義
 *
 */
sealed class PurchasedBookshelfEvent {
    data object OnResumeInPage: PurchasedBookshelfEvent()

    data object OnPauseInPage: PurchasedBookshelfEvent()

    data object ShowDialogManagerNextOrTutorial: PurchasedBookshelfEvent()
    /**
     * Wraps the failure as-is, so handlers get the original throwable and its type.
     */
    data class Error(val throwable: Throwable): PurchasedBookshelfEvent()

    data object ShouldScrollTop: PurchasedBookshelfEvent()

    data class AddLineOfficialAccountComplete(val result: AddOfficialLineFriendResult): PurchasedBookshelfEvent()

    /**
     * The carried flag lets one event report both the empty and the non-empty state.
     */
    data class ListIsNotEmpty(val isListNotEmpty: Boolean): PurchasedBookshelfEvent()

    data object ShowRearrangementDialog: PurchasedBookshelfEvent()

    data object ShowMultiBooksDeleteDialog: PurchasedBookshelfEvent()

    /**
     * The single Boolean is the whole payload; equal results compare equal as data classes.
     */
    data class RearrangementResult(val result: Boolean): PurchasedBookshelfEvent()

    data class ShowBookshelfBackupDialog(val list: List<BookshelfBackup>) : PurchasedBookshelfEvent()

    data class ShowBackupExpireDialog(val backup: BookshelfBackup) : PurchasedBookshelfEvent()

    data object ShowLINEFriendsDialog: PurchasedBookshelfEvent()

    data object ShowBookExpirationNoticeDialog: PurchasedBookshelfEvent()

    data object ShowRestoreConfirmDialog: PurchasedBookshelfEvent()

    data object ToggleParentEditMode: PurchasedBookshelfEvent()
}
