/*
 * Holds a NotificationApi and an event stream of NotificationPermissionDialogEvent, whose two
 * cases are CoinPushed and an Error that carries an optional cause.
 */
package jp.quatenex.linemanga.android.dialog

import androidx.lifecycle.ViewModel
import jp.quatenex.linemanga.android.api.notification.NotificationApi
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData

class NotificationPermissionDialogViewModel(
    private val notificationApi: NotificationApi
) : ViewModel() {
    private val _events = MutableEventLiveData<NotificationPermissionDialogEvent>()
    /**
     * Exposes the same mutable instance rather than a read-only view.
     */
    val events = _events

    sealed class NotificationPermissionDialogEvent {
        class CoinPushed : NotificationPermissionDialogEvent()
        class Error : NotificationPermissionDialogEvent() {
            /**
             * Null by default and mutable, so it is set after the event is constructed.
             */
            var cause: Throwable? = null
        }
    }
}
