/*
 * Lifecycle observer that acts only in onCreate; every other callback keeps the empty
 * DefaultLifecycleObserver default.
 */
package jp.quatenex.linemanga.android.notification.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class RequestPermissionLauncher : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
