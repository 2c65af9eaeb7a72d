package jp.quatenex.linemanga.android

import android.content.Intent
import androidx.lifecycle.Lifecycle
import app.callbacks2.MainActionFunction
import kotlinx.coroutines.flow.FlowCollector

/** Handles intents emitted by the main view model while the activity is at least started. */
class ObserveMainTabInitIndicatorCollector(
    private val activity: LineMangaMainActivity,
) : FlowCollector<Intent> {

    override suspend fun emit(value: Intent) {
        // Events that arrive before start or after stop are dropped, not queued.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }

        // Routing runs later on the handler, not inside this suspend call.
        activity.handler.post(IntentRoutingRunnable(activity, value, 1))

        // A listener is registered on every handled event, not just once.
        activity.outsidePurchaseViewModel.registerPurchaseResultListener {
            MainActionFunction(activity, 5).invoke()
        }
    }
}
