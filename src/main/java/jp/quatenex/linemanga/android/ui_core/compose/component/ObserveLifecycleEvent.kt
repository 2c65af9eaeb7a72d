/*
 * Sends each lifecycle event of the current LocalLifecycleOwner to a callback for as long as this
 * composable stays in composition.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

@Composable
fun ObserveLifecycleEvent(callback: ((Lifecycle.Event) -> Unit)) {
    // Holding the callback in state lets the observer always call the newest lambda without
    // registering again.
    val currentCallback = rememberUpdatedState(callback)
    val lifecycleEventProvider = LocalLifecycleOwner.current
    // Keyed on the owner: when it changes, the old observer is removed before a new one is added
    // to the new owner.
    DisposableEffect(lifecycleEventProvider) {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            currentCallback.value.invoke(event)
        }
        lifecycleEventProvider.lifecycle.addObserver(lifecycleObserver)
        onDispose {
            lifecycleEventProvider.lifecycle.removeObserver(lifecycleObserver)
        }
    }
}
