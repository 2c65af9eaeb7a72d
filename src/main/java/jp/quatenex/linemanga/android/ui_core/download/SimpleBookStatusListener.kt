/*
 * Declares one callback with no book argument, which BookStatusObserver calls for each of its four
 * events.
 */
package jp.quatenex.linemanga.android.ui_core.download

interface SimpleBookStatusListener {
    fun onStatusChanged()
}
