/*
 * Keeps a process-wide map from a redirect target ID to the record IDs sent to it. addRedirect
 * adds each new batch to the end of the list for that target.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview.redirect

import timber.log.Timber

/**
 * リダイレクト先IDごとにリダイレクトレコードを一時的に保持します。
 */
object RedirectRecordManager {
    private val redirectRecords: MutableMap<String, List<String>> = mutableMapOf()

    fun addRedirect(newId: String, recordIds: List<String>) {
        // Calls for the same newId join their lists and keep duplicates. Adding [a] and then [a,
        // b] stores [a, a, b].
        val redirects = redirectRecords[newId]
        if (redirects != null) {
            redirectRecords[newId] = redirects.plus(recordIds)
        } else {
            redirectRecords[newId] = recordIds
        }
        Timber.d("Redirect to $newId with $recordIds")
    }
}
