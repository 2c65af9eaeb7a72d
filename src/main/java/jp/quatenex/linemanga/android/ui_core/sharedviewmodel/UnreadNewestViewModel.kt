// UnreadNewestViewModel: the newest unread in-app notification, fetched from NotificationRepository and shared by the tab screens.
package jp.quatenex.linemanga.android.ui_core.sharedviewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.repository.NotificationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class UnreadNewestViewModel @Inject constructor(
    private val notificationRepository: NotificationRepository
) : ViewModel() {

    /**
     * Called after a fetch that found a notice. forceUpdate is true when the newest key differs
     * from the key held before the fetch. For example, holding key A and fetching key B gives
     * true, while fetching A again gives false.
     */
    interface FetchNotificationUnreadNewestListener {
        fun onNewestUnread(forceUpdate: Boolean, newest: NotificationListResponse.Notification)
    }

    /** first: whether an unread notice exists, second: the newest one (null once cleared). */
    private val unreadState =
        MutableStateFlow<Pair<Boolean, NotificationListResponse.Notification?>>(false to null)

    /**
     * Only one listener is held: setting another replaces it, and null detaches it.
     */
    private var listener: FetchNotificationUnreadNewestListener? = null

    /** True once a fetch has answered. */
    var isUpdated: Boolean = false

    val newestNotification: NotificationListResponse.Notification?
        get() = unreadState.value.second

    @get:JvmName("hasUnreadNewestValue")
    val hasUnreadNewest: Boolean
        get() = unreadState.value.first

    fun hasUnreadNewest(): Boolean = unreadState.value.first

    @get:JvmName("hasUnreadValue")
    val hasUnread: Boolean
        get() = unreadState.value.first

    fun hasUnread(): Boolean = unreadState.value.first

    /**
     * Collectors get each new pair. Being a StateFlow, it skips a pair equal to the current one.
     */
    fun unreadNotificationFlow(): StateFlow<Pair<Boolean, NotificationListResponse.Notification?>> =
        unreadState.asStateFlow()

    fun getUnreadNewest(): NotificationListResponse.Notification? = newestNotification

    fun setNotificationListener(listener: FetchNotificationUnreadNewestListener?) {
        this.listener = listener
    }

    /** Asks the backend for the latest unread notices; onFinished runs after the answer (or a failure). */
    fun fetchUnreadNewest(onFinished: (() -> Unit)?) {
        // Launched in viewModelScope, so the collection is cancelled together with the view model.
        viewModelScope.launch {
            // On an upstream failure, catch only runs onFinished. The state, isUpdated and the
            // listener are left as they were.
            notificationRepository.getUnreadLatest()
                .catch { onFinished?.invoke() }
                .collect { result ->
                    val newest = result.list?.firstOrNull()
                    // Read before the state is replaced, because newestNotification reads that
                    // state. Two null keys count as unchanged.
                    val changed = newest?.key != newestNotification?.key
                    // An empty or missing list stores false to null, which clears any notice held
                    // before.
                    unreadState.value = (newest != null) to newest
                    isUpdated = true
                    // The listener hears only of a present notice; a fetch that clears the state
                    // shows only through the flow.
                    if (newest != null) listener?.onNewestUnread(changed, newest)
                    onFinished?.invoke()
                }
        }
    }

    fun refreshUnreadNewest() = fetchUnreadNewest(null)

    fun updateUnreadNewest(notification: NotificationListResponse.Notification?) = setUnreadNotification(notification)

    fun setNewestNotification(notification: NotificationListResponse.Notification?) = setUnreadNotification(notification)

    fun setInAppNotification(notification: NotificationListResponse.Notification?) = setUnreadNotification(notification)

    fun setFooterNotification(notification: NotificationListResponse.Notification?) = setUnreadNotification(notification)

    fun currentUnreadState(): Pair<Boolean, NotificationListResponse.Notification?> = unreadState.value

    /**
     * Sets the state locally with no backend call; null means nothing is unread.
     */
    fun setUnreadNotification(notification: NotificationListResponse.Notification?) {
        unreadState.value = (notification != null) to notification
    }

    /**
     * Clears only the local state and runs onFinished at once; no repository call is made.
     */
    fun markAllAsRead(onFinished: (() -> Unit)?) {
        unreadState.value = false to null
        onFinished?.invoke()
    }
}
