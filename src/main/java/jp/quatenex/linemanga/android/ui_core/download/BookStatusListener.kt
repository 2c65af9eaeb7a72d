/*
 * Declares four callbacks: download start, download end, term expiry and bookshelf addition. Each
 * receives a possibly null book.
 */
package jp.quatenex.linemanga.android.ui_core.download

import jp.quatenex.linemanga.android.data.Book

interface BookStatusListener {
    fun onDownloadStart(book: Book?)

    fun onDownloadEnded(book: Book?)

    fun onTermExpired(book: Book?)

    fun onAddedToBookshelf(book: Book?)
}
