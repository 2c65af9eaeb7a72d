/*
 * Shows popup notices one at a time. The constructor list becomes a queue, and the first notice is
 * published once the stored shown-notice map has loaded. Each dismissal records that notice in the
 * map, persists the map, and then publishes the next notice or signals the end. The UI observes
 * currentNoticeFlow and finishedFlow, and the factory lets ViewModelProvider build the model with
 * its data store and list.
 */
package com.telribex.notice.popup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.telribex.notice.model.NotificationData
import com.telribex.notice.model.ShownNotiInfo
import com.telribex.notice.util.NoticeDataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class PopupNotificationViewModel(
    private val dataStore: NoticeDataStore,
    list: List<NotificationData>
) : ViewModel() {

    /**
     * Mutable copy of the input list; items are taken from index 0, so notices appear in list
     * order.
     */
    private val queue = ArrayList(list)

    var shownNotis = LinkedHashMap<Long, ShownNotiInfo>()

    private val _currentNotice = MutableStateFlow<NotificationData?>(null)
    val currentNoticeFlow: StateFlow<NotificationData?> = _currentNotice.asStateFlow()

    private val _finished = MutableStateFlow(false)
    val finishedFlow: StateFlow<Boolean> = _finished.asStateFlow()

    init {
        viewModelScope.launch {
            // The first notice is published only after this load, so dismissing it adds to the
            // stored entries rather than to the initial empty map.
            shownNotis =
                dataStore.getShownNotiMap().first().toMap(LinkedHashMap())
            if (queue.isNotEmpty()) {
                _currentNotice.value = queue.removeAt(0)
            }
        }
    }

    fun onPopupDismissed(noticeData: NotificationData, checkDateFlag: Boolean) {
        // Keyed by notice id, so a notice dismissed again overwrites its earlier record with the
        // new time, flag and close value.
        shownNotis[noticeData.id] =
            ShownNotiInfo(System.currentTimeMillis(), checkDateFlag, noticeData.close)
        // Saving runs asynchronously, while the next notice is published at once without waiting
        // for it.
        viewModelScope.launch {
            dataStore.saveShownNotiMap(shownNotis)
        }
        if (queue.isNotEmpty()) {
            _currentNotice.value = queue.removeAt(0)
        } else {
            // With an empty queue, finishedFlow turns true and currentNoticeFlow keeps holding the
            // last notice.
            _finished.value = true
        }
    }

    class ViewModelFactory(
        private val noticeDataStore: NoticeDataStore,
        private val notificationList: List<NotificationData>
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other requested class is rejected, so this factory builds only this view model.
            if (!modelClass.isAssignableFrom(PopupNotificationViewModel::class.java)) throw IllegalArgumentException(
                "Unknown ViewModel class"
            )
            @Suppress("UNCHECKED_CAST")
            return PopupNotificationViewModel(noticeDataStore, notificationList) as T
        }
    }
}
