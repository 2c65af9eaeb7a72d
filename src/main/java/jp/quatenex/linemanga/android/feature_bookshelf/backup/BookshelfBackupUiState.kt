/*
 * Holds everything the backup screen renders. events queues one-shot notifications that the screen
 * handles from the front.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.backup

data class BookshelfBackupUiState(
    val isLoading: Boolean = false,
    val backupCompleted: Boolean = false,
    val isBackupAvailable: Boolean = false,

    val lastBackupText: String? = null,
    val events: List<BookshelfBackupEvent> = emptyList()
)
