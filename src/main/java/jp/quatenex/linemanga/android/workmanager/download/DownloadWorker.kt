/*
 * Downloads one book as a WorkManager coroutine worker. It waits for one of five shared slots,
 * decodes the book description from the "BOOK_JSON" input and reserves the book and its licence
 * key. It then fetches the content either as per-page images into a directory or as a single file.
 * Outcomes are reported in three ways: local broadcasts carrying a Status action, a system
 * notification whose id derives from the book id's hash, and the WorkManager Result. The worker
 * passes itself to each DownloadWorkerUpdateCallback, and onProgress throttles percentage updates
 * and cancels the work when the book has left the bookshelf. downloadBookData must be set before
 * any broadcast or notification helper runs, because all of them read it.
 */
package jp.quatenex.linemanga.android.workmanager.download

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.hilt.work.HiltWorker
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import download.DownloadWorkerUpdateCallback
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.ViewerDrmType
import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import jp.quatenex.linemanga.android.data.download.DownloadResult
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.extensions.isNoSpaceLeftError
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.data.utils.FileUtils2
import jp.quatenex.linemanga.android.notification.fcm.FCMRegisterUtil
import jp.quatenex.linemanga.android.repository.BookShelfRepository
import jp.quatenex.linemanga.android.repository.DownloadRepository
import jp.quatenex.linemanga.android.repository.ReserveBookRepository
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.workmanager.R
import jp.quatenex.linemanga.android.workmanager.provider.AppProviderToWorkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * Context and WorkerParameters come from WorkManager through the assisted factory, while the
 * repositories and the launch, settings and share intent provider are injected.
 */
