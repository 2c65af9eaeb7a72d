/*
 * Resolves hostnames through the system resolver and keeps the last successful answer per host in
 * an LRU cache of 100 entries. When a lookup fails with UnknownHostException, the cached addresses
 * for that host are returned instead, and they may be stale. With no cached entry, the failure is
 * reported and rethrown.
 */
package jp.quatenex.linemanga.android.api.network

import android.util.LruCache

import java.net.InetAddress
import java.net.UnknownHostException

import jp.quatenex.linemanga.android.tracking.NeloUtil

import okhttp3.Dns

import timber.log.Timber

object UnknownHostExceptionRecoverableDns : Dns {
    private const val CACHE_SIZE = 100
    private val hostnameToAddressCache = LruCache<String, List<InetAddress>>(CACHE_SIZE)

    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            val addresses = InetAddress.getAllByName(hostname).toList()
            Timber.d("hostnameToAddressCache: hostname=$hostname, addresses=[${addresses.joinToString()}]")
            hostnameToAddressCache.put(hostname, addresses)
            addresses
        } catch (e: UnknownHostException) {
            // A host that was never resolved or has been evicted from the cache falls to the run
            // branch and is rethrown.
            hostnameToAddressCache[hostname]?.also {
                val message = "recovering UnknownHostException is successful: hostname=$hostname, addresses=[${it.joinToString()}]"
                NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.INFO, "OK", message)
                Timber.d(message)
            } ?: run {
                val message = "recovering UnknownHostException failed: hostname=$hostname"
                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, e, message)
                Timber.e(e, message)
                throw e
            }
        }
    }
}
