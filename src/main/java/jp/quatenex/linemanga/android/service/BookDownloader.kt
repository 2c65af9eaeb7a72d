/*
 * Tracks whether a download service is bound and through which connection, for the given context.
 * The nested lifecycle observer reads and resets both fields on destroy, so its downloader must be
 * set before that happens.
 */
package jp.quatenex.linemanga.android.service

import android.content.Context
import android.content.ServiceConnection
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class BookDownloader(private val context: Context) {

    private var bound = false

    private var serviceConnection: ServiceConnection? = null

    // Unbinds the download service when the observed lifecycle is destroyed
    private class initAndStartDownloadService2 : DefaultLifecycleObserver {

        /**
         * Must be assigned before onDestroy runs, or reading this lateinit field throws.
         */
        lateinit var downloader : BookDownloader

         override fun onDestroy(owner: LifecycleOwner) {
            if (downloader.bound) {
                val serviceConnection = downloader.serviceConnection
                if (serviceConnection != null) {
                    downloader.context.unbindService(serviceConnection)
                    downloader.bound = false
                }
            }
            // The connection is dropped even when it was never bound.
            downloader.serviceConnection = null
        }
    }

}
