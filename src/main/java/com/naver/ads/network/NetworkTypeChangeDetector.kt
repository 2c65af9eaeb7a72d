package com.naver.ads.network

import com.naver.ads.inspector.deviceevent.NetworkType
import com.naver.ads.internal.NetworkTypeMonitor
import java.lang.ref.WeakReference

/** Current network type as last seen by the network monitor, and registration for its changes. */
object NetworkTypeChangeDetector {

    fun interface NetworkTypeChangeCallback {
        fun onNetworkTypeChange()
    }

    @JvmStatic
    fun getNetworkType(): NetworkType = synchronized(NetworkTypeMonitor.lock) { NetworkTypeMonitor.currentType }

    @JvmStatic
    fun addCallback(callback: NetworkTypeChangeCallback) {
        NetworkTypeMonitor.callbacks.add(WeakReference(callback))
    }
}
