/*
 * Caches ad content files downloaded from URLs in a folder under the app's files or cache path,
 * chosen by isFiles. Each URL maps to a file name built from its Base64 form and its extension, so
 * setupValidAdCache and startDownload find the same file. startDownload records the URL and target
 * file, then a DownloadImageTask thread either reuses the cached file or streams the body to disk.
 * Along the way it trims the cache by free space and file count, fills a Response, and hands it to
 * the Listener. Files ready for use collect in prepareAdList, while init sets the limits and
 * listener that later downloads use.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.util.Base64
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import org.json.JSONException

/**
 * isFiles selects the app files path (true) or the cache path (false) as the base of the cache
 * folder, and every method here passes it on to resolveCacheDir.
 */
class AdfurikunAdDownloadManager(val isFiles: Boolean = true)
{
    /**
     * Result handed to Listener.onDownloadFinish. responseCode stays -1 when no HTTP response was
     * read, as on a cache hit, and becomes 503 when offline.
     */
    data class Response(
            var isSuccess: Boolean = false,     // 成否
            var isCached: Boolean = false,      // キャッシュが存在して成功したか否か
            var responseCode: Int = -1,         // レスポンスコード
            var contentsUrl: String = "",       // コンテンツのURL
            var contentsSize: Int = 0,          // コンテンツサイズ
            var downloadedContentsSize: Int = 0,// ダウンロードコンテンツサイズ
            var elapsedTime: Float = 0f,        // ダウンロード時間(秒)
            var downloadSpeed: Float = 0f,      // ダウンロード速度
            var errorMessage: String = ""       // エラーメッセージ
    )

    /**
     * URL of the current download, read by the worker thread; each startDownload call overwrites
     * it.
     */
    private var mUrl = ""
    private var cacheDir = ""
    /**
     * Target file of the current download. It is null until startDownload and after destroy, and
     * while null isDownloaded returns false.
     */
    private var mFilePath: File? = null

    private var mListener: Listener? = null

    /**
     * Upper bound on cached files for the size-and-count trim; 0 turns the count check off there.
     */
    private var maxCacheCount = MAXIMUM_AD_CACHE
    /**
     * Minimum free bytes on the data partition, 50 MB by default; init replaces it with a value
     * given in MB.
     */
    private var freeSpaceThreshold = 50 * 1024 * 1024L
    private var mDownloadImageTask: DownloadImageTask? = null

    /**
     * Filled by setupValidAdCache and by downloads that succeed or hit the cache; the same file
     * can be added more than once.
     */
    val prepareAdList = ArrayList<File>()

    /**
     * Makes sure the cache folder exists and records its absolute path in cacheDir, which
     * setupValidAdCache needs to build file names.
     */
    fun createAdDownloadPath() {
        val dir = resolveCacheDir(isFiles)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        cacheDir = dir.absolutePath
    }

