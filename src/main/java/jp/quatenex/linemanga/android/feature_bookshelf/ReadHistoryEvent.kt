/*
 * Defines the closed set of events a read-history screen can emit: the data classes carry a
 * subscription flag, a list-not-empty flag, a delete limit or an error, and the objects carry
 * nothing.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

sealed class ReadHistoryEvent {
    data class ChangeHasSubscription(val subscribe: Boolean) : ReadHistoryEvent()
    data class ListIsNotEmpty(val isListNotEmpty: Boolean) : ReadHistoryEvent()

    data class DeleteLimitAlertShow(val limit: Int) : ReadHistoryEvent()

    data class Error(val throwable: Throwable) : ReadHistoryEvent()

    data object OnEditModeToggleEvent : ReadHistoryEvent()
    data object OnResumeInPage : ReadHistoryEvent()

    data object ShowDeleteConfirmDialog : ReadHistoryEvent()
    data object ToggleParentEditMode : ReadHistoryEvent()

    data object ShouldScrollTop : ReadHistoryEvent()
}
