package jp.quatenex.linemanga.android.api.download

import java.security.NoSuchAlgorithmException

/**
 * Implementations suspend until the body has been written to dest; failures come back as
 * exceptions, and cancelling the caller cancels the HTTP call.
 */
interface Downloader {
    /**
     * 路徑 [url] 的資源下載到路徑 [dest]
     */
    suspend fun downloadFile(url: String, dest: String, onFinal: (() -> Unit)? = null, onSuccess: ((size: Long) -> Unit)? = null)

    /**
     * 路徑 [url] 的資源下載到路徑 [dest]，計算其 MessageDigest [digestAlgorithm]，返回摘要的 Hex 字串
     */
    @Throws(NoSuchAlgorithmException::class)
    suspend fun downloadFileAndCalcMessageDigest(url: String, dest: String, digestAlgorithm: String, onFinal: (() -> Unit)? = null): String

    /**
     * 路徑 [url] 的資源下載到路徑 [dest]，每讀取一段（最多 8KB）在 [onProgress] 回調當前下載進度
     */
    suspend fun downloadFileWithProgress(url: String, dest: String, onProgress: (Long, Long) -> Unit, onFinal: (() -> Unit)? = null)

    /**
     * Downloads each (page index, url) pair of [files] into [dir] under the url's last path segment, in [scope];
     * existing files are kept unless [overwrite]. [onProgress] gets (done, total) page counts.
     */
    suspend fun downloadPartialHashedFiles(files: List<*>, dir: String, overwrite: Boolean, scope: kotlinx.coroutines.CoroutineScope, onProgress: (Long, Long) -> Any?)
}
