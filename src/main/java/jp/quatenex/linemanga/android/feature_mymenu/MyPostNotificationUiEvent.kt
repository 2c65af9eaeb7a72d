/*
 * One-off outcomes for the notification screen: a failure with its Throwable, or a completed
 * deletion.
 */
package jp.quatenex.linemanga.android.feature_mymenu

sealed class MyPostNotificationUiEvent {
    data class Error(val throwable: Throwable): MyPostNotificationUiEvent()
    object DeleteComplete : MyPostNotificationUiEvent()
}
