/*
 * Removes the given observer from the owner's lifecycle when disposed, so it can serve as the
 * result of a Compose DisposableEffect.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
