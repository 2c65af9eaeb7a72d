package jp.quatenex.linemanga.android.feature_bookshelf.backup

/**
 * One-shot events of the bookshelf backup screen, queued in the UI state until handled.
 */
sealed class BookshelfBackupEvent {
    data class Error(val throwable: Throwable) : BookshelfBackupEvent()
}
