package com.naver.ads.visibility

import com.naver.ads.internal.BackgroundStateNotifier

/**
 * A utility object for the application's background state change callbacks.
 *
 * Clients can unregister a [BackgroundStateChangeCallback] using [removeBackgroundStateChangeCallback].
 */
object BackgroundDetector {
    /**
     * Removes a previously registered [BackgroundStateChangeCallback].
     *
     * If the provided callback is not currently registered, this method does nothing.
     *
     * This method is safe to call regardless of whether the callback was previously registered.
     *
     * @param callback The callback to unregister.
     */
    @JvmStatic
    @JvmName("removeBackgroundStateChangeCallback")
    fun removeBackgroundStateChangeCallback(callback: BackgroundStateChangeCallback) {
        // Removal goes to the shared BackgroundStateNotifier callback collection. It acts only on
        // that collection and leaves visibility observers untouched. Removing a callback that was
        // never added is documented above as a no-op. Callers must pass the same instance that was
        // registered.
        BackgroundStateNotifier.callbacks.remove(callback)
    }

    /**
     * Callback interface for observing background state changes.
     *
     * Implementations of this interface will be notified when the application moves between
     * the foreground and background states.
     *
     * @see BackgroundDetector.removeBackgroundStateChangeCallback
     */
    fun interface BackgroundStateChangeCallback {
        /**
         * Called when the application transitions between foreground and background states.
         *
         * @param inBackground `true` if the application is now in the background, `false` if it is now in the foreground.
         */
        fun onBackgroundStateChanged(inBackground: Boolean)
    }
}
