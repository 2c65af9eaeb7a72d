/*
 * Downloads a DRM-protected book file in pieces using HTTP byte-range requests. Each piece is
 * written at its offset in a local file sized to the full length, and each fully received piece is
 * recorded as an inclusive range in a map keyed by its start. The viewer checks ranges, fetches
 * missing ones through the suspend path, and can fill every gap found by scanning the map. On
 * close, a pre-download book may be completed: it is moved into the books directory, after which
 * the bookshelf is updated, license bytes are saved and an event is posted.
 */
package jp.quatenex.linemanga.android.epub

import android.text.TextUtils
import androidx.annotation.WorkerThread
import app.bookshelf.realm.BookShelfSeriesUpdater
import de.greenrobot.event.EventBus
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.ConcurrentHashMap
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.data.DistributorType
import jp.quatenex.linemanga.android.data.extensions.checkNoLeftSpaceError
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.eventbus.AutoDownloadCompleteEvent
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.realm.EpubDRMManager
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.utils.FileUtils
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.viewer.BaseViewerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * scope is used only to launch the background fill-in from onCloseDownloader. downloadedRanges
 * maps each start offset to its inclusive range.
 */
class DRMFileDownloader(private val context: BaseViewerActivity, private val scope: CoroutineScope, private val downloadInfo: DRMFileDownloadInfo) {

    // 第一値 startPosition 第二値  endPosition
    private val downloadedRanges = ConcurrentHashMap<Long, LongRange>()
    /**
     * downloadRange requests through this service, while downloadSuspend uses preDownloadApi.
     */
    private val downloadApi: ContentsDownloadService = LegacyApi.createEpubDownloadApi(ContentsDownloadService::class.java)
    private val preDownloadApi: ContentsDownloadService = LegacyApi.createEpubPreDownloadApi(ContentsDownloadService::class.java)

    /**
     * Set by the first onCloseDownloader call, so later calls return at once.
     */
    private var closed = false

    /**
     * Answers from the recorded ranges only; the file itself is never read.
     */
    fun isRangeDownloaded(rangeLength: Int, startPosition: Long): Boolean {
        // A length of -1 only asks whether some piece starts exactly at startPosition.
        if (rangeLength == -1) return downloadedRanges.containsKey(startPosition)
        // The end is inclusive: start 100 with length 50 gives 149.
        val endPosition = startPosition + rangeLength - 1
        if (downloadedRanges.containsValue(LongRange(startPosition, endPosition))) return true
        // A span covering two adjacent pieces gives false because no single recorded range
        // contains it; negative lengths other than -1 also give false.
        return if (rangeLength >= 0) downloadedRanges.values.any { startPosition >= it.first && endPosition <= it.last } else false
    }

    suspend fun downloadEmptyRanges() {
        // Gaps are computed once, so pieces recorded during the loop are still requested.
        val downloadFileEmptyPortion = getFileEmptyRanges()
        try {
            downloadFileEmptyPortion.forEach {
                // Gaps are inclusive, so the length is last - first + 1: gap 100..199 asks for 100
                // bytes.
                downloadSuspend(it.first, (it.last - it.first + 1).toInt())
            }
        } catch (e: Exception) {
            e.checkNoLeftSpaceError()
            Timber.e(e)
        }
    }

