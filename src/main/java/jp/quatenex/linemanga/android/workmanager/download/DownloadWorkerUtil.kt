/*
 * Looks up unfinished downloads in WorkManager and builds the intent filter for download
 * broadcasts. findDownloadWork pairs each active DOWNLOAD_TAG work with the book parsed from its
 * progress and returns the first whose tags include the requested one. isDownloading applies it to
 * a book's idTag.
 */
package jp.quatenex.linemanga.android.workmanager.download

import android.content.Context
import android.content.IntentFilter
import androidx.work.WorkInfo
import androidx.work.WorkManager
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import timber.log.Timber

class DownloadWorkerUtil {
    companion object {

        private const val idTagPrefix = "ID_TAG:"

        internal fun findDownloadWork(context: Context, tag: String): Pair<WorkInfo, Book?>? {
            // get() blocks the caller until WorkManager answers, and works in a finished state
            // (succeeded, failed or cancelled) are dropped.
            val works = WorkManager.getInstance(context).getWorkInfosByTag("DOWNLOAD_TAG").get()
                .filter { it.state.isFinished.not() }
                .mapNotNull {
                    // A work whose BOOK_JSON cannot be parsed is logged and skipped, and missing
                    // progress can leave the book null.
                    try {
                        val bookJson = it.progress.getString("BOOK_JSON")
                        val book = GsonProvider.getInstance().fromJson(bookJson, Book::class.java)
                        it to book
                    }catch (e:Exception){
                        Timber.e(e)
                        return@mapNotNull null
                    }
                }

            // Matching uses exact string equality, so pass a full tag such as "ID_TAG:123"; null
            // means no match.
            return works.find { it.first.tags.find { tag2 -> tag2 == tag } != null }
        }

        internal fun idTag(id: String): String {
            return idTagPrefix + id
        }

        fun isDownloading(context: Context, bookId: String): Boolean {
            val pair = findDownloadWork(context, idTag(bookId))
            return pair != null
        }

        /**
         * Lists seven download actions so that one receiver, such as
         * DownloadServiceStatusReceiver, can follow every stage.
         */
        fun createDownloadIntentFilter(): IntentFilter {
            val intentFilter = IntentFilter().apply {
                addAction("jp.quatenex.linemanga.DOWNLOAD_PROGRESS")
                addAction("jp.quatenex.linemanga.DOWNLOAD_SUCCESS")
                addAction("jp.quatenex.linemanga.DOWNLOAD_START")
                addAction("jp.quatenex.linemanga.DOWNLOAD_FAIL")
                addAction("jp.quatenex.linemanga.DOWNLOAD_CANCEL")
                addAction("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED")
                addAction("jp.quatenex.linemanga.DOWNLOAD_DOT_BOOK")
            }
            return intentFilter
        }

    }
}
