/*
 * Result of preparing to open a book viewer: open right away with a bookshelf id, or download
 * first for one of two reasons.
 */
package jp.quatenex.linemanga.android.data

sealed class PrepareOpenBookViewerResult {
    data class CanOpenBookViewerImmediately(val bookShelfDataId: String) : PrepareOpenBookViewerResult()
    data object NeedDownloadByStreamNotSupport : PrepareOpenBookViewerResult()
    data object NeedDownloadByOldBookShelfMode : PrepareOpenBookViewerResult()
}
