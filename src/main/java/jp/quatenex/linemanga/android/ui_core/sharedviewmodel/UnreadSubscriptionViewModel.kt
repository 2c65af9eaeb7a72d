/*
 * Tracks which subscribed titles have new episodes and reports load failures. Each update call
 * posts SubscriptionEvent on the default EventBus, then collects the repository's subscription
 * list in viewModelScope. The ids of the titles in newEpisodeLists are published as a set through
 * subscriptionIds. Errors from the flow go out on errorFlow.
 */
package jp.quatenex.linemanga.android.ui_core.sharedviewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.greenrobot.event.EventBus

import jp.quatenex.linemanga.android.data.eventbus.SubscriptionEvent
import jp.quatenex.linemanga.android.repository.SubscriptionsRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class UnreadSubscriptionViewModel(
    private val repository: SubscriptionsRepository
) : ViewModel() {

    private var updateJob: Job? = null
    private val mutableSubscriptionIds: MutableStateFlow<Set<String>> =
        MutableStateFlow(emptySet())
    val subscriptionIds: StateFlow<Set<String>> = mutableSubscriptionIds.asStateFlow()
    /**
     * No replay or buffer is set, so an error emitted while nothing collects errorFlow is dropped,
     * and emit waits while a collector is still handling an earlier error.
     */
    private val errors = MutableSharedFlow<Throwable>()
    val errorFlow: SharedFlow<Throwable> = errors.asSharedFlow()

    /**
     * Only one collection runs at a time. A call made while updateJob is still active returns at
     * once, without posting the event or reloading.
     */
    fun update() {
        // Skip while a previous update has not completed yet
        if (updateJob?.isCompleted == false) return
        EventBus.getDefault().post(SubscriptionEvent)
        // The job is kept so the check above can see whether this collection has finished.
        updateJob = viewModelScope.launch {
            repository.getSubscriptionList()
                .catch { errors.emit(it) }
                .collect {
                    // A null newEpisodeLists leaves the previous set in place, while an empty list
                    // clears it. Duplicate ids collapse, so titles with ids a, b, a give the set
                    // {a, b}.
                    it.newEpisodeLists?.let { titles ->
                        mutableSubscriptionIds.value =
                            titles.map { title -> title.id }.toSet()
                    }
                }
        }
    }

}
