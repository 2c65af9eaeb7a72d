/*
 * Runs one of two file reads on a Callable, chosen by kind: listing cached log files or parsing
 * the cached initialization response.
 */
package app.listeners

import com.naver.ads.internal.readJsonFile
import com.naver.ads.internal.serviceCacheDirectory
import com.naver.gfpsdk.internal.services.initialization.InitializationResponse
import java.io.File
import java.util.concurrent.Callable

class CacheFileTask(val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        when (kind) {
            0 -> {
                // A null directory, or a null from listFiles, gives an empty array. The filter
                // also deletes stale matching files while the directory is listed.
                return serviceCacheDirectory()?.listFiles(LogFileFilter(0)) ?: emptyArray<File>()
            }
            else -> {
                return InitializationResponse.createFromJSONObject(readJsonFile("gfp_init_response"))
            }
        }
    }
}