    // rangeを指定して分割ダウンロードする。offsetのみ設定の場合はそれ以降で終端が最小の取得済み範囲の終端直前までダウンロード
    // データ範囲保持はディクショナリ
    suspend fun downloadSuspend(startPosition: Long, rangeLength: Int) {
        coroutineScope {
            if (!NetworkStater.getInstance().isNetworkConnected) return@coroutineScope
            // Here endPosition is exclusive: start 100 with length 50 gives 150 and the header
            // bytes=100-149. A length below 1 takes the smallest last among ranges starting after
            // startPosition, or fileLength if there are none.
            val endPosition =
                if (rangeLength < 1) {
                    val nextMinDownloaded = downloadedRanges.values
                        .filter { it.first > startPosition }
                        .minByOrNull { it.last }
                    nextMinDownloaded?.last ?: downloadInfo.fileLength
                } else startPosition + rangeLength
            // Skips the network call if the coroutine has already been cancelled.
            if (!isActive) return@coroutineScope
            try {
                val requestResult = preDownloadApi.downloadRange(downloadInfo.url, "bytes=$startPosition-${endPosition - 1}").execute()
                if (!requestResult.isSuccessful) {
                    throw IllegalStateException("Check failed.")
                }
                requestResult.body()?.use { inputStream ->
                    BufferedInputStream(inputStream.byteStream(), BUFFER_SIZE).use { bufferedInputStream ->
                        RandomAccessFile(downloadInfo.file, "rwd").use { accessFile ->
                            accessFile.setLength(downloadInfo.fileLength)
                            // The file is resized to fileLength first, so a piece can land at any
                            // offset while earlier bytes are still missing; if the seek fails,
                            // writing starts at offset 0.
                            try {
                                accessFile.seek(startPosition)
                            } catch (e: Exception) {
                                // ignore
                            }
                            val byteArray = ByteArray(BUFFER_SIZE)
                            var count = 0L

                            while (true) {
                                val size = bufferedInputStream.read(byteArray)
                                if (size <= 0) break
                                accessFile.write(byteArray, 0, size)

                                count += size
                            }

                            // Only a piece whose byte count equals the requested length is
                            // recorded; otherwise its bytes are written but the range still counts
                            // as a gap.
                            if (count == endPosition - startPosition) {
                                downloadedRanges.put(startPosition, LongRange(startPosition, endPosition - 1))
                            }
                            Unit
                        }
                    }
                }
                return@coroutineScope
            } catch (e: Exception) {
                // Errors are logged, not rethrown, so callers learn of success only through the
                // map.
                e.checkNoLeftSpaceError()
                Timber.e(e)
            }
        }
    }

