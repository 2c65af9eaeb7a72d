/*
 * Declares the download contract: sample download state, distributor type updates, reservation,
 * page download with progress sent through DownloadWorkerUpdateCallback, and thumbnails. Three
 * calls return Flow<*>, so callers get no typed value back.
 */
package jp.quatenex.linemanga.android.repository

import download.DownloadWorkerUpdateCallback
import java.io.File
import jp.quatenex.linemanga.android.data.DistributorType
import jp.quatenex.linemanga.android.data.SampleDownloadState
import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

interface DownloadRepository {
    fun getSampleDownloadState(contentId: String): Flow<SampleDownloadState>

    fun updateDistributorType(
        bookId: String,
        distributorType: DistributorType
    ): Flow<*>

    /**
     * Both reserve and download take a ReserveResult and a DownloadWorkerUpdateCallback, and the
     * caller supplies both each time.
     */
    fun reserve(
        contentId: String,
        reserveResult: ReserveResult,
        url: String,
        dest: String,
        callback: DownloadWorkerUpdateCallback
    ): Flow<*>

    /**
     * contextScope is the scope the page downloads run in, so they can be cancelled together.
     */
    fun download(
        contentId: String,
        reserveResult: ReserveResult,
        fileList: ArrayList<*>,
        dir: File,
        overwrite: Boolean,
        downloadWorkerUpdateCallback: DownloadWorkerUpdateCallback,
        contextScope: CoroutineScope
    ): Flow<*>

    /**
     * This call is keyed by bookUniqueId, not the contentId that the other download calls use.
     */
    fun downloadThumbnails(bookUniqueId: String): Flow<Unit>
}
