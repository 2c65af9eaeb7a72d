/*
 * Queues book downloads as WorkManager one-time jobs run by DownloadWorker. Each job is unique
 * work named by its book id and carries three tags: DOWNLOAD_TAG, an id tag and an integrated
 * product tag. Lookups block on a tag query and read the book from each job's progress data, not
 * its input. cancelRequests holds a per-book cancel flag that the cancel methods set and
 * enqueueDownload clears.
 */
package jp.quatenex.linemanga.android.download

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.extensions.isFragmentActive
import timber.log.Timber

object DownloadWorkManager {

    /**
     * Maps a book id to the removeDelete flag of its last cancel request; cancelDownloads stores
     * true for each id.
     */
    val cancelRequests = mutableMapOf<String?, Boolean>()

    /**
     * Uses the state of the matched active job: ENQUEUED gives WAITING, RUNNING gives DOWNLOADING,
     * CANCELLED gives CANCEL. Any other state, no match or a null id gives NOT_FOUND.
     */
    fun getDownloadStatus(context: Context, bookId: String?): DownloadStatus {
        if (bookId == null)  return DownloadStatus.NOT_FOUND

        val tmpWorkList = findDownloadPair(context, getIdTag(bookId))

        return if (tmpWorkList != null) {
            val workInfo = tmpWorkList.first ?: return DownloadStatus.NOT_FOUND
            when (workInfo.state) {
                WorkInfo.State.ENQUEUED -> DownloadStatus.WAITING
                WorkInfo.State.RUNNING -> DownloadStatus.DOWNLOADING
                WorkInfo.State.CANCELLED -> DownloadStatus.CANCEL
                else -> DownloadStatus.NOT_FOUND
            }
        } else {
            DownloadStatus.NOT_FOUND
        }
    }

    /**
     * Returns the first active job whose tags contain findTag exactly, or null.
     */
    fun findDownloadPair(context: Context, findTag: String): Pair<WorkInfo, Book>? {
        for (tmpWorkList in getActiveDownloads(context)) {
            for (tag in tmpWorkList.first.tags) {
                if (tag == findTag) {
                    return tmpWorkList
                }
            }
        }
        return null
    }

    fun getActiveDownloads(context: Context): List<Pair<WorkInfo, Book>> =
        ArrayList<Pair<WorkInfo, Book>>().also {
            // Blocks on the tag query and keeps only unfinished jobs, decoding each book from the
            // BOOK_JSON progress key. A job whose JSON throws while parsing is logged and left
            // out.
            WorkManager.getInstance(context).getWorkInfosByTag("DOWNLOAD_TAG").get().forEach {workInfo ->
                if (!workInfo.state.isFinished) {
                    try {
                        it.add(Pair(workInfo, GsonProvider.getInstance().fromJson(workInfo.progress.getString("BOOK_JSON"), Book::class.java)))
                    } catch (exception: Exception) {
                        Timber.e(exception)
                    }
                }
            }
        }

    /**
     * Any unfinished job with the id tag counts, so a queued job matches as well as a running one.
     */
    fun isDownloading(context: Context, bookId: String): Boolean =
        findDownloadPair(context, getIdTag(bookId)) != null

    fun enqueueDownloads(context: Context, books: List<Book>, lifecycleOwner: LifecycleOwner, onEnqueued: (message: String) -> Unit) {
        books.forEach { enqueueDownload(context, it, lifecycleOwner, onEnqueued) }
    }

    fun enqueueDownload(context: Context, book: Book, lifecycleOwner: LifecycleOwner, onEnqueued: (message: String) -> Unit) {
        val work = OneTimeWorkRequestBuilder<DownloadWorker>()
            .setInputData(
                workDataOf("BOOK_JSON" to GsonProvider.getInstance().toJson(book))
            )
            .addTag("DOWNLOAD_TAG")
            .addTag(getIdTag(book.id))
            .addTag(getIntegratedIdTag(book.integratedProductId))
            .build()

        // With KEEP, a pending job for the same book id stays and this request is dropped. Its
        // id-based LiveData below then emits null, which the observer ignores.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(book.id, ExistingWorkPolicy.KEEP, work)

        val workInfo: LiveData<WorkInfo?> =
            WorkManager.getInstance(context).getWorkInfoByIdLiveData(work.id)

        // Passes each ERROR_MESSAGE the worker puts in progress to onEnqueued while the job is
        // unfinished and lifecycleOwner is active.
        workInfo.observe(lifecycleOwner, Observer {
            if (it != null && !it.state.isFinished) {
                val progress = it.progress
                val message = progress.getString("ERROR_MESSAGE") ?: return@Observer
                onEnqueued(message)
            }
        })

        // Clears any earlier cancel flag, so isCancelRequested returns false for the newly queued
        // book.
        cancelRequests.remove(book.id)
    }

    /**
     * Does nothing for an inactive fragment. The flag is stored before cancelling, so it can
     * already be read when the job stops. onFinish runs for every state that the operation's
     * LiveData emits.
     */
    fun cancelDownload(fragment: Fragment, bookId: String, removeDelete: Boolean, onFinish: () -> Unit) {
        if (!fragment.isFragmentActive()) {
            return
        }

        cancelRequests[bookId] = removeDelete
        WorkManager.getInstance(fragment.requireContext()).cancelUniqueWork(bookId).state.observe(
            fragment.viewLifecycleOwner, Observer {
                onFinish()
            }
        )
    }

    fun cancelDownloads(fragment: Fragment?, bookshelfItems: List<BookShelfData>, onFinish: () -> Unit) {
        if (fragment == null || !fragment.isFragmentActive()) {
            return
        }

        val workManager = WorkManager.getInstance(fragment.requireContext())
        // Ids still waiting for their first cancel state. onFinish fires when this set empties, so
        // an empty list never calls it. Duplicate ids collapse into one entry. All ids go in before
        // any observer, since each state LiveData hands its in-progress value at once on observe.
        val pendingCancellations = bookshelfItems.mapTo(mutableSetOf<String?>()) { it.id }

        bookshelfItems.forEach { bookShelfData ->
            cancelRequests[bookShelfData.id] = true
            workManager.cancelUniqueWork(bookShelfData.id)
                .state
                .observe(
                    fragment.viewLifecycleOwner,
                    Observer {
                        // remove returns false for an id already taken out. Later states of the
                        // same operation, or a second observer for a duplicate id, therefore never
                        // call onFinish again.
                        if (pendingCancellations.remove(bookShelfData.id) && pendingCancellations.isEmpty()) {
                            onFinish()
                        }
                    })
        }
    }

    /**
     * Returns the stored removeDelete flag, so a cancelDownload with removeDelete false also reads
     * as false. Unknown ids give false.
     */
    fun isCancelRequested(bookId: String?): Boolean = cancelRequests[bookId] ?: false

    /**
     * enqueueDownload and the lookups share these tag forms; changing one means jobs already
     * queued are no longer found.
     */
    private fun getIdTag(bookId: String): String = "ID_TAG:$bookId"

    fun getIntegratedIdTag(integratedProductId: Int): String =
        "INTEGRATED_ID_TAG:$integratedProductId"
}
