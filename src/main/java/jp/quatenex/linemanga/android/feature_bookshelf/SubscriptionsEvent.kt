/*
 * A closed set of one-off events for the subscriptions screen. The data objects are bare signals,
 * and the data classes carry a payload: a delete limit, a list-emptiness flag, a throwable or a
 * friend-add result. Because the class is sealed, when-expressions over it can be exhaustive.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult

sealed class SubscriptionsEvent {

    data object ToggleParentEditMode : SubscriptionsEvent()

    data class DeleteLimitAlertShow(val limit: Int) : SubscriptionsEvent()

    data object ShouldScrollTop : SubscriptionsEvent()

    data object OnResumeInPage : SubscriptionsEvent()

    data object OnEditModeToggleEvent : SubscriptionsEvent()

    data object ChangeHasSubscription : SubscriptionsEvent()

    data object ShowDeleteConfirmDialog : SubscriptionsEvent()

    data object ShowAddLineOfficialAccount : SubscriptionsEvent()

    data class ListIsNotEmpty(val isListNotEmpty: Boolean) : SubscriptionsEvent()

    data class Error(val throwable: Throwable) : SubscriptionsEvent()

    data class AddLineOfficialAccountComplete(
        val result: AddOfficialLineFriendResult
    ) : SubscriptionsEvent()
}