@HiltWorker
class DownloadWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted params: WorkerParameters,
    private val reserveBookRepository: ReserveBookRepository,
    private val downloadRepository: DownloadRepository,
    private val bookShelfRepository: BookShelfRepository,
    private val appProviderToWorkManager: AppProviderToWorkManager,
) : CoroutineWorker(context, params) {

    /**
     * Each actionName is used verbatim as the Intent action by sendStatusBroadcast, so receivers
     * must match these exact strings.
     */
    enum class Status(val actionName: String) {
        START("jp.quatenex.linemanga.DOWNLOAD_START"),
        PROGRESS("jp.quatenex.linemanga.DOWNLOAD_PROGRESS"),
        SUCCESS("jp.quatenex.linemanga.DOWNLOAD_SUCCESS"),
        FAIL("jp.quatenex.linemanga.DOWNLOAD_FAIL"),
        CANCEL("jp.quatenex.linemanga.DOWNLOAD_CANCEL"),
        EXPIRED("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED"),
        DOT_BOOK("jp.quatenex.linemanga.DOWNLOAD_DOT_BOOK"),
    }

    /**
     * Assigned in runWork from the input JSON, and read by every broadcast, notification and
     * cleanup helper afterwards.
     */
    lateinit var downloadBookData: DownloadWorkManager.DownloadBookData
    /**
     * Last percentage published, from 0 to 100; only onProgress raises it, and onCanceled shows it
     * in the canceled notification.
     */
    private var progress: Int = 0
    /**
     * Set only by onProgress when the book is gone from the bookshelf, so that onCanceled clears
     * the notification without posting a "canceled" one.
     */
    private var cancelRequested = false

    private val ioScheduler = Dispatchers.IO

    override suspend fun doWork(): Result {
        return withContext(ioScheduler) { runWork() }
    }

    private suspend fun runWork(): Result {
        // A local copy so that the same id is registered in the loop and released in finally.
        val id = id
        // Limit max concurrency control with suspend
        while (!synchronized(DownloadWorkManager.activeWorkerIds) {
                DownloadWorkManager.activeWorkerIds.size < 5 && DownloadWorkManager.activeWorkerIds.add(id)
            }
        ) {
            delay(500)
        }

        // The id registered above is released in the finally block, so every return path below,
        // including the early failures, frees the slot.

        try {
            try {
                // A missing key becomes an empty string; any parse or assignment failure lands in
                // the catch below and fails the work without a broadcast.
                val downloadBookJson = inputData.getString("BOOK_JSON") ?: String.EMPTY
                downloadBookData = GsonProvider.getInstance()
                    .fromJson(downloadBookJson, DownloadWorkManager.DownloadBookData::class.java)
                // setProgress replaces the worker's whole progress Data, so the JSON stays
                // readable there until onProgress replaces it with a "PROGRESS" entry.
                val progressData = Data.Builder()
                    .put("BOOK_JSON", downloadBookJson)
                    .build()
                setProgress(progressData)
            } catch (e: Exception) {
                Timber.e(e)
                return Result.failure()
            }

            if (!::downloadBookData.isInitialized) {
                return Result.failure()
            }

            // An exception from the reservation, or from first() on a flow that emits nothing, is
            // logged and turned into null.
            val reserve: ReserveResult? = try {
                reserveBookRepository.reserveBookAndStoreLicenceKey(
                    downloadBookData.id,
                    ViewerDrmType.getLatestValue(),
                    downloadBookData.distributorType,
                ).first()
            } catch (e: Exception) {
                Timber.e(e)
                null
            }

            // Failure here carries an "ERROR_MESSAGE" output entry; no notification is shown.
            if (reserve == null) {
                sendStatusBroadcast(Status.FAIL)
                return failureWithMessage(R.string.error_cannot_start_download)
            }

            // If WorkManager stopped the worker while the reservation was pending, no download is
            // started.
            if (isStopped) {
                return Result.failure()
            }

            // A CancellationException is treated as success
            return try {
                // Only non-novel original deliveries take the per-page image path; novels,
                // including original-delivery ones, use the single-file path.
                if (!downloadBookData.isLightNovel && reserve.isOriginalDelivery()) {
                    doDownloadForOriginalDelivery(reserve)
                } else {
                    doDownloadForNotOriginalDeliveryAndNovel(reserve)
                }
            } catch (e: CancellationException) {
                Result.success()
            }
        } finally {
            // Released under the same lock used for registration, on every return and exception
            // path.
            synchronized(DownloadWorkManager.activeWorkerIds) { DownloadWorkManager.unregisterWorker(id) }
        }
    }

    @Suppress("LongMethod")
    private suspend fun doDownloadForNotOriginalDeliveryAndNovel(reserve: ReserveResult): Result {
        // Original-delivery novels need the image data's cdnUrl, and everything else needs a
        // download link; processValidationFailed turns a missing one into a toast or an expiry
        // notice.
        if (reserve.isOriginalDelivery() && downloadBookData.isLightNovel) {
            if (reserve.result.imageData.cdnUrl == null) {
                return processValidationFailed(reserve)
            }
        } else if (!reserve.hasDownloadLink()) {
            return processValidationFailed(reserve)
        }

        // Books of this DRM type are removed from the bookshelf and reported with DOT_BOOK instead
        // of being downloaded.
        if (reserve.result.type == ViewerDrmType.INFOCITY) {
            bookShelfRepository.deleteBook(downloadBookData.id)
            sendStatusBroadcast(Status.DOT_BOOK)
            return Result.failure()
        }

        val bookXDir: File
        // When the books directory is unavailable, a toast with code 0202_0003 is shown before
        // START is broadcast.
        try {
            bookXDir = FileUtils2.getBooksDir(context)
        } catch (e: FileNotFoundException) {
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.INFO, e, "0202_0003")
            showToast(context.getString(R.string.error_default_message) + context.getString(R.string.error_code_postfix, "0202_0003"))
            return Result.failure()
        }

        sendStatusBroadcast(Status.START)

        // Uses the same condition as the validation above, so the URL chosen is the one that was
        // checked there.
        val downloadUrl = if (downloadBookData.isLightNovel && reserve.isOriginalDelivery()) {
            reserve.result.imageData.cdnUrl
        } else {
            reserve.getDownloadLink()
        }

        if (downloadUrl == null) {
            return Result.failure()
        }

        // onCanceled and onFailed delete exactly this path.
        val fileName = FileUtils2.getBookFileName(downloadBookData.id)
        val filePath = "${bookXDir.absolutePath}/$fileName"

        val callback = DownloadWorkerUpdateCallback(this, 1)

        val downloadRepositoryReserveFlow = downloadRepository.reserve(downloadBookData.id, reserve, downloadUrl, filePath, callback)

        // The worker returns success whatever the outcome; cancellation and failure are reported
        // only through onCanceled and onFailed. onSuccess runs once for each emitted value.
        downloadRepositoryReserveFlow
            .catch { t ->
                Timber.e(t)
                if (t is CancellationException) {
                    Timber.d("cancel $t")
                    onCanceled(reserve, filePath)
                } else {
                    onFailed(reserve, t, filePath)
                }
            }
            .collect {
                onSuccess()
            }
        return Result.success()
    }

    @Suppress("LongMethod")
    private suspend fun doDownloadForOriginalDelivery(reserve: ReserveResult): Result {
        // Validation
        if (reserve.result.imageData == null) {
            return processValidationFailed(reserve)
        }

        // Internal files dir
        val bookXDir: File
        try {
            bookXDir = FileUtils2.getBooksDir(context)
        } catch (e: FileNotFoundException) {
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.INFO, e, "0202_0003")
            showToast(context.getString(R.string.error_code_postfix, "0202_0003"))
            return Result.failure()
        }

        // Pairs of page index and CDN URL, where a URL may be null. When images is null, the list
        // stays empty and is still handed to the repository.
        val imageList: MutableList<Pair<Int, String?>> = ArrayList()
        val images = reserve.result.imageData.images
        if (images != null) {
            for (imagesEntity in images) {
                imageList.add(Pair(imagesEntity.pageIndex, imagesEntity.cdnUrl))
            }
        }

        sendStatusBroadcast(Status.START)

        // Per-page content goes into a directory named by the raw book id, which is the path
        // passed to cleanup.
        val file = File(bookXDir, downloadBookData.id)
        // The repository receives this scope, so that a cancellation caught below can cancel
        // whatever it launched in it.
        val parentJob = Job()
        val coroutineScope = CoroutineScope(Dispatchers.IO + parentJob)
        try {
            val downloadRepositoryDownloadFlow = downloadRepository.download(
                contentId = downloadBookData.id,
                reserveResult = reserve,
                fileList = ArrayList(imageList),
                dir = file,
                overwrite = NetworkStater.getInstance().isSlowNetworkStatus(),
                downloadWorkerUpdateCallback = DownloadWorkerUpdateCallback(this, 0),
                contextScope = coroutineScope,
            )
            // Only the first result counts. An empty flow throws NoSuchElementException, which the
            // Throwable branch turns into onFailed.
            val downloadResult = downloadRepositoryDownloadFlow.first()
            Timber.d("downloadResult = $downloadResult")
            when (downloadResult) {
                is DownloadResult.Success -> {
                    onSuccess()
                }

                is DownloadResult.Canceled -> {
                    onCanceled(reserve, file.path)
                }

                is DownloadResult.Error -> {
                    onFailed(reserve, downloadResult.throwable, file.path)
                }

                else -> {
                    // Any other DownloadResult subtype is reported as a failure, and onFailed maps
                    // this exception to code "E99".
                    onFailed(reserve, UnsupportedOperationException(), file.path)
                }
            }
        } catch (e: CancellationException) {
            coroutineScope.cancel()
            onCanceled(reserve, file.path)
        } catch (t: Throwable) {
            Timber.e(t)
            onFailed(reserve, t, file.path)
        }
        return Result.success()
    }

    /**
     * The receivers get a Book built from downloadBookData. "PROGRESS" and "MAX" extras are added
     * only when given, and LocalBroadcastManager delivers only within this process.
     */
    private fun sendStatusBroadcast(
        status: Status,
        p: Int? = null,
        max: Int? = null,
    ) {
        val intent = Intent()
        intent.action = status.actionName
        val book = Book()
        book.id = downloadBookData.id
        book.name = downloadBookData.name
        book.book_unique_id = downloadBookData.bookUniqueId
        book.distributorType = downloadBookData.distributorType.code
        book.is_light_novel = downloadBookData.isLightNovel
        intent.putExtra("BOOK", book)

        if (p != null) intent.putExtra("PROGRESS", p)
        if (max != null) intent.putExtra("MAX", max)

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    @Suppress("LongParameterList")
    private fun showNotification(
        smallIcon: Int,
        ticker: String,
        contentInfo: String = "",
        progress: Int = 0,
        max: Int = 0,
        pendingIntent: PendingIntent? = null,
        autoCancel: Boolean = false,
        useAltId: Boolean = false,
    ) {
        val builder: NotificationCompat.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationManagerCompat.from(context).getNotificationChannel("line_manga_silent")
            if (channel == null) {
                FCMRegisterUtil.createNotificationChannel(applicationContext, "line_manga_silent")
            }
            builder = NotificationCompat.Builder(applicationContext, "line_manga_silent")
        } else {
            builder = NotificationCompat.Builder(applicationContext)
        }

        builder.setSmallIcon(smallIcon)
            .setWhen(System.currentTimeMillis())
            .setOngoing(false)
            .setTicker(ticker)
            .setContentTitle(downloadBookData.name)
            .setContentText(ticker)
            .setContentInfo(contentInfo)
        // A bar is drawn only when max is positive. progress equal to max clears the bar, so
        // onProgress reaching 100 of 100 shows no bar.
        if (max > 0) {
            if (progress != max) {
                builder.setProgress(max, progress, false)
            } else {
                builder.setProgress(0, 0, false)
            }
        }
        builder.setContentIntent(pendingIntent ?: PendingIntent.getActivity(applicationContext, 0, appProviderToWorkManager.getLaunchIntent(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

        val notification = builder.build()
        if (autoCancel) {
            notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        }

        // Without the notification permission, nothing is posted, but callers still proceed as if
        // it had been.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            notificationManagerCompat.notify(downloadBookData.id.hashCode() + if (useAltId) 99 else 0, notification)
        }
    }

    /**
     * Runs when the reservation reports error "20002". Hiding errors are only logged, and the
     * progress notification is replaced by an auto-cancelling warning.
     */
    private suspend fun deleteBookShelfDataAndNotify() {
        bookShelfRepository.hideBook(downloadBookData.id)
            .catch { t -> Timber.e(t) }
            .collect()

        sendStatusBroadcast(Status.EXPIRED)
        NotificationManagerCompat.from(context).cancel(downloadBookData.id.hashCode())
        showNotification(
            android.R.drawable.stat_sys_warning,
            ticker = context.getString(R.string.download_term_expired),
            autoCancel = true,
        )
    }

    /**
     * The resolved text goes into the "ERROR_MESSAGE" key of the failure output.
     */
    private fun failureWithMessage(@StringRes stringRes: Int): Result {
        val data = androidx.work.Data.Builder().put("ERROR_MESSAGE", context.getString(stringRes)).build()
        return Result.failure(data)
    }

    /**
     * Records the reservation's distributor type, deletes the download target and broadcasts
     * CANCEL. Errors from the repository update are only logged.
     */
    private suspend fun onCanceled(
        reserve: ReserveResult,
        filePath: String,
    ) {
        Timber.d("execute onCanceled")

        val distributorType = reserve.getDistributorType()
        downloadRepository.updateDistributorType(downloadBookData.id, distributorType)
            .catch { t -> Timber.e(t) }
            .collect()

        val file = File(filePath)
        if (file.exists()) {
            file.delete()
        }
        sendStatusBroadcast(Status.CANCEL)

        // A cancellation started by onProgress clears the notification and shows nothing further.
        if (cancelRequested) {
            NotificationManagerCompat.from(context).cancel(downloadBookData.id.hashCode())
            // Do not show notification
            return
        }

        NotificationManagerCompat.from(context).cancel(downloadBookData.id.hashCode())
        // The settings intent becomes the tap action, and the bar keeps the last percentage
        // reached.
        showNotification(
            android.R.drawable.stat_sys_download_done,
            ticker = context.getString(R.string.download_canceled),
            contentInfo = "%d%%".format(progress),
            progress = progress,
            max = 100,
            pendingIntent = PendingIntent.getActivity(applicationContext, 0, appProviderToWorkManager.getSettingsIntent(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE),
            autoCancel = false,
        )
    }

    /**
     * Performs the same cleanup as onCanceled, then shows a warning whose text depends on the
     * exception type.
     */
    @Suppress("LongMethod")
    private suspend fun onFailed(
        reserve: ReserveResult,
        t: Throwable,
        filePath: String,
    ) {
        Timber.d("execute onFailed")
        Timber.e(t)
        val distributorType = reserve.getDistributorType()
        downloadRepository.updateDistributorType(downloadBookData.id, distributorType)
            .catch { t1 -> Timber.e(t1) }
            .collect()

        val file = File(filePath)
        if (file.exists()) {
            file.delete()
        }
        sendStatusBroadcast(Status.FAIL)
        val message: String =
            when (t) {
                is SocketException -> {
                    context.getString(R.string.error_download_failed, DownloadErrorCode.ERROR_SOCKET_EXCEPTION.error)
                }

                is SocketTimeoutException -> {
                    context.getString(R.string.error_download_failed, DownloadErrorCode.ERROR_SOCKET_TIMEOUT_EXCEPTION.error)
                }

                is IOException -> {
                    if (t.isNoSpaceLeftError())
                        context.getString(R.string.error_no_space_left)
                    else
                        context.getString(R.string.error_download_failed, DownloadErrorCode.ERROR_IO_EXCEPTION.error)
                }

                else -> {
                    context.getString(R.string.error_download_failed, DownloadErrorCode.ERROR_OTHER.error)
                }
            }
        NotificationManagerCompat.from(context).cancel(downloadBookData.id.hashCode())
        showNotification(
            smallIcon = android.R.drawable.stat_sys_warning,
            ticker = message,
            autoCancel = true,
        )
        // The remote log is skipped offline, and for InterruptedIOException, which covers
        // SocketTimeoutException, and SocketException; it keeps the free storage space alongside
        // the error.
        if (NetworkStater.getInstance().isNetworkConnected() && t !is InterruptedIOException && t !is SocketException) {
            val storageInfo = FileUtils2.getStorageFreeSpace(context)
            val message = "Free Space: $storageInfo, File Size:"
            NeloUtil.logWithClass(NeloUtil.NeloDebugLevel.INFO, t, this::class.java, message)
        }
    }

    /**
     * Each error string is inserted into the error_download_failed message shown in the failure
     * notification.
     */
    enum class DownloadErrorCode(val error: String) {
        ERROR_IO_EXCEPTION("E1"),
        ERROR_SOCKET_EXCEPTION("E3"),
        ERROR_SOCKET_TIMEOUT_EXCEPTION("E5"),
        ERROR_OTHER("E99"),
    }

    /**
     * Public so that DownloadWorkerUpdateCallback instances holding this worker can report bytes.
     */
    fun onProgress(
        current: Long,
        maxProgress: Long,
    ) {
        // Float division: current 42 of max 100 gives 42. A maxProgress of 0 yields Infinity,
        // which toInt turns into Int.MAX_VALUE, or NaN, which becomes 0 when current is also 0.
        val p = (current * 100f / maxProgress).toInt()
        if (p <= progress) return // Only update when the percentage increases.
        // With progress at 30, p of 35 stops here (3 ≤ 3), while 42 passes (4 > 3).
        if (p / 10 <= progress / 10) return // Only update when the tens digit of the percentage increases.
        var lookupFailed = false
        // onProgress is not a suspend function, so the lookup blocks the calling thread until the
        // bookshelf flow emits or completes.
        val bookShelfItem = runBlocking {
            bookShelfRepository.getBookShelfItem(downloadBookData.bookUniqueId)
                .catch { t -> Timber.e(t); lookupFailed = true }
                .firstOrNull()
        }
        // A failed lookup skips this update rather than cancelling the download.
        if (lookupFailed) return

        if (bookShelfItem == null) {
            // The book is no longer on the bookshelf, so cancel the download.
            cancelRequested = true
            // Cancels the unique work named by the book id; returning without updating progress
            // leaves progress at its previous value.
            WorkManager.getInstance(context).cancelUniqueWork(downloadBookData.id)
            return
        }

        progress = p
        val progressData = androidx.work.Data.Builder().put("PROGRESS", p).build()
        // The non-suspending variant, which replaces the BOOK_JSON progress data with "PROGRESS".
        setProgressAsync(progressData)

        sendStatusBroadcast(Status.PROGRESS, p, 100)

        showNotification(
            android.R.drawable.stat_sys_download_done,
            ticker = context.getString(R.string.downloading),
            contentInfo = "%d%%".format(p),
            progress = p,
            max = 100,
            pendingIntent = PendingIntent.getActivity(applicationContext, 0, appProviderToWorkManager.getSettingsIntent(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE),
            autoCancel = false,
        )
    }

    /**
     * Clears the progress notification and posts a completion notification under the alternative
     * id, with the share intent as its tap action. SUCCESS is broadcast last, after the two 500 ms
     * delays.
     */
    private suspend fun onSuccess() {
        Timber.d("execute onSuccess")

        NotificationManagerCompat.from(context).cancel(downloadBookData.id.hashCode())
        delay(500)
        showNotification(
            android.R.drawable.stat_sys_download_done,
            ticker = context.getString(R.string.download_complete),
            autoCancel = true,
            useAltId = true,
            pendingIntent = PendingIntent.getActivity(applicationContext, 0, appProviderToWorkManager.getShareIntent(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE),
        )
        delay(500)
        sendStatusBroadcast(Status.SUCCESS)
    }

    private suspend fun processValidationFailed(reserve: ReserveResult): Result {
        val textMessage: Int
        // Error "20002" hides the book and reports the term as expired, and "10007" shows the
        // not-supported toast. Any other code, including none, shows the cannot-start toast; FAIL
        // is broadcast in every case.
        val errorCode = reserve.getError()?.getErrorCode()
        if ("20002" != errorCode) {
            textMessage = if ("10007" == errorCode) {
                R.string.error_book_not_supported
            } else {
                R.string.error_cannot_start_download
            }
            showToast(context.getString(textMessage))
        } else {
            deleteBookShelfDataAndNotify()
            textMessage = R.string.download_term_expired
        }

        sendStatusBroadcast(Status.FAIL)

        return failureWithMessage(textMessage)
    }

    /**
     * The worker runs on the IO dispatcher, so the Toast is posted to the main looper.
     */
    private fun showToast(text: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
    }
}
