/*
 * Keeps the last known network type and notifies weakly held detectors when it changes.
 * updateNetworkType compares and records the new type under the lock and logs a breadcrumb with
 * both type names. It then calls the detectors outside the lock. On API 31 and above,
 * DisplayInfoCallback turns telephony display info into such an update.
 */
package com.naver.ads.internal

import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import androidx.annotation.GuardedBy
import androidx.annotation.RequiresApi
import com.naver.ads.inspector.EventBreadcrumb
import com.naver.ads.inspector.deviceevent.NetworkType
import com.naver.ads.network.NetworkTypeChangeDetector
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

internal object NetworkTypeMonitor {

    private val mainHandler = Handler(Looper.getMainLooper())

    val callbacks =
        CopyOnWriteArrayList<WeakReference<NetworkTypeChangeDetector.NetworkTypeChangeCallback>>()

    val lock = Any()

    @GuardedBy("lock")
    var currentType = NetworkType.NETWORK_TYPE_UNKNOWN

    fun updateNetworkType(
        newType: NetworkType
    ) {
        synchronized(lock) {
            // Equal types return early, so no breadcrumb or callback is produced.
            if (currentType == newType) return
            CrashLogReporter.worker.addBreadcrumb(
                EventBreadcrumb(
                    category = "network",
                    type = "device.event",
                    data = mapOf(
                        "oldType" to currentType.detailedName,
                        "newType" to newType.detailedName
                    )
                )
            )

            currentType = newType
        }
        // Detectors get no argument; cleared weak references are removed during iteration, which
        // the copy-on-write list allows because its iterator works on a snapshot.
        callbacks.forEach { weakRef ->
            val detector = weakRef.get()
            if (detector != null) {
                detector.onNetworkTypeChange()
            } else {
                callbacks.remove(weakRef)
            }
        }
    }

    @RequiresApi(31)
    class DisplayInfoCallback : TelephonyCallback(),
        TelephonyCallback.DisplayInfoListener {
        override fun onDisplayInfoChanged(tdi: TelephonyDisplayInfo) {
            val type = tdi.overrideNetworkType
            // Override network types 3, 4 and 5 are the NR (5G) variants.
            val is5GNsa = type == 3 || type == 4 || type == 5

            // Any other override value, such as 0, is reported as 4G.
            updateNetworkType(if (is5GNsa) NetworkType.NETWORK_TYPE_5G_NSA else NetworkType.NETWORK_TYPE_4G)
        }
    }
}
