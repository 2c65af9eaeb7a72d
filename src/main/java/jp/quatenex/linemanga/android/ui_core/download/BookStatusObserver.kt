/*
 * Listens for local broadcasts about a book's download, bookshelf and term-expiry status, and
 * forwards each one to a BookStatusListener along with the Book carried under the "BOOK" extra.
 * register must succeed with a non-null Context before anything is delivered, and unregister
 * removes the same receiver object. The second constructor folds all four callbacks into a single
 * onStatusChanged call.
 */
package jp.quatenex.linemanga.android.ui_core.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.quatenex.linemanga.android.data.Book

class BookStatusObserver {
    private var localBroadcastManager: LocalBroadcastManager? = null

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The extra may be absent, so listeners can receive a null book. Each action matches
            // at most one branch, and success, fail and cancel all map to onDownloadEnded.
            val book = intent.getSerializableExtra("BOOK") as Book?
            if ("jp.quatenex.linemanga.DOWNLOAD_START" == intent.action) {
                listener.onDownloadStart(book)
            }
            if ("jp.quatenex.linemanga.DOWNLOAD_SUCCESS" == intent.action || "jp.quatenex.linemanga.DOWNLOAD_FAIL" == intent.action || "jp.quatenex.linemanga.DOWNLOAD_CANCEL" == intent.action) {
                listener.onDownloadEnded(book)
            }
            if ("jp.quatenex.linemanga.ACTION_ADD_TO_BOOKSHELF" == intent.action) {
                listener.onAddedToBookshelf(book)
            }
            if ("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED" == intent.action || "jp.quatenex.linemanga.DELETE_TERM_EXPIRED_BOOKSHELF_BOOK" == intent.action) {
                listener.onTermExpired(book)
            }
        }
    }

    private lateinit var listener: BookStatusListener

    constructor(bookStatusListener: BookStatusListener) {
        listener = bookStatusListener
    }

    // Every status change is forwarded to the single callback
    constructor(simpleBookStatusListener: SimpleBookStatusListener) {
        listener = object : BookStatusListener {
            override fun onDownloadStart(book: Book?) {
                simpleBookStatusListener.onStatusChanged()
            }

            override fun onDownloadEnded(book: Book?) {
                simpleBookStatusListener.onStatusChanged()
            }

            override fun onTermExpired(book: Book?) {
                simpleBookStatusListener.onStatusChanged()
            }

            override fun onAddedToBookshelf(book: Book?) {
                simpleBookStatusListener.onStatusChanged()
            }
        }
    }

    /**
     * A null context returns silently and leaves nothing registered. The filter lists the same
     * seven actions that onReceive checks.
     */
    fun register(context: Context?) {
        if (context == null) {
            return
        }
        localBroadcastManager = LocalBroadcastManager.getInstance(context)
        val filter = IntentFilter()
        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_START")
        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_SUCCESS")
        filter.addAction("jp.quatenex.linemanga.ACTION_ADD_TO_BOOKSHELF")
        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED")
        filter.addAction("jp.quatenex.linemanga.DELETE_TERM_EXPIRED_BOOKSHELF_BOOK")
        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_FAIL")
        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_CANCEL")
        localBroadcastManager!!.registerReceiver(broadcastReceiver, filter)
    }

    /**
     * Does nothing if register never ran with a context.
     */
    fun unregister() {
        localBroadcastManager?.unregisterReceiver(broadcastReceiver)
    }
}
