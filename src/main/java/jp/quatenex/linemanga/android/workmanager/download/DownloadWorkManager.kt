/*
 * Schedules and cancels book downloads through WorkManager, keeping one unique work per book id.
 * enqueueDownload serialises a book summary to JSON as worker input and tags the request so that
 * DownloadWorkerUtil can find it later. It reports failures through a lifecycle-bound observer.
 * Cancellation uses the book id as the unique name, so it reaches work enqueued here.
 */
package jp.quatenex.linemanga.android.workmanager.download

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.DistributorType
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.workmanager.R
import java.util.LinkedHashSet
import java.util.UUID

object DownloadWorkManager {

    fun enqueueDownload(
        context: Context,
        book: Book,
        lifecycleOwner: LifecycleOwner,
        onErrorMessage: (message: String) -> Unit
    ) {
        // A missing id stops the call before anything is enqueued, because the id is both the
        // unique work name and part of a lookup tag.
        if (book.id == null || book.id.isEmpty()) {
            onErrorMessage.invoke(context.getString(R.string.error_cannot_start_download))
            return
        }

        // Tags each request three ways: DOWNLOAD_TAG for listing all downloads, idTag for per-book
        // lookup, and the integrated product id; for example, id "123" gives "ID_TAG:123".
        fun createWorkRequest(book: Book): OneTimeWorkRequest {
            // The input holds one key, BOOK_JSON, where a missing name or unique id becomes an
            // empty string; findDownloadWork reads that key from progress data, not from this
            // input.
            return OneTimeWorkRequest.Builder(DownloadWorker::class.java)
                .setInputData(
                    workDataOf(
                        "BOOK_JSON" to GsonProvider.getInstance().toJson(
                            DownloadBookData(
                                id = book.id,
                                name = book.name ?: "",
                                bookUniqueId = book.book_unique_id ?: "",
                                distributorType = DistributorType.getDistributorType(book.distributorType),
                                isLightNovel = book.is_light_novel,
                                isOriginalDelivery = book.isOriginalDelivery
                            )
                        )
                    )
                )
                .addTag("DOWNLOAD_TAG")
                .addTag(DownloadWorkerUtil.idTag(book.id))
                .addTag("INTEGRATED_ID_TAG:" + book.integratedProductId)
                .build()
        }

        val workRequest = createWorkRequest(book = book)
        // With KEEP, a second enqueue for a book whose work is still pending or running is
        // ignored, so one book never gets two downloads.
        WorkManager.getInstance(context).enqueueUniqueWork(book.id, ExistingWorkPolicy.KEEP, workRequest)
        // The observer ends with lifecycleOwner; if KEEP discarded this request, its id may yield
        // no WorkInfo, hence the null check.
        WorkManager.getInstance(context).getWorkInfoByIdLiveData(workRequest.id)
            .observe(lifecycleOwner, Observer { workInfo ->
                workInfo ?: return@Observer
                if (workInfo.state == WorkInfo.State.FAILED) {
                    onErrorMessage.invoke(context.getString(R.string.error_cannot_start_download))
                }
            }
            )
    }

    fun enqueueDownloads(
        context: Context,
        bookList: ArrayList<Book>,
        lifecycleOwner: LifecycleOwner,
        onErrorMessage: (message: String) -> Unit
    ) {
        for (book in bookList) {
            enqueueDownload(context, book, lifecycleOwner, onErrorMessage)
        }
    }

    fun cancelAndObserveDownload(fragment: Fragment, bookId: String, onCancel: (() -> Unit)?) {
        // requireContext and viewLifecycleOwner need an attached fragment; when the fragment is
        // detached, nothing is cancelled and onCancel never runs.
        if (fragment != null && fragment.isAdded && !fragment.isRemoving) {
            val wm = WorkManager.getInstance(fragment.requireContext()).cancelUniqueWork(bookId)
            // onCancel runs whether the cancel operation succeeds or fails, and the in-progress
            // state is ignored.
            wm.state.observe(fragment.viewLifecycleOwner, { state ->
                when (state) {
                    is Operation.State.SUCCESS -> {
                        onCancel?.invoke()
                    }
                    is Operation.State.FAILURE -> {
                        onCancel?.invoke()
                    }
                }
            })
        }
    }

    data class DownloadBookData(
        val id: String,
        val name: String,
        val bookUniqueId: String,
        val distributorType: DistributorType,
        val isLightNovel: Boolean,
        val isOriginalDelivery: Boolean
    )
    @JvmField
    val activeWorkerIds = LinkedHashSet<UUID>()
    fun unregisterWorker(workerId: UUID) {
        activeWorkerIds.remove(workerId)
    }
}
