/*
 * Waits 500 ms, then runs the callback, unless cancelled first.
 */
package jp.quatenex.linemanga.android.feature_viewer

suspend fun delayThenInvoke(onDelayEnd: () -> Unit) {
    kotlinx.coroutines.delay(500L)
    onDelayEnd()
}
