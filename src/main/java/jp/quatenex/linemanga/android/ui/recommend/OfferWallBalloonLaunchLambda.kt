/*
 * Raises a one-shot event on the given LiveData after a half-second delay. Setting value requires
 * the main thread.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.MediatorLiveData
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import kotlinx.coroutines.delay

internal class OfferWallBalloonLaunchLambda(private val eventLiveData: MediatorLiveData<Event<Unit>>) {
    suspend fun run() {
        delay(500L)
        eventLiveData.value = Event(Unit)
    }
}