    /**
     * Removes at most one entry, the first returned by listFiles, and only when the folder holds
     * more than MAXIMUM_AD_CACHE entries. maxCacheCount is not used here, and exceptions are
     * swallowed.
     */
    fun deleteAdCache() {
        try {
            resolveCacheDir(isFiles).let { dir ->
                dir.listFiles()?.let { files ->
                    if (files.size > MAXIMUM_AD_CACHE) {
                        files.firstOrNull()?.let { target ->
                            target.delete()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Deletes one entry at a time, the first from listFiles, then calls itself, so free space and
     * count are checked again after each delete. It stops once free space exceeds both
     * freeSpaceThreshold and contentsSize and the count is within the limit, or once the folder is
     * empty.
     */
    fun deleteAdCacheNotEnoughMemoryOrCountLimit(contentsSize: Long) {

        val hasEnoughFreeSpace = FileUtil.getDataFreeSpace().let {
            it > freeSpaceThreshold && it > contentsSize
        }

        try {
            val files = resolveCacheDir(isFiles).listFiles()
            // 空き容量不足、またはキャッシュ数の上限超過の場合のみ削除する
            when {
                !hasEnoughFreeSpace -> {
                }
                // For example, 22 files with a limit of 20 cause two deletes: 22 and 21 match
                // here, and 20 falls through to else.
                maxCacheCount != 0 && files.size > maxCacheCount -> {
                }
                else -> return
            }

            files?.firstOrNull()?.let { file ->
                file.delete()
                deleteAdCacheNotEnoughMemoryOrCountLimit(contentsSize)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * mListener is read only at the end of a download, so a download still in progress when this
     * runs finishes without a callback.
     */
    fun destroy() {
        prepareAdList.clear()
        mFilePath = null
        mListener = null
        mDownloadImageTask?.interrupt()
        mDownloadImageTask = null
    }

    /**
     * enoughFreeSpace is in MB, so 100 becomes 104,857,600 bytes; null arguments keep the current
     * values. The limits are set before the trim below so that it uses them.
     */
    fun init(listener: Listener?, enoughFreeSpace: Int?, maxCacheCount: Int?) {
        try {
            enoughFreeSpace?.let {
                freeSpaceThreshold = enoughFreeSpace * (1024 * 1024L)
            }

            maxCacheCount?.let {
                this.maxCacheCount = maxCacheCount
            }

            this.mListener = listener

            createAdDownloadPath()
            // Old SDK files are removed before the first size and count check.
            // The old SDK folder is the current folder when the cache path is used.
            if (isFiles) {
                deleteOldSDKAdCacheAll()
            }
            // A content size of 0 means only the threshold and count limits decide what is
            // deleted.
            deleteAdCacheNotEnoughMemoryOrCountLimit(0)
        } catch (e: JSONException) {
        }
    }

    /**
     * Returns true and records the file when the URL's cache file already exists. The name must be
     * built exactly as in startDownload, or cached files are never found.
     */
    fun setupValidAdCache(imageUrl: String): Boolean {
        createAdDownloadPath()
        // The extension is everything after the last dot of the URL. For example, "a/b.mp4" gives
        // "mp4". With no dot the name ends in ".". Any "/" is replaced by "_".
        val extension = getFileExtensionSuffix(imageUrl).replace("/", "_")
        // "/" can appear in Base64 output and would split the path, so it is replaced.
        val encodeStr = Base64.encodeToString(imageUrl.toByteArray(Charsets.UTF_8), Base64.DEFAULT).replace("/", "_")
        val file = File("$cacheDir/$encodeStr.$extension")

        // キャッシュ済みのファイルがあれば準備済みリストに追加する
        if (file.isFile) {
            prepareAdList.add(file)
            return true
        }
        return false
    }

    /**
     * Each call starts a new thread. An earlier task keeps running, and only the newest is kept in
     * mDownloadImageTask.
     */
    fun startDownload(url: String) {
        this.mUrl = url

        val dir = resolveCacheDir(isFiles)
        if (!dir.exists()) {
            dir.mkdirs()
        }

        // createAdDownloadPath resolves the same folder, so cacheDir holds the same path before
        // and after the next line.
        createAdDownloadPath()
        cacheDir = dir.absolutePath
        mFilePath = File(dir.path + "/" + url.let {
            val extension = getFileExtensionSuffix(it).replace("/", "_")
            val encodeStr = Base64.encodeToString(it.toByteArray(Charsets.UTF_8), Base64.DEFAULT).replace("/", "_")

            return@let "$encodeStr.$extension"
        })

        val task = DownloadImageTask()
        mDownloadImageTask = task
        task.start()
    }

    fun isDownloaded(): Boolean {
        return mFilePath?.isFile ?: false
    }

    /**
     * Worker thread. downloadContents runs on it, so the listener callback also runs on this
     * thread.
     */
    inner class DownloadImageTask : Thread() {

        private var lastStartTime = 0L

        private fun downloadContents() {
            lastStartTime = System.currentTimeMillis()

            // ダウンロードしたコンテンツに関する情報
            val response = Response().apply {
                contentsUrl = mUrl
            }

            var con: HttpURLConnection? = null
            var stream: InputStream? = null
            var bis: BufferedInputStream? = null
            var bos: BufferedOutputStream? = null
            try {
                // Count trim before the cache check, so an over-limit folder loses one entry even
                // on a cache hit.
                deleteAdCache()

                // すでにキャッシュがあれば何もしない
                if (isDownloaded()) {
                    response.isCached = true
                } else {
                    if (AdfurikunSdk.isConnected()) {
                        val u = URL(mUrl)
                        val connection = FirebasePerfUrlConnection.instrument(u.openConnection()) as HttpURLConnection
                        con = connection
                        // HttpURLConnection timeouts are in milliseconds, so 20000 gives 20
                        // seconds for connecting and for each read.
                        connection.readTimeout = READ_TIMEOUT_SEC
                        connection.connectTimeout = CONNECTION_TIMEOUT_SEC
                        connection.doInput = true
                        connection.instanceFollowRedirects = true
                        connection.connect()

                        response.responseCode = connection.responseCode
                        // contentLength is -1 when the server sends no length.
                        response.contentsSize = connection.contentLength

                        // サイズチェック 最大キャッシュ数チェック
                        deleteAdCacheNotEnoughMemoryOrCountLimit(response.contentsSize.toLong())

                        stream = connection.inputStream
                        bis = BufferedInputStream(stream)
                        // Opening this stream creates or truncates mFilePath. From here on, a
                        // failure leaves a partial file that the finally block removes.
                        bos = BufferedOutputStream(FileOutputStream(mFilePath))
                        var len = 0
                        // Buffer of 1024 bytes per whole MB of content, at least 1024. A
                        // 5,242,880-byte body gives 5 × 1024 = 5120 bytes, and a length of -1
                        // divides to 0 and gives 1024.
                        val bufLen = if ((connection.contentLength / (1024 * 1024)) == 0) {
                            1024
                        } else {
                            (connection.contentLength / (1024 * 1024)) * 1024
                        }
                        val buf = ByteArray(bufLen)

                        // read returns -1 at end of stream, which ends the loop.
                        while (0 < bis.read(buf).also { len = it }) {
                            bos.write(buf, 0, len)
                        }
                        bos.flush()

                        // This is the header value, not the count of bytes written. A value of -1
                        // is clamped to 0 below, which leaves the speed at 0.
                        response.downloadedContentsSize = connection.contentLength
                        response.isSuccess = true
                    } else {
                        response.apply {
                            responseCode = 503
                            errorMessage = NETWORK_OFFLINE
                        }
                    }
                }
            } catch (e: SocketTimeoutException) {
                response.errorMessage = NETWORK_TIMEOUT
            } catch (e: StackOverflowError) {
                response.errorMessage = e.message ?: ""
            } catch (e: OutOfMemoryError) {
                response.errorMessage = e.message ?: ""
            } catch (e: Exception) {
                // For HTTP error statuses the connection still holds a status and length, which
                // are copied into the response.
                response.errorMessage = GlossomAdsUtils.printStackTrace(e)

                con?.also {
                    var br: BufferedReader? = null
                    try {

                        response.downloadedContentsSize = it.contentLength
                        response.responseCode = it.responseCode

                        br = BufferedReader(InputStreamReader(it.errorStream))
                        val builder = StringBuilder()
                        while (true) {
                            val line = br.readLine() ?: break
                            builder.append(line)
                        }
                    } catch (ex2: Exception) {
                        response.errorMessage = GlossomAdsUtils.printStackTrace(ex2)
                    } finally {
                        br?.close()
                    }
                }
            } finally {
                stream?.close()
                bis?.close()
                bos?.close()
                con?.disconnect()
                // bos is set only once the output file was opened, so a file is deleted only when
                // this attempt wrote to it.
                if (bos != null && !response.isSuccess) {
                    mFilePath?.delete()
                }
            }

            // ダウンロードにかかった時間・ダウンロード速度を算出
            response.apply {
                // Covers the whole attempt, including the cache check and trimming, in seconds.
                elapsedTime = (System.currentTimeMillis() - lastStartTime) / 1000.0f
                if (downloadedContentsSize < 0) {
                    downloadedContentsSize = 0
                }
                if (0 < downloadedContentsSize) {
                    // Megabytes per second: 2,097,152 bytes over 4.0 s gives 2 / 4 = 0.5.
                    downloadSpeed = downloadedContentsSize / 1024.0f / 1024.0f * (1.0f / elapsedTime)
                }

                // A cached or freshly written file is ready, so it joins prepareAdList before the
                // listener is told.
                if (isCached || isSuccess) {
                    mFilePath?.let {
                        prepareAdList.add(it)
                    }
                }
            }

            mListener?.onDownloadFinish(response)
        }

        override fun run() {
            try {
                downloadContents()
            } finally {
                // Clears the field only if startDownload has not replaced it with a newer task.
                if (mDownloadImageTask === this) {
                    mDownloadImageTask = null
                }
            }
        }
    }

    companion object {
        const val CONNECTION_TIMEOUT_SEC = 20000
        const val MAXIMUM_AD_CACHE = 20
        const val NETWORK_OFFLINE = "network is offline"
        const val NETWORK_TIMEOUT = "network is timeout"
        const val READ_TIMEOUT_SEC = 20000

        /**
         * Builds "<files or cache path>/adfurikun/rewardad/" with a trailing slash. Exceptions are
         * swallowed and the partly built path is returned.
         */
        fun resolveCacheDir(isFiles: Boolean): File {
            var dir = StringBuilder()
            try {
                dir.append(AdfurikunSdk.getAppInfo()?.let {
                    (if (isFiles) {
                        it.getFilesPath()
                    } else {
                        it.getCachePath()
                    })
                })
                dir.append("/adfurikun/")
                dir.append("rewardad")
                dir.append("/")
            } catch (e: Exception) {
            }
            return File(dir.toString())
        }

        @JvmStatic
        fun deleteAdCacheAll(isFiles: Boolean = true) {
            try {
                resolveCacheDir(isFiles).listFiles()?.let { files ->
                    for (file in files) {
                        if (!file.delete()) {
                            break
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun deleteOldSDKAdCacheAll() {
            try {
                val dir = StringBuilder()
                        .append(AdfurikunSdk.getAppInfo()?.getCachePath())
                        .append("/adfurikun/")
                        .append("rewardad")
                val cacheDir = File(dir.toString())
                cacheDir.deleteRecursively()
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun getFileExtensionSuffix(fileName: String?): String {
            if (fileName.isNullOrBlank()) return ""

            val pos = fileName.lastIndexOf(".")
            if (pos != -1) {
                return fileName.substring(pos + 1)
            }
            return ""
        }
    }

    /**
     * onDownloadFinish is called once per download task, on that task's thread, and may throw
     * JSONException.
     */
    interface Listener {
        @Throws(JSONException::class)
        fun onDownloadFinish(response: Response)
    }
}
