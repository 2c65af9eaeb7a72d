/*
 * Sealed event type whose only case requests showing a confirmation dialog.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.refresh

sealed class BookshelfRefreshEvent {
    data object ShowConfirmDialog : BookshelfRefreshEvent()
}
