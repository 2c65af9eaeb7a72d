package jp.quatenex.linemanga.android.repository

import download.DownloadWorkerUpdateCallback
import java.io.File
import jp.quatenex.linemanga.android.data.DistributorType
import jp.quatenex.linemanga.android.data.SampleDownloadState
import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.internal.ContextScope

internal interface DownloadRepository {
    fun getSampleDownloadState(contentId: String): Flow<SampleDownloadState>

    /**
     * Unlike getSampleDownloadState, this needs the distributor type and yields Flow<*>, so
     * collectors must cast.
     */
    fun getDownloadState(
        contentId: String,
        distributorType: DistributorType
    ): Flow<*>

    fun reserve(
        contentId: String,
        reserveResult: ReserveResult,
        title: String,
        resumeKey: String,
        callback: DownloadWorkerUpdateCallback
    ): Flow<*>

    /**
     * contextScope is kotlinx's internal ContextScope type, not the public CoroutineScope
     * interface.
     */
    fun download(
        contentId: String,
        reserveResult: ReserveResult,
        fileList: ArrayList<*>,
        dir: File,
        isSample: Boolean,
        downloadWorkerUpdateCallback: DownloadWorkerUpdateCallback,
        contextScope: ContextScope
    ): Flow<*>

    /**
     * Emits only Unit, so completion is the only result.
     */
    fun delete(contentId: String): Flow<Unit>
}