    fun onCloseDownloader() {
        if (closed) return
        closed = true
        // Nothing further happens unless there is a pre-download id, at least one recorded piece,
        // and the auto-download preference is set.
        if (downloadInfo.preDownloadBookId != null && downloadedRanges.isNotEmpty() && PrefUtils.getInstance(context).getBoolean(PREF_KEY_IS_AUTO_DOWNLOAD_BOOK)) {
            val downloadFileEmptyPortion = getFileEmptyRanges()
            if (downloadFileEmptyPortion.isEmpty()) {
                try {
                    downloadInfo.file?.let {
                        // completeDownload runs only if the move into the books directory
                        // succeeds.
                        if (it.renameTo(File(FileUtils.getBooksDir(null, false), it.name))) {
                            completeDownload()
                        }
                    }
                } catch (e: FileNotFoundException) {
                    // ignore
                }
                downloadInfo.file.deleteOnExit()
            } else {
                // Sums last - first, one less than each gap's length: gaps 100..199 and 300..999
                // give 99 + 699 = 798.
                val emptySize = downloadFileEmptyPortion.sumOf { (it.last - it.first).toDouble() }
                // Only up to three gaps totalling under 2MB are fetched; otherwise the file stays
                // partial.
                if (downloadFileEmptyPortion.size <= 3 && emptySize < AUTO_DOWNLOAD_EMPTY_RANGE) {
                    scope.launch(Dispatchers.IO) {
                        try {
                            // A failure on any gap ends the job in the empty catch, and the file
                            // is not moved.
                            downloadFileEmptyPortion.forEach { downloadRange(it.first, it.last) }
                            downloadInfo.file?.let {
                                if (it.renameTo(File(FileUtils.getBooksDir(null, false), it.name))) {
                                    completeDownload()
                                }
                            }
                        } catch (e: Exception) {
                            // ignore
                        } finally {
                            downloadInfo.file.deleteOnExit()
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the pieces sorted by start and records the span before each one, then the tail up to
     * fileLength - 1 after the last piece. For fileLength 1000 with pieces 0..99 and 200..299 it
     * yields 100..199 and 300..999. With no pieces the list is empty.
     */
    fun getFileEmptyRanges(): ArrayList<LongRange> {
        // Starting at -1 makes a first piece that begins above 0 yield a gap from 0.
        var lastEndPosition = -1L
        val downloadFileEmptyPortion = downloadedRanges.values.run {
            val rangeEmptyFile = sortedBy { it.first }
            val downloadFileEmptyPortion = ArrayList<LongRange>()
            rangeEmptyFile.forEachIndexed { i, longRange ->
                if ((longRange.first - lastEndPosition) > 1) {
                    downloadFileEmptyPortion.add(LongRange(lastEndPosition + 1, longRange.first - 1))
                }
                lastEndPosition = longRange.last
                if (i == rangeEmptyFile.size - 1 && lastEndPosition < downloadInfo.fileLength - 1) {
                    downloadFileEmptyPortion.add(LongRange(lastEndPosition + 1, downloadInfo.fileLength - 1))
                }
            }
            downloadFileEmptyPortion
        }
        return downloadFileEmptyPortion
    }

    private fun completeDownload() {
        downloadInfo.run {
            val downloadedFilePath = try {
                "${FileUtils.getBooksDir(null, false)}/${file.name}"
            } catch (e: FileNotFoundException) {
                // Returns without touching the bookshelf if the books directory lookup throws.
                return
            }
            val manager = BookShelfManager.getInstance()
            val distributorType = DistributorType.MediaDo
            val id = preDownloadBookId

            // The series update needs a non-empty id, but the deletion below runs for any id.
            if (!TextUtils.isEmpty(id)) {
                BookShelfRealmExecutor.executeBlocking(BookShelfSeriesUpdater(manager, id, downloadedFilePath, fileLength, distributorType))
            }
            BookShelfManager.getInstance().deleteBookShelfData(id)

            if (!TextUtils.isEmpty(licenseKey)) {
                // The license key is stored as hex-decoded bytes, keyed by book id and viewer user
                // key.
                EpubDRMManager.saveDrmBytes(id, PrefUtils.getInstance(context).viewerUserKey, Utils.hexToBytes(licenseKey))
            }
            EventBus.getDefault().post(AutoDownloadCompleteEvent())
        }
    }

    /**
     * Blocking variant taking an inclusive end; it throws on an unsuccessful response, so callers
     * must handle errors.
     */
    @WorkerThread
    @Throws(IOException::class)
    fun downloadRange(startPosition: Long, endPosition: Long) {
        val requestResult = downloadApi.downloadRange(downloadInfo.url, "bytes=$startPosition-$endPosition").execute()
        if (!requestResult.isSuccessful) {
            throw IllegalStateException("Check failed.")
        }
        requestResult.body()?.use { inputStream ->
            BufferedInputStream(inputStream.byteStream(), BUFFER_SIZE).use { bufferedInputStream ->
                RandomAccessFile(downloadInfo.file, "rwd").use { accessFile ->
                    accessFile.setLength(downloadInfo.fileLength)
                    try {
                        accessFile.seek(startPosition)
                    } catch (e: Exception) {
                        // ignore
                    }
                    val byteArray = ByteArray(BUFFER_SIZE)
                    var count = 0L

                    while (true) {
                        val size = bufferedInputStream.read(byteArray)
                        if (size <= 0) break
                        accessFile.write(byteArray, 0, size)

                        count += size
                    }

                    // With an inclusive end, 300..999 expects 700 bytes.
                    if (count == endPosition - startPosition + 1) {
                        downloadedRanges.put(startPosition, LongRange(startPosition, endPosition))
                    }
                }
            }
        }
    }

    companion object {
        private const val BUFFER_SIZE = 8192
        /**
         * Must be true for onCloseDownloader to complete a book.
         */
        private const val PREF_KEY_IS_AUTO_DOWNLOAD_BOOK = "PREF_KEY_IS_AUTO_DOWNLOAD_BOOK"

        // 2MB
        private const val AUTO_DOWNLOAD_EMPTY_RANGE = 2097152.0
    }
}
