/*
 * Runs one book download as a background WorkManager job. The book arrives as JSON input, a
 * reservation is requested from the server, and the result picks either a single-file download or
 * a download of a list of image URLs. FileDownloader reports back through one shared
 * DownloadWorkerListener, and executeDownload suspends inside a callbackFlow until a listener
 * callback closes the channel. Each outcome is recorded through BookShelfManager, announced as a
 * local broadcast whose action comes from Status, and shown as a notification keyed by the book
 * id's hash code.
 */
package jp.quatenex.linemanga.android.download

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaBaseTabActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.BookApi2
import jp.quatenex.linemanga.android.api.ReserveBookRequestUtil
import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.DistributorType
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.ViewerDrmType
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.data.utils.DateUtil
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.utils.ParallelImageDownloader
import jp.quatenex.linemanga.android.database.realmobject.OriginalDeliveryMetaData
import jp.quatenex.linemanga.android.fcm.FCMRegisterUtil
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.realm.EpubOriginalDeliveryMetaDataManager
import jp.quatenex.linemanga.android.setting.AppConfig
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.utils.DownloadListener
import jp.quatenex.linemanga.android.utils.FileDownloader
import jp.quatenex.linemanga.android.utils.FileDownloaderImpl
import jp.quatenex.linemanga.android.utils.FileDownloaderImplForList
import jp.quatenex.linemanga.android.utils.FileUtils
import jp.quatenex.linemanga.android.utils.ImageDownloader
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.viewer.util.DrmUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The downloader, book and listener state live on the instance, while the download steps live in
 * the companion and take the worker as a parameter.
 */
class DownloadWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * Assigned by the two companion download functions just before executeDownload. The
     * CancellationException handler in runWork also uses it to cancel the transfer.
     */
    lateinit var fileDownloader: FileDownloader

    /**
     * Parsed from the "BOOK_JSON" input at the start of runWork. Every broadcast, notification id
     * and shelf update depends on it, so nothing may run before it is set.
     */
    lateinit var book: Book

    /**
     * Last percentage shown, from 0 to 100. It only grows, because onDownloadProgress ignores
     * values that are not higher. onDownloadCancel shows it as the final percentage.
     */
    private var progress = 0

    /**
     * All of runWork runs on this dispatcher, including file, database and network calls.
     */
    private val dispatcher = Dispatchers.IO

    /**
     * One listener serves the whole run. executeDownload fills in its scope, result and channel
     * before the downloader starts, and the downloader is built with this instance.
     */
    private val listener = DownloadWorkerListener()

    companion object {

        // Used for light novels and for every book that is not original delivery. It checks the
        // reservation, records the DRM type, builds a single-file downloader and suspends until
        // the download ends.
        private suspend fun doDownloadForNotOriginalDeliveryAndNovel(
            worker: DownloadWorker,
            reserveResult: ReserveResult
        ): Result {

            // For an original-delivery light novel, the only usable link is the image data's
            // cdnUrl. Every other book relies on the reservation's own download link.
            val hasNoDownloadLink = if (reserveResult.isOriginalDelivery() && worker.book.is_light_novel) {
                reserveResult.result.imageData.cdnUrl == null
            } else {
                !reserveResult.hasDownloadLink()
            }
            if (hasNoDownloadLink) {
                return worker.handleReserveError(reserveResult)
            }

            // INFOCITY books are handed to BookShelfManager.handleDotBook, and the job fails with
            // a DOT_BOOK broadcast and no download.
            if (reserveResult.getResult().type == ViewerDrmType.INFOCITY) {
                BookShelfManager.getInstance().handleDotBook(worker.context, worker.book.id)
                sendStatusBroadcast(worker, Status.DOT_BOOK)
                return Result.failure()
            }

            val book = worker.book
            BookShelfManager.getInstance().updateDrmType(book.id, reserveResult.getResult().type)

            // If the books directory cannot be obtained, the error is logged under code
            // "0202_0003", shown as a toast, and the job fails before any downloader exists.
            val dir = try {
                FileUtils.getBooksDir()
            } catch (e: FileNotFoundException) {
                NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.INFO, e, "0202_0003", e.message)
                Utils.showErrorToast(worker.context, "0202_0003")
                return Result.failure()
            }

            // This is the same choice as in hasNoDownloadLink, so the link used here is the one
            // that check found present.
            var downloadLink = if (book.is_light_novel && reserveResult.isOriginalDelivery()) {
                reserveResult.result.imageData.cdnUrl
            } else {
                reserveResult.downloadLink
            }

            val destFile = File(dir, FileUtils.getBookFileName(book.id))
            worker.fileDownloader = FileDownloaderImpl(
                downloadLink, destFile, worker.listener
            )
            // Suspends until a listener callback closes the channel. If a failure callback closes
            // it with an exception, collect rethrows that exception and the success result below
            // is not reached.
            worker.executeDownload(reserveResult)

            return Result.success()
        }

        // Used for original-delivery books that are not light novels. Every image cdnUrl is
        // gathered into one list and passed to FileDownloaderImplForList, which writes under a
        // path named after the book id.
        private suspend fun doDownloadForOriginalDelivery(
            worker: DownloadWorker,
            reserveResult: ReserveResult
        ): Result {

            // Without image data there are no URLs to fetch, so the reservation is handled as an
            // error.
            if (reserveResult.result.imageData == null) {
                return worker.handleReserveError(reserveResult)
            }

            val book = worker.book
            BookShelfManager.getInstance().updateDrmType(book.id, reserveResult.getResult().type)

            val dir = try {
                FileUtils.getBooksDir()
            } catch (e: FileNotFoundException) {
                NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.INFO, e, "0202_0003", e.message)
                Utils.showErrorToast(worker.context, "0202_0003")
                return Result.failure()
            }

            // If images is null, the list stays empty and is still handed to the downloader.
            val downloadLinks = arrayListOf<String>().apply {
                reserveResult.result.imageData.images?.forEach { add(it.cdnUrl) }
            }

            val destFile = File(dir, book.id)
            worker.fileDownloader = FileDownloaderImplForList(
                downloadLinks, destFile, worker.listener
            )
            worker.executeDownload(reserveResult)

            return Result.success()
        }

        // Shared by onDownloadFailure and onDownloadException. It records an unsuccessful result
        // pointing at the temp file, broadcasts FAIL, swaps the progress notification for a
        // warning, and may send a log.
        private fun reportFailure(
            worker: DownloadWorker,
            fileDownloader: FileDownloader,
            reserveResult: ReserveResult,
            e: Exception?
        ) {
            Timber.e(e)

            val bookShelfManager = BookShelfManager.getInstance()
            bookShelfManager.updateDownloadResult(
                worker.book.id,
                fileDownloader.tempFile.toString(),
                fileDownloader.contentLength,
                false,
                reserveResult.distributorType
            )
            sendStatusBroadcast(worker, Status.FAIL)

            // The order of these cases matters. SocketException is an IOException, so it must be
            // tested before the IOException case or it would get the generic I/O code.
            val errorMessage = when (e) {
                null -> {
                    val errorCode = DownloadErrorCode.ERROR_DOWNLOAD_FAILED
                    worker.context.getString(R.string.error_download_failed, errorCode.error)
                }

                is SocketException -> {
                    val errorCode = DownloadErrorCode.ERROR_SOCKET_EXCEPTION
                    worker.context.getString(R.string.error_download_failed, errorCode.error)
                }

                is SocketTimeoutException -> {
                    val errorCode = DownloadErrorCode.ERROR_SOCKET_TIMEOUT_EXCEPTION
                    worker.context.getString(R.string.error_download_failed, errorCode.error)
                }

                is IOException -> {
                    // Only for other IOExceptions is free space compared with the expected size.
                    // For example, a contentLength of 500,000,000 bytes against 200,000,000 free
                    // gives the no-space message instead of code E1.
                    val freeSpaceInByte = FileUtils.getFreeSpace()
                    if (fileDownloader.contentLength >= freeSpaceInByte) {
                        worker.context.getString(R.string.error_no_space_left)
                    } else {
                        val errorCode = DownloadErrorCode.ERROR_IO_EXCEPTION
                        worker.context.getString(R.string.error_download_failed, errorCode.error)
                    }
                }

                else -> {
                    val errorCode = DownloadErrorCode.ERROR_OTHER
                    worker.context.getString(R.string.error_download_failed, errorCode.error)
                }
            }

            val notificationManagerCompat = NotificationManagerCompat.from(worker.context)
            val notificationId = worker.book.id.hashCode()
            // The progress notification uses the plain hash id. It is cancelled first, and the
            // warning is then posted under that same id with auto-cancel.
            notificationManagerCompat.cancel(notificationId)
            showNotification(worker, android.R.drawable.stat_sys_warning, errorMessage, autoCancel = true)

            // Logs are sent only while online. InterruptedIOException (which includes
            // SocketTimeoutException) and SocketException are skipped. A null exception passes
            // both `!is` tests, so it is still logged.
            if (jp.quatenex.linemanga.android.ui_core.util.NetworkStater(worker.context).isNetworkConnected()) {
                if (e !is InterruptedIOException && e !is SocketException) {
                    val message = "Free Space: ${FileUtils.getFreeSpace()}, File Size: ${fileDownloader.contentLength}"
                    NeloUtil.sendLog(
                        NeloUtil.NeloDebugLevel.INFO, e, message
                    )
                }
            }
        }

        // Runs after the download completes. It stores the DRM key if needed, marks the shelf
        // entry downloaded, fills missing details, saves original-delivery metadata, replaces the
        // progress notification and broadcasts SUCCESS with the output file.
        private suspend fun onSuccess(
            worker: DownloadWorker,
            fileDownloader: FileDownloader,
            reserveResult: ReserveResult
        ) {
            val book = worker.book
            val bookPath = fileDownloader.outputFile.toString()

            // The key is stored only when DrmUtils.checkDrm reports none for this book. Original
            // delivery stores the AES key as text, other books store the license key. Any
            // exception here is only logged, and the download is still recorded as successful.
            try {
                val applicationContext = worker.applicationContext
                if (!DrmUtils.checkDrm(applicationContext, book.id)) {
                    if (reserveResult.isOriginalDelivery()) {
                        val aesKey = reserveResult.result.imageData.aesKey
                        DrmUtils.storeDrmText(applicationContext, book.id, aesKey)
                    } else {
                        val licenseKey = reserveResult.licenseKey
                        DrmUtils.storeDrmConverted(applicationContext, book.id, licenseKey)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }

            val bookShelfManager = BookShelfManager.getInstance()
            bookShelfManager.updateDownloadResult(
                book.id,
                bookPath,
                fileDownloader.contentLength,
                true,
                reserveResult.distributorType
            )

            // updateFromDetail may make a network request. The SUCCESS broadcast below waits for
            // it because this whole function runs in one coroutine.
            val bookShelfData = bookShelfManager.findBookShelfData(book.id)
            bookShelfData?.let { worker.updateFromDetail(it) }

            // The metadata keeps the file size and image data from the reservation, which are
            // needed for original-delivery books.
            if (reserveResult.isOriginalDelivery() && reserveResult.result.imageData != null) {
                val originalDeliveryMetaData = OriginalDeliveryMetaData()
                originalDeliveryMetaData.setImageData(
                    book.id,
                    reserveResult.result.fileSize,
                    reserveResult.result.imageData
                )
                EpubOriginalDeliveryMetaDataManager.storeOriginalDeliveryMetaData(originalDeliveryMetaData)
            }

            val notificationManagerCompat = NotificationManagerCompat.from(worker.context)
            val notificationId = book.id.hashCode()
            notificationManagerCompat.cancel(notificationId)

            // The two pauses space out three steps: cancelling the progress notification, posting
            // the completion notice, and sending the SUCCESS broadcast.
            delay(500)

            var contentText = worker.context.getString(R.string.download_complete)
            // Non-release builds add the current date string to the text.
            if (!AppConfig.isRelease()) {
                val nowDateString = DateUtil.getNowDateString()
                contentText += " : $nowDateString"
            }
            val applicationContext = worker.applicationContext
            // Tapping the completion notice opens the main activity through the app's own scheme
            // with a "bookshelf/" path.
            val intent = Intent(worker.context, LineMangaMainActivity::class.java).apply {
                putExtra("has_url_scheme", true)
                data = Uri.parse(worker.context.getString(R.string.scheme) + "://bookshelf/")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // useAltId adds 99 to the id, so this notice is separate from the progress
            // notification. Later cancels of the plain hash id do not remove it.
            showNotification(
                worker,
                android.R.drawable.stat_sys_download_done,
                contentText,
                contentInfo = "",
                intent = pendingIntent,
                autoCancel = true,
                useAltId = true
            )

            delay(500)
            sendStatusBroadcast(worker, Status.SUCCESS, file = fileDownloader.outputFile)
        }

        // The job's control flow: parse the book, reserve, check for stop, then run one of the two
        // download functions. The outer try turns cancellation during any of these into
        // cancellation of the transfer.
        private suspend fun runWork(worker: DownloadWorker): Result {

            return withContext(worker.dispatcher) {
                try {
                    try {

                        // A parse failure, including a missing key, makes the job fail before any
                        // broadcast, because sendStatusBroadcast needs the book.
                        val bookJson = worker.inputData.getString("BOOK_JSON") ?: String.EMPTY
                        worker.book = GsonProvider.getInstance().fromJson(bookJson, Book::class.java)
                        
                        // Publishes the same JSON as progress data, so anyone observing this work
                        // can tell which book it handles.
                        val progressData = Data.Builder()
                            .put("BOOK_JSON", bookJson)
                            .build()
                        worker.setProgress(progressData)
                    } catch (e: Exception) {
                        Timber.e(e)
                        return@withContext Result.failure()
                    }

                    // Covers a parse that completes without assigning the property.
                    if (!worker::book.isInitialized) {
                        return@withContext Result.failure()
                    }

                    val book = worker.book

                    // Reserves the book with the newest DRM type and stores the licence key. An
                    // exception is logged and treated like an invalid result.
                    val reserveResult = try {
                        val drmType = ViewerDrmType.getLatestValue()
                        ReserveBookRequestUtil.reserveBookAndStoreLicenceKey(
                            worker.context, book.id, drmType, book.getDistributorType(), true
                        )
                    } catch (e: Exception) {
                        Timber.e(e)
                        null
                    }

                    // Both a missing and an invalid reservation broadcast FAIL and return failure
                    // data carrying the "cannot start download" message.
                    if (reserveResult == null || !reserveResult.isValid()) {
                        sendStatusBroadcast(worker, Status.FAIL)
                        return@withContext worker.createFailureResult(R.string.error_cannot_start_download)
                    }

                    // Checked after the reservation request, so a job stopped while waiting for it
                    // does not start the transfer.
                    if (worker.isStopped) {
                        return@withContext Result.failure()
                    }

                    // Original-delivery books that are not light novels go to the image-list
                    // download. Light novels and all other books download a single file. Each
                    // branch returns the result of its download call.
                    val result = if (!book.is_light_novel && reserveResult.isOriginalDelivery()) {
                        doDownloadForOriginalDelivery(worker, reserveResult)
                    } else {
                        doDownloadForNotOriginalDeliveryAndNovel(worker, reserveResult)
                    }

                    return@withContext result

                } catch (e: CancellationException) {
                    val bookId = worker.book.id
                    if (DownloadWorkManager.cancelRequests.containsKey(bookId)) {
                        val isUserCancellation = DownloadWorkManager.isCancelRequested(bookId)
                        worker.fileDownloader.cancel(isUserCancellation)
                    }

                    Result.success()
                }
            }
        }

        // The book is always attached. Progress, max and file are added only when given, so
        // receivers must treat them as optional.
        private fun sendStatusBroadcast(
            worker: DownloadWorker,
            status: Status,
            progress: Int? = null,
            max: Int? = null,
            file: File? = null
        ) {
            val intent = Intent().apply {
                // The action string comes from Status, so receivers filter on those constants.
                action = status.getActionName()
                putExtra("BOOK", worker.book)
                progress?.let { putExtra("PROGRESS", it) }
                max?.let { putExtra("MAX", it) }
                file?.let { putExtra("FILE", it) }
            }
            LocalBroadcastManager.getInstance(worker.context).sendBroadcast(intent)
        }

        // The book name goes in as the notification title and the given text as its message.
        // Notifications built here are never ongoing.
        private fun showNotification(
            worker: DownloadWorker,
            icon: Int,
            title: String,
            contentInfo: String = "",
            progress: Int = 0,
            max: Int = 0,
            intent: PendingIntent? = null,
            autoCancel: Boolean = false,
            useAltId: Boolean = false
        ) {
            val appName = worker.book.name
            val notification = worker.buildNotification(
                icon, appName, title, contentInfo, progress, max, intent, false
            )
            if (autoCancel) {
                notification.flags = (notification.flags or Notification.FLAG_AUTO_CANCEL)
            }

            val notificationManagerCompat = NotificationManagerCompat.from(worker.context)
            // For example, a hash of 12345 gives id 12345, or 12444 with useAltId. The plain id is
            // the one used by the progress notification and cancelled by the other steps.
            val notificationId = worker.book.id.hashCode() + if (useAltId) 99 else 0
            notificationManagerCompat.notify(notificationId, notification)
        }
    }

    /**
     * Delegates to the companion's runWork, which runs on the IO dispatcher.
     */
    override suspend fun doWork(): Result {
        return runWork(this)
    }

    /**
     * Builds every notification except the initial foreground one. The caller decides the id and
     * whether it is posted directly or used as foreground info.
     */
    private fun buildNotification(
        icon: Int,
        title: String,
        message: String,
        contentInfo: String,
        progress: Int,
        max: Int,
        intent: PendingIntent?,
        isOngoing: Boolean
    ): Notification {
        val builder = getNotificationBuilder()
        builder
            .setSmallIcon(icon)
            .setWhen(System.currentTimeMillis())
            .setOngoing(isOngoing)
            .setTicker(message)
            .setContentTitle(title)
            .setContentText(message)
            .setContentInfo(contentInfo)

        // No bar is shown when max is 0. A finished bar is removed: for example, progress 100 of
        // max 100 calls setProgress(0, 0, false), while 40 of 100 shows a partial bar.
        if (max > 0) {
            if (progress != max) {
                builder.setProgress(max, progress, false)
            } else {
                builder.setProgress(0, 0, false)
            }
        }

        // Without a supplied intent, a tap opens the main activity at the bare scheme root.
        val pendingIntent = intent ?: run {
            val applicationContext = applicationContext
            val defaultIntent = Intent(context, LineMangaMainActivity::class.java).apply {
                putExtra("has_url_scheme", true)
                data = Uri.parse(context.getString(R.string.scheme) + "://")
            }
            PendingIntent.getActivity(
                applicationContext,
                0,
                defaultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        builder.setContentIntent(pendingIntent)

        return builder.build()
    }

    /**
     * Bridges FileDownloader callbacks into the suspended executeDownload. Every callback except
     * onDownloadCancel launches its work in the callbackFlow scope, so the channel closes only
     * after that work finishes.
     */
    inner class DownloadWorkerListener : DownloadListener {

        /**
         * These three fields are set in executeDownload before the downloader starts. A callback
         * arriving earlier would find them uninitialized.
         */
        lateinit var scope: CoroutineScope
        lateinit var result: ReserveResult
        lateinit var channel: Channel<Unit>

        override fun onDownloadStart(downloader: FileDownloader) {
            sendStatusBroadcast(this@DownloadWorker, Status.START)
            scope.launch {
                // Promotes the job to a foreground service with the generic notification from
                // getForegroundInfo. Progress updates later replace it.
                setForeground(getForegroundInfo())
            }
        }

        /**
         * The shelf entry is marked not downloaded, with the temp file path, and CANCEL is
         * broadcast. The notification then depends on whether DownloadWorkManager recorded a
         * cancel request for this book.
         */
        override fun onDownloadCancel(downloader: FileDownloader) {

            val worker = this@DownloadWorker
            val reserveResult = result

            val bookShelfManager = BookShelfManager.getInstance()
            bookShelfManager.updateDownloadResult(
                worker.book.id,
                downloader.tempFile.toString(),
                downloader.contentLength,
                false,
                reserveResult.distributorType
            )
            sendStatusBroadcast(worker, Status.CANCEL)

            val bookId = worker.book.id
            // A requested cancel only clears the notification. In any other case a "download
            // canceled" notice is left behind.
            if (DownloadWorkManager.isCancelRequested(bookId)) {

                val notificationManagerCompat = NotificationManagerCompat.from(worker.context)
                val notificationId = worker.book.id.hashCode()
                notificationManagerCompat.cancel(notificationId)

            } else {

                val notificationManagerCompat = NotificationManagerCompat.from(worker.context)
                val notificationId = worker.book.id.hashCode()
                notificationManagerCompat.cancel(notificationId)

                val title = worker.context.getString(R.string.download_canceled)
                // For example, progress 40 gives "40%" and a bar at 40 of 100. The notice is not
                // auto-cancelled and reuses the plain hash id.
                val message = String.format("%d%%", worker.progress)
                val lastProgress = worker.progress

                val applicationContext = worker.applicationContext
                val canceledIntent = Intent(worker.context, LineMangaMainActivity::class.java).apply {
                    putExtra("tab_type", LineMangaBaseTabActivity.TabType.BOOKSHELF)
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                val contentIntent = PendingIntent.getActivity(
                    applicationContext,
                    0,
                    canceledIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                showNotification(
                    worker,
                    android.R.drawable.stat_sys_download_done,
                    title,
                    contentInfo = message,
                    progress = lastProgress,
                    max = 100,
                    intent = contentIntent,
                    autoCancel = false,
                    useAltId = false
                )
            }
        }

        override fun onDownloadFailure(downloader: FileDownloader, e: Exception?) {
            scope.launch {
                reportFailure(this@DownloadWorker, downloader, result, e)
                // Closing with the exception makes executeDownload's collect rethrow it. A null
                // exception closes the channel normally.
                channel.close(e)
            }
        }

        /**
         * Same as onDownloadFailure, except that a non-null exception is also passed to
         * Utils.handleError first.
         */
        override fun onDownloadException(downloader: FileDownloader, e: Exception?) {
            if (e != null) Utils.handleError(context, e, null)
            scope.launch {
                reportFailure(this@DownloadWorker, downloader, result, e)
                channel.close(e)
            }
        }

        override fun onDownloadSuccess(downloader: FileDownloader) {
            scope.launch {
                onSuccess(this@DownloadWorker, downloader, result)
                channel.close()
            }
        }

        /**
         * Progress is computed as fileSize * 100 / size, so fileSize 300 and size 1200 give 25.
         * Values that are not higher than the last one are dropped, which keeps the broadcasts and
         * notification updates monotonic.
         */
        override fun onDownloadProgress(downloader: FileDownloader, fileSize: Long, size: Long) {
            scope.launch {
                val worker = this@DownloadWorker
                val progress = (fileSize * 100f / size).toInt()
                if (progress > worker.progress) {
                    worker.progress = progress
                    sendStatusBroadcast(worker, Status.PROGRESS, progress, 100)

                    val title = worker.book.name
                    val message = worker.context.getString(R.string.downloading)
                    val contentInfo = String.format("%d%%", progress)
                    val max = 100
                    val applicationContext = worker.applicationContext
                    val progressIntent = Intent(worker.context, LineMangaMainActivity::class.java).apply {
                        putExtra("tab_type", LineMangaBaseTabActivity.TabType.BOOKSHELF)
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                    val pendingIntent = PendingIntent.getActivity(
                        applicationContext,
                        0,
                        progressIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                    val notification = worker.buildNotification(
                        android.R.drawable.stat_sys_download_done,
                        title,
                        message,
                        contentInfo,
                        progress,
                        max,
                        pendingIntent,
                        true
                    )
                    val notificationId = worker.book.id.hashCode()
                    // The progress notification becomes the foreground notification under the
                    // book's hash id. That is the id that reportFailure, onSuccess and
                    // handleReserveError later cancel.
                    worker.setForeground(ForegroundInfo(notificationId, notification))
                }
            }
        }
    }

    /**
     * Supplies the generic foreground notification used when onDownloadStart calls setForeground.
     * It always uses id 1, separate from the per-book ids.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val name = context.getString(R.string.download_service_notification_download_start)

        val contentText = if (!AppConfig.isRelease()) name + " : " + DateUtil.getNowDateString() else name

        val notification = getNotificationBuilder()
            .setSmallIcon(R.drawable.adaptive_system)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(contentText)
            .setOngoing(false)
            .build()

        return ForegroundInfo(1, notification)
    }

    /**
     * Puts the resolved message under "ERROR_MESSAGE" in the failure output, so observers of the
     * work can show it.
     */
    private fun createFailureResult(@StringRes resId: Int): Result {
        val message = context.getString(resId)
        val data = Data.Builder()
            .put("ERROR_MESSAGE", message)
            .build()
        return Result.failure(data)
    }

    /**
     * These codes are inserted into the error_download_failed string that reportFailure shows.
     */
    enum class DownloadErrorCode(
        val error: String
    ) {
        ERROR_DOWNLOAD_FAILED("E0"),
        ERROR_IO_EXCEPTION("E1"),
        ERROR_SOCKET_EXCEPTION("E3"),
        ERROR_SOCKET_TIMEOUT_EXCEPTION("E5"),
        ERROR_OTHER("E99")
    }

    /**
     * Each value maps to the broadcast action that sendStatusBroadcast sets on its intent.
     */
    enum class Status(
        private val actionName: String
    ) {
        START("jp.quatenex.linemanga.DOWNLOAD_START"),
        PROGRESS("jp.quatenex.linemanga.DOWNLOAD_PROGRESS"),
        SUCCESS("jp.quatenex.linemanga.DOWNLOAD_SUCCESS"),
        FAIL("jp.quatenex.linemanga.DOWNLOAD_FAIL"),
        CANCEL("jp.quatenex.linemanga.DOWNLOAD_CANCEL"),
        EXPIRED("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED"),
        DOT_BOOK("jp.quatenex.linemanga.DOWNLOAD_DOT_BOOK");

        fun getActionName(): String {
            return actionName
        }
    }

    /**
     * On API 26 and above, notifications need a channel. The "line_manga_silent" channel is
     * created through FCMRegisterUtil if it does not exist yet. Older versions use a builder
     * without a channel.
     */
    private fun getNotificationBuilder(): NotificationCompat.Builder {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val notificationManagerCompat = NotificationManagerCompat.from(context)
            val notificationChannel = notificationManagerCompat.getNotificationChannel("line_manga_silent")
            if (notificationChannel == null) {
                FCMRegisterUtil.createNotificationChannel(applicationContext, "line_manga_silent")
            }

            return NotificationCompat.Builder(applicationContext, "line_manga_silent")
        } else {
            return NotificationCompat.Builder(applicationContext)
        }
    }

    /**
     * Turns a reservation without usable content into a failed Result. It always broadcasts FAIL,
     * and the "20002" case first sends EXPIRED as well.
     */
    private fun handleReserveError(reserveResult: ReserveResult): Result {

        // The error code decides the side effect. "20002" marks the term expired and replaces the
        // progress notification with a warning. "10007" shows a not-supported toast. Any other
        // code, or none, shows the cannot-start toast.
        val errorMessage: Int = when (reserveResult.error?.errorCode) {
            "20002" -> {
                BookShelfManager.getInstance().handleTermExpired(book.id)
                sendStatusBroadcast(this, Status.EXPIRED)

                val notificationManagerCompat = NotificationManagerCompat.from(context)
                val notificationId = book.id.hashCode()
                notificationManagerCompat.cancel(notificationId)

                val expiredMessage = context.getString(R.string.download_term_expired)
                showNotification(
                    this,
                    android.R.drawable.stat_sys_warning,
                    expiredMessage,
                    autoCancel = true
                )

                R.string.download_term_expired
            }

            "10007" -> {
                LineManga.getToastUtil().show(
                    context.getString(R.string.error_book_not_supported), 0
                )
                R.string.error_book_not_supported
            }

            else -> {
                LineManga.getToastUtil().show(
                    context.getString(R.string.error_cannot_start_download), 0
                )
                R.string.error_cannot_start_download
            }
        }

        sendStatusBroadcast(this, Status.FAIL)
        return createFailureResult(errorMessage)
    }

    // Fetches the book detail only when some stored fields are still missing.
    private suspend fun updateFromDetail(bookShelfData: BookShelfData) {
        // A distributor type needs updating only when one is stored and it is not original
        // delivery. A null type counts as no need, so a row with every field filled and an
        // original-delivery type makes no request.
        val requiresIsLightNovel = bookShelfData.lightNovel == null
        val requiresEnableChangeWayOfRead = bookShelfData.enableChangeWayOfRead == null
        val requiresWayOfRead = bookShelfData.wayOfRead == null
        val requiresNextBookNo = bookShelfData.nextBook == null
        val requiresPrevBookNo = bookShelfData.prevBook == null
        val requiresDistributorType = bookShelfData.distributorTypeOrDefault?.let {
            DistributorType.isOriginalDelivery(it).not()
        } ?: false

        val bookId = bookShelfData.getId()

        val shouldUpdate = listOf(
            requiresIsLightNovel,
            requiresEnableChangeWayOfRead,
            requiresWayOfRead,
            requiresNextBookNo,
            requiresPrevBookNo,
            requiresDistributorType
        ).any { it }

        if (!shouldUpdate) return

        try {
            val detail: BookDetailResult = LineManga.createApi(BookApi2::class.java).getBookDetail(bookId, 0, 1)
            // The DAO fills only the fields still missing, from the fetched book, product, next
            // and previous book. A network or parse failure is only logged.
            BookShelfRealmDao(context).updateFromBookDetailResult(bookId, detail.result)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    // Suspends until the listener closes the channel.
    private suspend fun executeDownload(reserveResult: ReserveResult) {
        // Closing the channel is the only signal that ends this wait. If the coroutine is
        // cancelled instead, awaitClose throws CancellationException, which runWork catches.
        callbackFlow<Unit> {
            listener.apply {
                scope = this@callbackFlow
                result = reserveResult
                // The cast lets listener callbacks close the flow's own channel, ending awaitClose
                // below.
                channel = this@callbackFlow.channel as Channel<Unit>
            }

            BookShelfManager.getInstance().run {
                val bookShelfData = findBookShelfData(this@DownloadWorker.book.id)
                // The book thumbnail is fetched when the row has a URL but no stored file path.
                if (bookShelfData != null && bookShelfData.getThumbnailPath().isNullOrEmpty() &&
                    !bookShelfData.getThumbnailUrl().isNullOrEmpty()
                ) {
                    // Thumbnail downloads run in the flow's scope, and their completion is
                    // ignored. The book download does not wait for them.
                    ParallelImageDownloader(this@callbackFlow, object : ParallelImageDownloader.Listener {
                        override fun onDownloadComplete() {}
                    }).downloadThumbnail(bookShelfData.getId(), bookShelfData.getThumbnailUrl())
                }
                // The same for the periodic title thumbnail of the integrated product.
                if (bookShelfData != null && bookShelfData.getIntegratedThumbnailPath().isNullOrEmpty() &&
                    !bookShelfData.integratedThumbnail.isNullOrEmpty() && bookShelfData.integratedId != 0
                ) {
                    ParallelImageDownloader(this@callbackFlow, object : ParallelImageDownloader.Listener {
                        override fun onDownloadComplete() {}
                    }).downloadIntegratedThumbnail(bookShelfData.integratedId, bookShelfData.integratedThumbnail)
                }
            }
            // Started only after the listener is wired and the thumbnail jobs are launched, so
            // every callback it makes finds the listener's fields set.
            fileDownloader.execute()

            awaitClose()
        }.collect()
    }
}
