package jp.quatenex.linemanga.android.notification.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.api.notification.NotificationApi
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.launch

/**
 * Requests a coin bonus from the notification API for an existing or a new user and reports the
 * outcome as one-shot events. Both calls run in viewModelScope, so they stop with the ViewModel,
 * and every exception they throw becomes an Error event rather than escaping.
 */
class NotificationPermissionDialogViewModel(
    val notificationApi: NotificationApi,
) : ViewModel() {
    val eventLiveData = MutableEventLiveData<NotificationPermissionDialogEvent>()
    /**
     * Same object as eventLiveData under a second name.
     */
    val events: MutableEventLiveData<NotificationPermissionDialogEvent> = eventLiveData

    fun pushCoinToExistingUser() {
        viewModelScope.launch {
            try {
                notificationApi.postUserCoinBonus()
                // Emitted only after the request returns without throwing.
                eventLiveData.setEvent(NotificationPermissionDialogEvent.CoinPushed)
            } catch (e: Exception) {
                eventLiveData.setEvent(NotificationPermissionDialogEvent.Error(e))
            }
        }
    }

    fun pushCoinToNewUser() {
        viewModelScope.launch {
            try {
                notificationApi.postNewUserCoinBonus()
                // Shares CoinPushed with the existing-user path, so observers cannot tell the two
                // bonuses apart.
                eventLiveData.setEvent(NotificationPermissionDialogEvent.CoinPushed)
            } catch (e: Exception) {
                eventLiveData.setEvent(NotificationPermissionDialogEvent.Error(e))
            }
        }
    }

    sealed class NotificationPermissionDialogEvent {
        object CoinPushed : NotificationPermissionDialogEvent()
        class Error(val exception: Exception) : NotificationPermissionDialogEvent()
    }
}
